/*
 * Checks the main screen's navigation and its handling of late server replies. The first test sets
 * the installed version code to 0 and dismisses the update dialog that follows. It then accepts
 * the open-a-store popup and clicks the four tabs from last to first, asserting after each click
 * that only the matching fragment tag is visible. Two back presses follow: the first only toasts,
 * the second finishes. The second test starts lookups and an order, tears the screen down before
 * the replies arrive and drains the main looper, expecting no dialog and no failure.
 */
package com.obranix.shoudaomall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.obranix.shoudaomall.AppTest;
import com.obranix.shoudaomall.R;
import com.obranix.shoudaomall.global.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's four tabs, the update check, the open-your-store popup, back twice to leave. */
public class MainTest extends AppTest {

    @Test
    public void tabsUpdateStorePopupAndBackTwice() throws Exception {
        MyApplication app = MyApplication.getInstance();
        // Setting the package's version code to 0 brings up the update prompt that the first
        // tapInDialog dismisses; the store popup comes after it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        logIn("13800000005");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tapInDialog("以后再说");
        tapInDialog("去开店");
        next(main, BuildMallActivity.class);

        String[] tags = {"HomePageFragment", "FollowFragment", "PayFragment", "MineFragment"};
        int[] tabs = {R.id.ll_shouye, R.id.ll_follow, R.id.ll_mall, R.id.ll_mine};
        // Going from the last tab down to the first means every tab is reached from a different
        // one. Each pass checks all four tags, so a fragment left visible is caught.
        for (int i = 3; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            // Idling the main looper lets the fragment transaction commit before visibility is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < 4; j++) {
                assertShown(main, tags[j], i == j);
            }
        }

        // onKeyDown is called directly. The first press only warns and leaves the screen running;
        // the second finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        awaitToast("再按一次退出程序");
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void repliesThatComeAfterTheScreenHasGoneAreDropped() throws Exception {
        logIn("13800000005"); // no store of his own: the main screen's lookup brings the open-a-store popup
        // The screen is finished right after create, before its store lookup can reply. The sleep
        // gives the reply time to arrive, the idle delivers it, and no popup may result.
        Robolectric.buildActivity(MainActivity.class).create().get().finish();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        logIn("13800000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.ll_mine);
        click(main, R.id.ll_mall);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_my_mall).performClick(); // the mine tab's store lookup
        ((EditText) main.findViewById(R.id.et_pay_name)).setText("13800000002");
        ((EditText) main.findViewById(R.id.et_pay_num)).setText("12.5");
        main.findViewById(R.id.tv_pay_sure).performClick(); // the pay tab's order
        // Destroying the screen right after three requests start means their replies land after
        // the fragments are detached. The test passes if idling after the sleep throws nothing.
        controller.pause().stop().destroy();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle(); // each reply would start a screen from a detached fragment
    }

    /**
     * A tag counts as shown only if its fragment exists and is visible. The tag doubles as the
     * assertion message, so a failure names the tab.
     */
    private static void assertShown(MainActivity main, String tag, boolean shown) {
        android.support.v4.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertEquals(tag, shown, f != null && f.isVisible());
    }
}
