package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.PopupWindow;

import androidx.activity.ComponentActivity;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.deepvideoAIgenerator.ui.VipPayV2Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import razerdp.basepopup.BasePopupWindow;
import server.StandInRule;
import user.Finger;

/**
 * The program's start, run by build-tools/start.sh (not a test: surefire leaves it alone). It starts the
 * server stand-in and points the app at it, lets Robolectric create the application from the manifest,
 * launches the manifest's launcher activity and lets the main looper run, its clock moving with real
 * time, for start.seconds seconds. Robolectric records the activities the app starts but launches none:
 * this class builds each one as the system would (the one in front pauses, the new one is created and
 * resumed, a finished one is destroyed and its result handed back), prints each activity and popup
 * that opens and writes a picture of each screen to target/start/.
 * start.agreed=true presets the agreement in the app's settings, as a returning user's install holds it;
 * start.registered=true presets the registration too (a user code the stand-in gave out).
 * start.tabs=true: once the main page is in front, a user goes back from the pay page that it opens
 * for a user without VIP, then taps each of the main page's tabs in turn, and each is pictured.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class AppStart {
    @ClassRule
    public static final StandInRule STAND_IN = new StandInRule();

    /** An activity this start launched, with what the system would keep of it. */
    private static final class Running {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent intent;
        final int requestCode;
        boolean paused;

        Running(ActivityController<? extends Activity> controller, Activity caller, Intent intent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Running> stack = new ArrayList<>();
    private final Map<View, Boolean> seenWindows = new IdentityHashMap<>();
    private final File out = new File("target/start");
    private int pictures;
    private Bitmap screen;
    private String pending;
    private long pendingAt;
    private int tabsTapped;
    private int backPresses;
    private long lastTouch;

    @Test
    public void start() throws Exception {
        long seconds = Long.getLong("start.seconds", 20);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] stand-in at " + STAND_IN.server().address());
        System.out.println("[start] application " + app.getClass().getName());
        if (Boolean.getBoolean("start.agreed")) {
            ConfigPreferences.getPreferences().edit().putBoolean("protocol_agree", true).commit();
            System.out.println("[start] agreement preset (protocol_agree)");
        }
        if (Boolean.getBoolean("start.registered")) {
            // a user code the stand-in gave out, as the registration before this start left it
            UserManage.getUserBean().userCode = STAND_IN.state().user(STAND_IN.state().newId()).code;
            UserManage.getUserBean().is_register = true;
            UserManage.saveUserBean();
            System.out.println("[start] registration preset (user " + UserManage.getUserCode() + ")");
        }
        // Robolectric's media player plays nothing and must be told each clip's length: every clip the app
        // plays is ready as soon as it is asked to prepare and lasts ten minutes, longer than a start runs
        // (at each round of a looping clip Robolectric's player schedules the next round twice, so 10-second
        // clips that the home's pages loop multiplied their events until the start ran out of memory)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        out.mkdirs();
        File[] old = out.listFiles((dir, name) -> name.endsWith(".png"));
        if (old != null) {
            for (File f : old) {
                f.delete();
            }
        }

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        StandInRule.startProviders();
        launch(launcher, null, -1);

        long end = System.currentTimeMillis() + seconds * 1000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                followStartedActivities();
                closeFinished();
                watchWindows();
                frame();
                if (Boolean.getBoolean("start.tabs")) {
                    visitTabs();
                }
                if (pending != null && System.currentTimeMillis() - pendingAt > 4000) {
                    picture(pending);
                    pending = null;
                }
                Thread.sleep(20);
            }
            System.out.println("[start] " + seconds + " s over; in front: " + describeTop());
        } catch (RuntimeException | Error e) {
            // the app stopped, as it would on a device: the screen it stopped on is kept too
            System.out.println("[start] the app stopped on " + describeTop() + ": " + e);
            throw e;
        } finally {
            picture(pending != null ? pending : "end");
            for (String line : STAND_IN.state().log()) {
                if (line.startsWith("no route") || line.startsWith("failed")) {
                    System.out.println("[start] stand-in: " + line);
                }
            }
        }
    }

    /** The activities the app asked to start since the last look, in the order asked. */
    private void followStartedActivities() throws Exception {
        Activity top = top();
        if (top == null) {
            return;
        }
        ShadowActivity shadow = shadowOf(top);
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
            started.add(0, next);
        }
        while (shadow.getNextStartedActivity() != null) {
            // the same starts, in the list without request codes
        }
        for (ShadowActivity.IntentForResult next : started) {
            launch(next.intent, top(), next.requestCode);
        }
    }

    /**
     * The user's steps of start.tabs, one each time the screen in front has been pictured and has
     * stood for five seconds: back from the pay page over the main page, then the next tab.
     */
    private void visitTabs() {
        Activity top = top();
        if (top == null || pending != null || System.currentTimeMillis() - lastTouch < 5000) {
            return;
        }
        lastTouch = System.currentTimeMillis();
        if (top instanceof VipPayV2Activity && backPresses < 3) {
            backPresses++;
            System.out.println("[start] back from " + describeTop());
            ((ComponentActivity) top).getOnBackPressedDispatcher().onBackPressed();
        } else if (top instanceof MainActivity && tabsTapped < ((MainActivity) top).tabLayout.getTabCount()) {
            TabLayout.Tab tab = ((MainActivity) top).tabLayout.getTabAt(tabsTapped++);
            System.out.println("[start] tab " + tab.getPosition());
            Finger.tap(tab.view);
            screenChanged("MainActivity-tab" + tab.getPosition());
        }
    }

    /** Builds the intent's activity as the system would start it over the one in front. */
    private void launch(Intent intent, Activity caller, int requestCode) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                System.out.println("[start] nothing here answers " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("[start] no class for " + component.getClassName());
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Running r : stack) {
                r.controller.get().finish();
            }
        }
        if (pending != null) {
            // the screen in front is pictured before the new one covers it
            picture(pending);
            pending = null;
        }
        Running front = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (front != null && !front.paused) {
            front.controller.pause();
            front.paused = true;
        }
        System.out.println("[start] activity " + type.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(new Running(controller, caller, intent, requestCode));
        if (front != null && !front.controller.get().isFinishing()) {
            front.controller.stop();
        }
        screenChanged(type.getSimpleName());
    }

    /** Destroys the activities that finished, hands their results back and brings back the one below. */
    private void closeFinished() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Running r = stack.get(i);
            Activity activity = r.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasFront = i == stack.size() - 1;
            stack.remove(i);
            System.out.println("[start] finished " + activity.getClass().getName());
            if (!r.paused) {
                r.controller.pause();
            }
            Running below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (r.requestCode >= 0 && r.caller != null && !r.caller.isFinishing()) {
                ShadowActivity done = shadowOf(activity);
                shadowOf(r.caller).receiveResult(r.intent, done.getResultCode(), done.getResultIntent());
            }
            if (wasFront && below != null && below.paused && !below.controller.get().isFinishing()) {
                below.controller.restart().resume();
                below.paused = false;
                screenChanged(below.controller.get().getClass().getSimpleName());
            }
            r.controller.stop().destroy();
        }
    }

    /** Prints each window that opens over the activities (popups and dialogs). */
    private void watchWindows() {
        List<View> roots = windows();
        for (View root : roots) {
            if (seenWindows.containsKey(root)) {
                continue;
            }
            seenWindows.put(root, true);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if (params != null && params.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                String name = owner(root);
                System.out.println("[start] popup " + name);
                screenChanged(describeTop() + "-" + name.substring(name.lastIndexOf('.') + 1));
            }
        }
        seenWindows.keySet().retainAll(roots);
    }

    private void screenChanged(String name) {
        pending = name;
        pendingAt = System.currentTimeMillis();
    }

    /**
     * Draws the windows on the screen, bottom to top, as a display refresh would: view animations
     * move on only while they are drawn.
     */
    private void frame() {
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        if (screen == null) {
            screen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.BLACK);
        Rect bounds = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
        for (View root : windows()) {
            if (root.getVisibility() != View.VISIBLE || root.getWidth() == 0 || root.getHeight() == 0) {
                continue;
            }
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            Rect frame = new Rect();
            Gravity.apply(params.gravity == 0 ? Gravity.TOP | Gravity.START : params.gravity,
                    root.getWidth(), root.getHeight(), bounds, params.x, params.y, frame);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            setDrawingTime(root);
            root.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * The window's drawing time, which its view animations read, is the clock's now, as the
     * window's own draw would set it.
     */
    private static void setDrawingTime(View root) {
        try {
            Field attachInfo = View.class.getDeclaredField("mAttachInfo");
            attachInfo.setAccessible(true);
            Object info = attachInfo.get(root);
            if (info != null) {
                Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
                drawingTime.setAccessible(true);
                drawingTime.setLong(info, SystemClock.uptimeMillis());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the screen as it was last drawn to a PNG under target/start/. */
    private void picture(String name) throws Exception {
        frame();
        File file = new File(out, String.format("%02d-%s.png", ++pictures, name.replaceAll("[^A-Za-z0-9_-]", "_")));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("[start] picture " + file.getPath());
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            synchronized (WindowManagerGlobal.getInstance()) {
                return new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The popup or dialog that owns a window, found from its root view. */
    private static String owner(View root) {
        Object found = find(root, 0);
        if (found == null && root instanceof ViewGroup && ((ViewGroup) root).getChildCount() > 0) {
            found = find(((ViewGroup) root).getChildAt(0), 0);
        }
        return found == null ? root.getClass().getName() : found.getClass().getName();
    }

    private static Object find(Object object, int depth) {
        if (object instanceof BasePopupWindow || object instanceof Dialog) {
            return object;
        }
        if (object instanceof Window && ((Window) object).getCallback() instanceof Dialog) {
            return ((Window) object).getCallback();
        }
        if (object == null || depth > 3) {
            return null;
        }
        Object fallback = object instanceof PopupWindow ? object : null;
        for (Class<?> c = object.getClass(); c != null && c != Object.class && c != View.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType().isPrimitive() || java.lang.reflect.Modifier.isStatic(field.getModifiers())
                        || View.class.isAssignableFrom(field.getType()) || field.getType() == String.class) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object hit = find(field.get(object), depth + 1);
                    if (hit != null && !(hit instanceof PopupWindow)) {
                        return hit;
                    }
                    if (hit != null && fallback == null) {
                        fallback = hit;
                    }
                } catch (RuntimeException | IllegalAccessException ignored) {
                    // a field this JVM keeps closed
                }
            }
        }
        return fallback;
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    private String describeTop() {
        Activity top = top();
        return top == null ? "nothing" : top.getClass().getSimpleName();
    }
}
