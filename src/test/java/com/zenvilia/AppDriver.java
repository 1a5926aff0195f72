/*
 * Drives the app under Robolectric as a user would and reads the screen back as text. The
 * constructor routes every AsyncTask to a counted thread pool, fixes ANDROID_ID, starts a
 * PortalServer and points portal.url at it, so ApiCallHelper's requests reach that server. stack
 * mirrors the activity back stack as ActivityControllers, and start, settle and follow keep it in
 * step with activities the app starts and finishes. Each user action ends in settle, which waits
 * for background work and the main looper before the next check. stop tears all of this down and
 * clears portal.url.
 */
package com.zenvilia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvilia.classes.MultiSwipeRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import portal.PortalServer;

/**
 * Runs the app the way a user does under Robolectric: starts the portal stand-in and points
 * portal.url at it, launches activities as the system would, taps what is on screen, and reads
 * the screen back. Used by the README start (Start) and by the tests.
 */
public class AppDriver {
    /**
     * A fixed value written to Settings.Secure in the constructor, so tests know the id the app
     * reads.
     */
    public static final String DEVICE_ID = "5e1f0c2a9b7d4e36";
    public final PortalServer portal;
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * The front activity is at the head: push adds there and peek reads it.
     */
    public final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Intents that left the app (a chooser, a YouTube link). */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * The toast count already reported by newToast.
     */
    private int toastsSeen;
    /**
     * Counts AsyncTask bodies that have been submitted and have not yet finished.
     */
    private final AtomicInteger running = new AtomicInteger();
    private final ExecutorService background = Executors.newCachedThreadPool();

    public AppDriver() {
        // every AsyncTask runs on a real thread, counted, so that settle() knows when replies are in
        ShadowPausedAsyncTask.overrideExecutor(command -> {
            // Counted on submission, before a pool thread picks the body up, so running never
            // reads 0 while a task is pending.
            running.incrementAndGet();
            background.execute(() -> {
                try {
                    command.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
        // a device has an id; Robolectric leaves it unset
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // Port 0 lets the server choose a free port, which portal.url then carries.
        portal = PortalServer.start(0);
        System.setProperty("portal.url", portal.url());
    }

    public void stop() {
        // Destroys activities from the top down before the server goes away.
        while (!stack.isEmpty()) {
            stack.pop().pause().stop().destroy();
        }
        portal.stop();
        background.shutdown();
        // Cleared so later code is not sent to this server.
        System.clearProperty("portal.url");
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Opens the app from the launcher. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, MainActivity.class);
        return start(intent);
    }

    public Activity start(Intent intent) {
        // The previous top is paused and stopped like a covered activity, unless it is already
        // finishing; follow() destroys finishing ones.
        if (!stack.isEmpty() && !current().isFinishing()) {
            stack.peek().pause().stop();
        }
        ActivityController<? extends Activity> controller;
        try {
            // The class comes from the intent's component, so the intent must name an explicit
            // class; a class that cannot be loaded becomes an IllegalStateException.
            controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        stack.push(controller);
        // setup() takes the activity through create, start, postCreate, resume and visible.
        controller.setup();
        // Settling here lets onCreate's server calls complete, and any activities they start get
        // followed, before this returns.
        settle();
        return current();
    }

    /** Runs the main looper until the server's replies have arrived, then follows started activities. */
    public void settle() {
        // Both checks are needed: a finished background body still posts onPostExecute to the main
        // looper, which has to run before the reply is on screen.
        BooleanSupplier quiet = () -> running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        waitUntil(quiet);
        follow();
        waitUntil(quiet); // what a screen coming back asked for
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // animations and scrolls end
    }

    public void waitUntil(BooleanSupplier done) {
        waitUntil(done, 10000);
    }

    public void waitUntil(BooleanSupplier done, long millis) {
        // Each pass advances the main looper's clock by 20 ms, tests the condition, then sleeps 10
        // ms of real time so background threads can progress. The condition is tested at least
        // once, even with millis 0. With the default 10000, a condition that never holds ends in
        // an AssertionError after about 10 s of real time.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out waiting");
    }

    /**
     * Brings stack up to date with what the app asked for. Finished activities are popped first.
     * Then each intent Robolectric recorded from startActivity is either started here, handed to
     * the top activity through newIntent, or kept in outside when it leaves the app.
     */
    private void follow() {
        // finished activities leave the stack, and the one below comes back
        while (stack.size() > 1 && current().isFinishing()) {
            stack.pop().pause().stop().destroy();
            // Only the newly exposed activity is restarted; if it is finishing too, the loop pops
            // it next.
            if (!current().isFinishing()) {
                stack.peek().restart().resume();
            }
        }
        Intent next;
        // start() settles again, so activities the new one starts during its own setup are
        // followed inside that call.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // A null component, as in an implicit intent like ACTION_VIEW or a chooser, counts as
            // leaving the app.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                ActivityController<? extends Activity> top = stack.peek();
                boolean finished = top != null && top.get().isFinishing();
                // The same class on top plus FLAG_ACTIVITY_SINGLE_TOP reuses the existing instance
                // through onNewIntent instead of creating a new one.
                if (top != null && !finished && top.get().getClass().getName().equals(next.getComponent().getClassName())
                        && (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    top.newIntent(next);
                    continue;
                }
                start(next);
                // An activity that called finish() and then started the next one is taken off the
                // stack only after its successor is pushed, and is then destroyed.
                if (finished) {
                    stack.remove(top);
                    top.pause().stop().destroy();
                }
            } else {
                outside.add(next);
            }
        }
    }

    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // Only views that shown() reports are searched, with scrolling on so views inside a
        // ScrollView count; the first match in depth-first order wins.
        for (View view : shown(current().getWindow().getDecorView(), new ArrayList<View>(), true)) {
            if (view.getId() == id) {
                return view;
            }
        }
        throw new AssertionError("no " + idName + " on screen:\n" + screen());
    }

    /** Taps the view with that id ("@id"), or the item or view showing that text. */
    public void tap(String what) {
        // Example: tap("@menu_btn") clicks the view with id menu_btn, while tap("Done") looks for
        // that text.
        if (what.startsWith("@")) {
            click(view(what.substring(1)));
        } else {
            tapText(what);
        }
        settle();
    }

    private void tapText(String text) {
        List<View> views = shown(current().getWindow().getDecorView(), new ArrayList<View>(), true);
        for (View view : views) {
            // Adapter items are tried first. A Data item matches by its message and anything else
            // by String.valueOf, which is what a string ArrayAdapter shows. Trimming lets an
            // indented label such as "    X" match "X".
            if (view instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view;
                for (int i = 0; i < list.getCount(); i++) {
                    Object item = list.getItemAtPosition(i);
                    String label = item instanceof com.zenvilia.classes.Data ? ((com.zenvilia.classes.Data) item).getMessage() : String.valueOf(item);
                    if (label.trim().equals(text)) {
                        // The row view is built fresh from the adapter for the click, since that
                        // row may not be laid out on screen.
                        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
                        return;
                    }
                }
            }
        }
        for (View view : views) {
            if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
                // Climbs from the matching text to its nearest clickable ancestor, so a label
                // inside a clickable layout taps that layout.
                for (View target = view; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null) {
                    if (target.isClickable()) {
                        click(target);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("nothing shows \"" + text + "\":\n" + screen());
    }

    public void type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
    }

    public void pressEnter(String idName) {
        // Only ACTION_DOWN is sent; no key-up follows.
        view(idName).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
    }

    public void back() {
        // Going through onBackPressed pops a fragment back stack entry before the activity itself
        // finishes, as the back key would.
        current().onBackPressed();
        settle();
    }

    public ViewPager pager() {
        return (ViewPager) current().findViewById(R.id.pager);
    }

    public void swipeTo(int page) {
        // false skips the page animation.
        pager().setCurrentItem(page, false);
        settle();
    }

    /** Pulls the shown page down and lets go: its spinner shows and its refresh runs. */
    public void pull() throws Exception {
        MultiSwipeRefreshLayout layout = (MultiSwipeRefreshLayout) view("swipeToRefresh");
        // Mirrors the real gesture: nothing happens when refresh is disabled or a watched child
        // can still scroll up.
        if (!layout.isEnabled() || layout.canChildScrollUp()) {
            return;
        }
        layout.setRefreshing(true);
        // SwipeRefreshLayout keeps its OnRefreshListener in the private field mListener, so
        // reflection reaches the same listener a release would call.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        settle();
    }

    /** Points the app at a server that takes connections and never answers; close() makes it refuse them. */
    public ServerSocket silentPortal() throws IOException {
        // The backlog of 50 lets the OS accept connections while nothing reads them, so a request
        // waits for its read timeout.
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("portal.url", "http://127.0.0.1:" + silent.getLocalPort());
        return silent;
    }

    public void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null means offline, which Utilities.getConnectivityStatus reports as 0.
        shadowOf(manager).setActiveNetworkInfo(online ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    /** Delivers an intent to a service as the messaging host does. */
    public void deliver(Class<? extends Service> service, Intent intent) {
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
        settle();
    }

    public List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The latest toast, if one was shown since the last call. */
    public String newToast() {
        int count = ShadowToast.shownToastCount();
        // Compares counts, so two identical toasts in a row are both reported; if several
        // appeared, only the latest text is returned.
        String toast = count > toastsSeen ? ShadowToast.getTextOfLatestToast() : null;
        toastsSeen = count;
        return toast;
    }

    /** What the screen shows: texts, fields, buttons and tappable pictures, top to bottom. */
    public String screen() {
        StringBuilder out = new StringBuilder("[" + current().getClass().getSimpleName() + "]\n");
        View root = current().getWindow().getDecorView();
        View menu = current().findViewById(R.id.menu);
        // More than one shown view means the menu container holds something besides itself, and
        // only that container is then described.
        if (menu != null && shown(menu, new ArrayList<View>(), false).size() > 1) {
            root = menu; // a menu page covers the news
        }
        for (View view : shown(root, new ArrayList<View>(), false)) {
            String id = view.getId() > 0 ? app.getResources().getResourceEntryName(view.getId()) : "";
            if (view instanceof android.widget.ListView) {
                android.widget.ListView list = (android.widget.ListView) view;
                for (int i = 0; i < list.getCount(); i++) {
                    out.append("  *").append(row(list.getAdapter().getView(i, null, list))).append(list.isItemChecked(i) ? " (ticked)" : "").append('\n');
                }
            } else if (view.getParent() instanceof AdapterView || inList(view)) {
                continue;
            } else if (view instanceof EditText) {
                EditText field = (EditText) view;
                out.append("  field ").append(id).append(": '").append(field.getText()).append("'")
                        .append(field.getError() != null ? "  <- " + field.getError() : "").append('\n');
            } else if (view instanceof Button) {
                out.append("  [").append(((Button) view).getText()).append("]\n");
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                TextView text = (TextView) view;
                out.append("  ").append(text.getText().toString().replace('\n', ' ')).append('\n');
            } else if (view instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) view).isRefreshing()) {
                out.append("  (refreshing)\n");
            } else if (view instanceof android.widget.VideoView) {
                out.append("  (video ").append(id).append(")\n");
            } else if (view instanceof ImageView && !id.isEmpty() && (view.isClickable() || ((View) view.getParent()).isClickable())) {
                int art = ((ImageView) view).getDrawable() == null ? 0 : shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
                out.append("  (").append(id).append(art > 0 ? ": " + app.getResources().getResourceEntryName(art) : "").append(")\n");
            }
        }
        return out.toString();
    }

    /** A list row's texts; bold ones are marked. */
    static String row(View row) {
        StringBuilder out = new StringBuilder();
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                out.append(row(((ViewGroup) row).getChildAt(i)));
            }
        } else if (row instanceof TextView) {
            TextView text = (TextView) row;
            // Bold counts from either the typeface style or the paint's fake bold.
            boolean bold = text.getTypeface() != null && (text.getTypeface().getStyle() & Typeface.BOLD) != 0
                    || text.getPaint().isFakeBoldText();
            out.append(' ').append(text.getText()).append(bold ? " (bold)" : "");
        }
        return out.toString();
    }

    private static boolean inList(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof AdapterView) {
                return true;
            }
        }
        return false;
    }

    /** Views that a person can see: shown, not faded out, and on the screen or scrolled to it. */
    static List<View> shown(View view, List<View> into, boolean scrolling) {
        // An invisible or fully transparent view hides its whole subtree, so its children are not
        // visited.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
            return into;
        }
        // A view that is even partly on screen counts. With scrolling, an off-screen view also
        // counts when an on-screen ScrollView holds it. Children are visited either way.
        if (view.getGlobalVisibleRect(new Rect()) || scrolling && scrollable(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), into, scrolling);
            }
        }
        return into;
    }

    private static boolean scrollable(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof android.widget.ScrollView) {
                // Only the nearest ScrollView ancestor decides.
                return ((View) p).getGlobalVisibleRect(new Rect());
            }
        }
        return false;
    }

    private static void click(View view) {
        // Asks the parents to scroll the view on screen before clicking it, as a finger would
        // need.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        view.performClick();
    }
}
