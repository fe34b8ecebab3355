/*
 * Checks the Mine tab of MainActivity: the header shows the logged-in user, and each row starts
 * its own screen. It also checks that the wallet and store rows depend on the certification state.
 * mine() builds a fresh MainActivity opened on tab 3. The second test logs in as three accounts in
 * turn on one MainActivity, so the rows must read the account's state when tapped, not when the
 * screen was built.
 */
package com.obranix.shoudaomall.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obranix.shoudaomall.AppTest;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.activity.AboutUsActivity;
import com.obranix.shoudaomall.activity.AuthActivity;
import com.obranix.shoudaomall.activity.BuildMallActivity;
import com.obranix.shoudaomall.activity.BuyOrderActivity;
import com.obranix.shoudaomall.activity.HelpCenterActivity;
import com.obranix.shoudaomall.activity.MainActivity;
import com.obranix.shoudaomall.activity.MyMallActivity;
import com.obranix.shoudaomall.activity.PackageActivity;
import com.obranix.shoudaomall.activity.PersonAuthInfoActivity;
import com.obranix.shoudaomall.activity.PersonInfoActivity;
import com.obranix.shoudaomall.activity.SentOrderActivity;
import com.obranix.shoudaomall.activity.SettingActivity;
import com.obranix.shoudaomall.global.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Mine tab's header and rows; wallet and store gated by the certification state. */
public class MineFragmentTest extends AppTest {

    private static MainActivity mine() {
        Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class).putExtra("index", 3);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        logIn("13800000001");
        MainActivity main = mine();
        assertEquals("张三", text(main, R.id.tv_name));
        assertEquals("13800000001", text(main, R.id.tv_phone));
        // rows and screens are paired by index and must stay the same length. next() takes each
        // start off the queue, so every iteration sees only its own row's start.
        int[] rows = {R.id.rl_my_order, R.id.rl_my_sell, R.id.rl_my_package, R.id.rl_my_mall,
                R.id.rl_my_setting, R.id.rl_help_center, R.id.rl_about_me};
        Class<?>[] screens = {BuyOrderActivity.class, SentOrderActivity.class, PackageActivity.class,
                MyMallActivity.class, SettingActivity.class, HelpCenterActivity.class, AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            next(main, screens[i].asSubclass(Activity.class));
        }
        main.findViewById(R.id.rl_person_info).performClick();
        PersonInfoActivity info = next(main, PersonInfoActivity.class);
        assertEquals("张三", text(info, R.id.tv_name));
        info.findViewById(R.id.rl_person_auth).performClick();
        PersonAuthInfoActivity auth = next(info, PersonAuthInfoActivity.class);
        // The certification address is fetched after the screen opens, so it is awaited. The
        // business categories come back joined by a space.
        await(() -> "济南市历下区泉城路1号".equals(text(auth, R.id.tv_user_address)));
        assertEquals("服装 日用品", text(auth, R.id.tv_user_business));
    }

    @Test
    public void walletAndStoreFollowTheCertificationState() throws Exception {
        logIn("13800000003"); // never certified
        MainActivity main = mine();
        // An account that was never certified is sent from the wallet row to AuthActivity, with a
        // toast.
        main.findViewById(R.id.rl_my_package).performClick();
        nextIntent(main, AuthActivity.class);
        awaitToast("您还未进行实名认证，请实名认证");

        logIn("13800000004"); // pending
        main.findViewById(R.id.rl_my_mall).performClick();
        awaitToast("认证尚未审核，请耐心等候");
        // For a pending account the wallet row starts nothing. The looper is idled first so a late
        // start would still be caught, and the AuthActivity start from earlier was already taken
        // by nextIntent.
        main.findViewById(R.id.rl_my_package).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        logIn("13800000005"); // certified, no store
        // A certified account without a store is sent from the store row to BuildMallActivity,
        // with a toast.
        main.findViewById(R.id.rl_my_mall).performClick();
        nextIntent(main, BuildMallActivity.class);
        awaitToast("您还未创建店铺，请先创建店铺");
    }
}
