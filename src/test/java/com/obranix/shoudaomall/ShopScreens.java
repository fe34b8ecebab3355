package com.obranix.shoudaomall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obranix.shoudaomall.util.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** What the shop's job tests share: the stand-in servers, a logged-in member, waiting for replies, moving between screens. */
public abstract class ShopScreens {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        server.applyProperties();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs the member in through the app's LoginUtil, as LoginActivity does. */
    public static void logIn(String tel) throws InterruptedException {
        boolean[] done = new boolean[1];
        LoginUtil.gotoLogin(null, tel, "123456", new LoginUtil.Callback() {
            @Override
            public void onFail(int status, String msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void onCom() {
                done[0] = true;
            }
        });
        await(() -> done[0]);
    }

    /** Runs the main looper, 10 ms a step, until the condition holds (the servers answer on worker threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
        assertTrue("timed out, last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }

    /** Starts the screen that the activity opened last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished child's result back to the screen that started it. */
    public static void returnResult(Activity from, Activity child) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps the view with the given id (or the row itself, id 0) in row n of a list, once the list has it. */
    public static void tapRow(Activity activity, int listId, int n, int id) throws InterruptedException {
        await(() -> activity.findViewById(listId) != null
                && ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(n) != null);
        View row = ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(n).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    /** Taps the first view that shows the text, inside the given view. */
    public static void tapText(View root, String text) {
        views(root, android.widget.TextView.class).stream().filter(t -> text.equals(t.getText().toString()))
                .findFirst().orElseThrow(() -> new AssertionError(text)).performClick();
    }

    /** The views of the given type in the activity's window, in layout order. */
    public static <T extends View> java.util.List<T> views(Activity activity, Class<T> type) {
        return views(activity.getWindow().getDecorView(), type);
    }

    public static <T extends View> java.util.List<T> views(View root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, java.util.List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    public static int rows(Activity activity, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
