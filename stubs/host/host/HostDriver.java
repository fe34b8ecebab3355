/*
 * Host driver (stand-in for an Android device; not part of the app). Run by stubs/start through
 * org.junit.runner.JUnitCore; Surefire skips it. It opens the app's launcher activity in Robolectric
 * and reads one command a line from standard input (type "help"), keeping the activity stack as
 * Android would. It only calls the app's own classes.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi", shadows = HostDriver.DeviceActivity.class)
public class HostDriver {
    /** Answers getCurrentFocus() as a device does, with the window's focused view (Robolectric keeps a field nothing sets). */
    @Implements(Activity.class)
    public static class DeviceActivity extends ShadowActivity {
        @RealObject
        private Activity real;

        @Implementation
        @Override
        protected View getCurrentFocus() {
            return real.getWindow().getCurrentFocus();
        }
    }

    private static final String HELP = "commands: show | tap <id|text> | type <id|hint|text|field n> <text> | item <list-id> <n> [id|text in the row] | back"
            + " | wait <ms> | shot <file.png> | start <Activity> [k=v ...] | broadcast <action> [k=v ...] | quit"
            + "  (extras: k=v string, k:int=1, k:long=1, k:boolean=true, k:double=1.5)";

    /** An activity on the stack and the request code it was started with (-1: no result wanted). */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
    private final List<Entry> stack = new ArrayList<>();
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private Application app;
    private Activity last;
    private Set<Thread> baseline;
    private int toasts;
    private List<View> fields = new ArrayList<>();

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a phone: views take focus when touched
        // The device's media scanner, which a camera intent for a file passes through (the same stand-in as the tests').
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        baseline = new HashSet<>(Thread.getAllStackTraces().keySet());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            out.println("no MAIN/LAUNCHER activity in the manifest; use start <Activity>");
        } else {
            attempt(() -> {
                open(launch, -1);
                settle();
            });
        }
        out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(FileDescriptor.in), StandardCharsets.UTF_8));
        out.print("> ");
        for (String line; (line = in.readLine()) != null; out.print("> ")) {
            String[] w = line.trim().split("\\s+", 2);
            String arg = w.length > 1 ? w[1] : "";
            if (w[0].equals("quit") || w[0].equals("exit")) {
                break;
            }
            if (!w[0].isEmpty()) {
                attempt(() -> command(w[0], arg));
            }
        }
        out.println();
    }

    private interface Step {
        void run() throws Exception;
    }

    /** Runs a step and prints what the app threw instead of ending the session. */
    private void attempt(Step step) {
        try {
            step.run();
        } catch (Throwable e) {
            for (Throwable t = e; t != null; t = t.getCause() == t ? null : t.getCause()) {
                out.println((t == e ? "error: " : "caused by: ") + t);
                StackTraceElement[] st = t.getStackTrace();
                boolean driver = st.length > 0 && st[0].getClassName().startsWith("host.");
                for (int i = 0; i < (driver ? 0 : Math.min(8, st.length)); i++) {
                    out.println("    at " + st[i]);
                }
            }
        }
    }

    private void command(String name, String arg) throws Exception {
        String[] a = arg.split("\\s+", 2);
        switch (name) {
            case "show": show(); return;
            case "shot": shot(arg); return;
            case "tap": tap(find(arg)); break;
            case "type": type(a[0], a.length > 1 ? a[1] : ""); break;
            case "item": {
                String[] r = a[1].trim().split("\\s+", 2);
                item(a[0], Integer.parseInt(r[0]), r.length > 1 ? r[1] : "");
                break;
            }
            case "back": back(); break;
            case "wait": advance(Long.parseLong(arg)); break;
            case "start": {
                Intent intent = extras(new Intent().setClassName(app, a[0]), a);
                if (top() != null) {
                    top().startActivity(intent);
                } else {
                    open(intent, -1);
                }
                break;
            }
            case "broadcast": app.sendBroadcast(extras(new Intent(a[0]), a)); break;
            default: out.println(HELP); return;
        }
        settle();
        out.println("ok" + (top() == null ? ", the app has closed" : ", top: " + top().getClass().getName()));
    }

    private static Intent extras(Intent intent, String[] a) {
        if (a.length < 2) {
            return intent;
        }
        for (String kv : a[1].trim().split("\\s+")) {
            String[] p = kv.split("=", 2);
            String[] k = p[0].split(":", 2);
            String v = p.length > 1 ? p[1] : "";
            switch (k.length > 1 ? k[1] : "string") {
                case "int": intent.putExtra(k[0], Integer.parseInt(v)); break;
                case "long": intent.putExtra(k[0], Long.parseLong(v)); break;
                case "boolean": intent.putExtra(k[0], Boolean.parseBoolean(v)); break;
                case "double": intent.putExtra(k[0], Double.parseDouble(v)); break;
                default: intent.putExtra(k[0], v);
            }
        }
        return intent;
    }

    // ---- the activity stack ----

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    private void open(Intent intent, int requestCode) {
        ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
        // Unlike a device, an intent that no activity of this app handles, such as one for a
        // camera or a browser, is only reported here, so the caller never gets a result for it.
        if (ri == null || !ri.activityInfo.packageName.equals(app.getPackageName())) {
            out.println("not in the app's manifest, not opened: " + intent);
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(ri.activityInfo.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            out.println("no class " + ri.activityInfo.name);
            return;
        }
        Entry prev = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (prev != null) {
            prev.controller.pause();
        }
        try {
            stack.add(new Entry(Robolectric.buildActivity(cls, intent).setup(), requestCode));
        } catch (RuntimeException e) {
            if (prev != null) {
                prev.controller.resume();
            }
            throw e;
        }
        last = top();
        if (prev != null) {
            prev.controller.stop();
        }
        out.println("started " + cls.getName() + (requestCode >= 0 ? " for result " + requestCode : ""));
    }

    /** Opens the activities the app started and closes the ones it finished; true if anything changed. */
    private boolean follow() {
        if (last == null) {
            return false;
        }
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        // Only starts made by the last opened activity are picked up; a start from an activity
        // lower in the stack or from the application context is not followed, as a device would.
        for (ShadowActivity.IntentForResult f; (f = shadowOf(last).getNextStartedActivityForResult()) != null; ) {
            started.add(0, f);
        }
        boolean changed = !started.isEmpty();
        for (ShadowActivity.IntentForResult f : started) {
            open(f.intent, f.requestCode);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.activity().isFinishing()) {
                continue;
            }
            changed = true;
            stack.remove(i);
            if (i < stack.size()) {
                e.controller.destroy();
            } else {
                e.controller.pause();
                if (i > 0) {
                    Entry below = stack.get(i - 1);
                    below.controller.restart();
                    if (e.requestCode >= 0) {
                        ShadowActivity s = shadowOf(e.activity());
                        shadowOf(below.activity()).callOnActivityResult(e.requestCode, s.getResultCode(), s.getResultIntent());
                    }
                    below.controller.resume();
                }
                e.controller.stop().destroy();
            }
            out.println("finished " + e.activity().getClass().getName());
        }
        return changed;
    }

    // ---- time ----

    /** Runs the main looper and follows the stack until the app is quiet. */
    private void settle() throws InterruptedException {
        do {
            frame();
            quiet();
        } while (follow());
        // Only the latest toast's text is printed, even if several were shown since the last
        // command, where a device would show each in turn.
        if (ShadowToast.shownToastCount() > toasts) {
            out.println("toast: " + ShadowToast.getTextOfLatestToast());
            toasts = ShadowToast.shownToastCount();
        }
    }

    /** As between two taps on a device, time passes and the windows are drawn (a ViewPager's page scroll moves on only when drawn). */
    private void frame() throws InterruptedException {
        // Each settle moves the app's clock on 600 ms whatever real time passes, so anything
        // posted with a delay up to that runs at once, unlike a device, which runs on real time.
        advance(600);
        for (View root : windows()) {
            root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Idles the main looper until nothing is due and no thread the app started is running, at most 15 s. */
    private void quiet() throws InterruptedException {
        // After 15 s of real time it stops waiting and names the threads still running; they carry
        // on into the next command.
        long end = System.currentTimeMillis() + 15000;
        for (int calm = 0; calm < 4; Thread.sleep(25)) {
            boolean idle = main.isIdle() && busy().isEmpty();
            main.idle();
            calm = idle ? calm + 1 : 0;
            if (System.currentTimeMillis() > end) {
                out.println("still busy: " + busy());
                return;
            }
        }
    }

    /** The threads started since the driver began that run Java code or sleep (native ones such as RenderThread show no frames). */
    private List<String> busy() {
        List<String> names = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            StackTraceElement[] st = e.getValue();
            boolean sleeping = st.length > 0 && st[0].getClassName().equals("java.lang.Thread") && st[0].getMethodName().equals("sleep");
            // The JDK's Keep-Alive-Timer sleeps while idle HTTP connections are kept: no work of the app.
            if (t != Thread.currentThread() && !baseline.contains(t) && st.length > 0 && !t.getName().equals("Keep-Alive-Timer")
                    && (t.getState() == Thread.State.RUNNABLE || sleeping)) {
                names.add(t.getName());
            }
        }
        return names;
    }

    /** The wait command: moves the app's clock on in steps, letting worker threads run meanwhile. */
    private void advance(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            // The looper's clock moves in 100 ms steps with only 10 ms of real sleep between, so
            // for "wait 1000" worker threads get about 100 ms of real time while the app's clock
            // shows 1000 ms.
            main.idleFor(Duration.ofMillis(Math.min(100, ms - t)));
            Thread.sleep(10);
        }
    }

    // ---- windows and views ----

    /** The top activity's decor view, then the windows it shows over it (dialogs, popups), topmost last. */
    private List<View> windows() {
        List<View> list = new ArrayList<>();
        Activity top = top();
        if (top == null) {
            return list;
        }
        list.add(top.getWindow().getDecorView());
        // Only windows whose context leads back to the top activity are kept; a window made from
        // the application or another context is left out of show, tap, back and shot.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root != list.get(0) && root.isShown() && owner(root.getContext()) == top) {
                list.add(root);
            }
        }
        return list;
    }

    private static Activity owner(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private void show() {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            out.println("(no activity)");
            return;
        }
        for (View root : windows) {
            String kind = "popup window";
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                kind = d.getWindow().getDecorView() == root ? "dialog " + d.getClass().getName() : kind;
            }
            out.println("== " + (root == windows.get(0) ? top().getClass().getName() : kind));
            fields = fields();
            dump(root, root.getWidth());
        }
        if (ShadowToast.shownToastCount() > 0) {
            out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Shown, not empty and not off to the side (as the other pages of a ViewPager are). */
    private static boolean visible(View v, int width) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return v.isShown() && (v instanceof WebView // Robolectric lays it out at 0x0
                || v.getWidth() > 0 && v.getHeight() > 0 && at[0] < width && at[0] + v.getWidth() > 0);
    }

    private void dump(View v, int width) {
        if (!visible(v, width)) {
            return;
        }
        String line = describe(v);
        if (v instanceof RecyclerView || v instanceof AdapterView && !(v instanceof Spinner)) {
            out.println("  " + name(v) + " " + v.getClass().getSimpleName() + ", " + count(v) + " rows:");
            ViewGroup list = (ViewGroup) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (visible(row, width)) {
                    out.println("    [" + position(list, row) + "] " + texts(row, Integer.MAX_VALUE)); // with a swipe menu's words
                }
            }
            return;
        }
        if (line != null) {
            out.println("  " + (v instanceof EditText ? "field " + fields.indexOf(v) + ": " : "") + line);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), width);
            }
        }
    }

    /** One line for a view worth naming: any text, a check box, or an id with a click or an image. */
    private static String describe(View v) {
        String id = v.getId() == View.NO_ID ? "" : name(v) + " ";
        String state = v.isEnabled() ? "" : " (disabled)";
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String check = v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") : "";
            String hint = v instanceof EditText && t.length() == 0 && t.getHint() != null ? " (" + t.getHint() + ")" : "";
            if (id.isEmpty() && check.isEmpty() && t.length() == 0 && !(v instanceof EditText)) {
                return null;
            }
            return id + v.getClass().getSimpleName() + " " + check + "\"" + t.getText() + "\"" + hint + state;
        }
        if (v instanceof WebView) { // Robolectric draws no page: say its address, or the text of the HTML it was given
            ShadowWebView page = shadowOf((WebView) v);
            return id + "WebView " + (page.getLastLoadedUrl() != null || page.getLastLoadDataWithBaseURL() == null ? page.getLastLoadedUrl()
                    : "\"" + Html.fromHtml(page.getLastLoadDataWithBaseURL().data, 0).toString().trim() + "\"");
        }
        if (!id.isEmpty() && (v.isClickable() || v instanceof ImageView)) {
            return id + v.getClass().getSimpleName() + (v.isClickable() ? " (clickable)" : "") + state;
        }
        return null;
    }

    private static String name(View v) {
        try {
            return "#" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "#0x" + Integer.toHexString(v.getId());
        }
    }

    private static int count(View list) {
        if (list instanceof RecyclerView) {
            RecyclerView.Adapter<?> a = ((RecyclerView) list).getAdapter();
            return a == null ? 0 : a.getItemCount();
        }
        return ((AdapterView<?>) list).getCount();
    }

    private static int position(ViewGroup list, View row) {
        return list instanceof RecyclerView ? ((RecyclerView) list).getChildAdapterPosition(row)
                : ((AdapterView<?>) list).getPositionForView(row);
    }

    /** The texts and check boxes of a row, joined. */
    private static String texts(View v, int width) {
        if (!visible(v, width)) {
            return "";
        }
        if (v instanceof TextView) {
            String check = v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? "[x]" : "[ ]") : "";
            CharSequence text = ((TextView) v).getText();
            return check + (text.length() == 0 ? "" : "\"" + text + "\"");
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = texts(((ViewGroup) v).getChildAt(i), width);
                if (!s.isEmpty()) {
                    sb.append(sb.length() == 0 ? "" : " ").append(s);
                }
            }
        }
        return sb.toString();
    }

    /** The visible text fields of the windows, in the order show numbers them (type takes that number). */
    private List<View> fields() {
        List<View> list = new ArrayList<>();
        for (View root : windows()) {
            collect(root, root.getWidth(), list);
        }
        return list;
    }

    private static void collect(View v, int width, List<View> into) {
        if (v instanceof EditText && visible(v, width)) {
            into.add(v);
        }
        if (v instanceof ViewGroup && visible(v, width) && !(v instanceof RecyclerView || v instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), width, into);
            }
        }
    }

    /** The first visible view, topmost window first, whose id name, then text or hint, then part of either is the key (spaces aside). */
    private View find(String key) {
        List<View> windows = windows();
        for (int pass = 0; pass < 3; pass++) {
            for (int w = windows.size() - 1; w >= 0; w--) {
                View found = find(windows.get(w), key.replaceAll("\\s", ""), pass, windows.get(w).getWidth());
                if (found != null) {
                    return found;
                }
            }
        }
        throw new IllegalArgumentException("no visible view '" + key + "'");
    }

    private static View find(View v, String key, int pass, int width) {
        if (!visible(v, width)) {
            return null;
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString().replaceAll("\\s", "") : null;
        String hint = v instanceof EditText && ((EditText) v).getHint() != null ? ((EditText) v).getHint().toString().replaceAll("\\s", "") : "";
        if (pass == 0 && v.getId() != View.NO_ID && name(v).equals("#" + key)
                || pass == 1 && (key.equals(text) || key.equals(hint))
                || pass == 2 && (text != null && !text.isEmpty() && text.contains(key) || !hint.isEmpty() && hint.contains(key))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key, pass, width);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- input ----

    /** Clicks the view or, if it takes no clicks, the nearest one around it that does (or its list row), else touches it. */
    private void tap(View v) {
        for (View t = v; t != null; t = t.getParent() instanceof View ? (View) t.getParent() : null) {
            if (t.getParent() instanceof AdapterView && !(t.getParent() instanceof Spinner)) {
                AdapterView<?> list = (AdapterView<?>) t.getParent();
                int n = list.getPositionForView(t);
                list.performItemClick(t, n, list.getItemIdAtPosition(n));
                return;
            }
            if (t.isClickable()) {
                if (!t.isEnabled()) {
                    throw new IllegalStateException(name(t) + " is disabled");
                }
                // The click goes straight to performClick, without the touch, press or focus
                // events a finger sends; a disabled view throws instead of ignoring the tap as a
                // device does.
                t.performClick();
                return;
            }
        }
        // Nothing around it takes clicks (a word over an icon): a finger there reaches what lies under it.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up carry the same time and point, so this is a tap with no hold or
            // movement.
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
        }
    }

    private void type(String key, String text) {
        List<View> all = fields();
        View v = key.matches("\\d+") && Integer.parseInt(key) < all.size() ? all.get(Integer.parseInt(key)) : find(key);
        if (!(v instanceof EditText)) {
            throw new IllegalArgumentException(name(v) + " is no text field");
        }
        v.requestFocus();
        ((EditText) v).setText(text);
    }

    /** Clicks row n of a list, or the view in it whose id name or text is the key. */
    private void item(String id, int n, String key) {
        View v = find(id);
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            list.scrollToPosition(n);
            main.idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(n);
            if (holder == null) {
                throw new IllegalArgumentException("no row " + n);
            }
            if (!key.isEmpty()) {
                tap(in(holder.itemView, key));
                return;
            }
            View row = clickable(holder.itemView);
            (row != null ? row : holder.itemView).performClick();
        } else if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            if (n < 0 || n >= list.getCount()) {
                throw new IllegalArgumentException("no row " + n + " of " + list.getCount());
            }
            if (list instanceof AbsListView && list.getChildAt(n - list.getFirstVisiblePosition()) == null) {
                list.setSelection(n);
                main.idle();
            }
            View row = list.getChildAt(n - list.getFirstVisiblePosition());
            if (!key.isEmpty() && row != null) {
                tap(in(row, key));
                return;
            }
            list.performItemClick(row != null ? row : list.getAdapter().getView(n, null, list), n, list.getItemIdAtPosition(n));
        } else {
            throw new IllegalArgumentException(name(v) + " is no list");
        }
    }

    private static View in(View row, String key) {
        for (int pass = 0; pass < 3; pass++) {
            View found = find(row, key.replaceAll("\\s", ""), pass, Integer.MAX_VALUE); // a swipe menu's too
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no visible view '" + key + "' in the row");
    }

    /** The row itself if it takes clicks, else the first view in it that does. */
    private static View clickable(View v) {
        for (int i = 0; !v.isClickable() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = clickable(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return v.isClickable() ? v : null;
    }

    /** The back key, to the topmost window (a dialog or popup if one is shown). */
    private void back() {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            throw new IllegalStateException("no activity");
        }
        View root = windows.get(windows.size() - 1);
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Draws the top activity and the windows over it, placed as the window manager would, into a PNG. */
    private void shot(String file) throws Exception {
        List<View> windows = windows();
        if (windows.isEmpty() || file.isEmpty()) {
            throw new IllegalStateException(file.isEmpty() ? "shot <file.png>" : "no activity");
        }
        View decor = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (View root : windows.subList(1, windows.size())) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            // The dim behind a dialog is painted in black, with dimAmount as its opacity (0.5
            // gives alpha 127); no window animation is drawn.
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            Rect at = new Rect();
            Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out.println("wrote " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
