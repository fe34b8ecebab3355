package com.obranix.shoudaomall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obranix.shoudaomall.global.MyApplication;
import com.obranix.shoudaomall.util.LoginUtil;
import com.pelrimex.xlpay.sdk.app.Config;
import com.pelrimex.xlpay.sdk.utils.SharePreStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.cloudcore.iprotect.plugin.CEditText;

import standin.StandInServer;

/** What the tests of the shop and of the payment SDK share: the stand-in servers per test, a logged-in member, waiting for replies, moving between screens, taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        server.applyProperties();
        Config.mcaBaseUrl = System.getProperty("xlpay.server"); // the SDK reads it once per class loader
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, 10 ms a step, until done holds (the servers answer on worker threads; 30 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out, last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    public static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs a seeded member in as the login screen does. */
    public static void logIn(String tel) throws InterruptedException {
        boolean[] done = {false};
        LoginUtil.gotoLogin(MyApplication.getInstance(), tel, "123456", new LoginUtil.Callback() {
            @Override
            public void onFail(int status, String msg) {
            }

            @Override
            public void onCom() {
                done[0] = true;
            }
        });
        await(() -> done[0]);
    }

    /** The screen that from starts next (waited for), of the given class, brought up from that intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        return open(type, nextIntent(from, type));
    }

    public static Intent nextIntent(Activity from, Class<?> type) throws InterruptedException {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        shadowOf(from).getNextStartedActivityForResult(); // Robolectric lists each start twice: keep both lists in step
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts a screen and shows its window. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
        // Robolectric answers getCurrentFocus() from its own field, which nothing sets; a device
        // answers with a view of the window (the SDK's hideKeyboard() needs one).
        shadowOf(controller.get()).setCurrentFocus(controller.get().getWindow().getDecorView());
        return controller.visible().get();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps the first view that shows the text in the activity's window. */
    public static void click(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    /** Hands the finished child's result back to the screen that started it. */
    public static void returnResult(Activity from, Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Logs in on the wallet's login screen as a member does: once its key has come, fills in, taps 用户登录.
     *  Returns the toast it shows, or null when it closed logged in. */
    public static String walletLogIn(Activity login, String phone, String password) throws InterruptedException {
        await(() -> !TextUtils.isEmpty(SharePreStore.getStoredString(login, "login_pubcert")));
        ShadowToast.reset();
        views(login, EditText.class).get(0).setText(phone);
        views(login, CEditText.class).get(0).setText(password);
        click(login, "用户登录");
        await(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    public static int rows(Activity activity, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Selects tab i of a screen's tabbed pages (tl_top over id_page_vp) and returns that page's view once made. */
    public static View page(Activity activity, int i) throws InterruptedException {
        ((TabLayout) activity.findViewById(R.id.tl_top)).getTabAt(i).select();
        Fragment page = ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.id_page_vp)).getAdapter()).getItem(i);
        await(() -> page.getView() != null);
        return page.getView();
    }

    /** Taps the view with the given id (or the row itself, id 0) in row n of a list, once the list has it. */
    public static void tapRow(Activity activity, int listId, int n, int id) throws InterruptedException {
        await(() -> activity.findViewById(listId) != null
                && ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(n) != null);
        View row = ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(n).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    /** The row at position of a list, laid out as on screen once count rows have loaded. */
    public static View row(RecyclerView list, int count, int position) throws InterruptedException {
        await(() -> list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view showing text in a shown dialog, waiting for it to show. */
    public static void tapInDialog(String text) throws InterruptedException {
        View[] v = new View[1];
        await(() -> (v[0] = inDialog(text)) != null);
        v[0].performClick();
    }

    public static View inDialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View v = dialog.isShowing() ? withText(dialog.getWindow().getDecorView(), TextView.class, text) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Taps the first view that shows the text, inside the given view. */
    public static void tapText(View root, String text) {
        find(root, TextView.class, text).performClick();
    }

    /** The first view of the given type (and text, when given) in the activity's window; there must be one. */
    public static <T extends View> T find(Activity activity, Class<T> type, String text) {
        return find(activity.getWindow().getDecorView(), type, text);
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        T v = withText(root, type, text);
        assertNotNull(type.getSimpleName() + " " + text, v);
        return v;
    }

    private static <T extends View> T withText(View root, Class<T> type, String text) {
        return views(root, type).stream().filter(v -> text == null
                || v instanceof TextView && text.equals(((TextView) v).getText().toString())).findFirst().orElse(null);
    }

    /** The views of the given type in the activity's window, in layout order. */
    public static <T extends View> List<T> views(Activity activity, Class<T> type) {
        return views(activity.getWindow().getDecorView(), type);
    }

    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /** The latest SMS code the shop stand-in sent to the phone (what a member reads on it). */
    protected String smsCode(String tel) throws InterruptedException {
        await(() -> server.shopSmsCode(tel) != null);
        return server.shopSmsCode(tel);
    }
}
