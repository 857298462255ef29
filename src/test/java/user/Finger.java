package user;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

/**
 * Taps and types as a user does on the default screen (robolectric.properties: w360dp-h760dp-xhdpi).
 * Each step lets the window lay itself out, scrolls the nearest scrolling parent so that the view
 * comes into the window as a finger would, and fails when the view does not show, has no size or
 * still lies outside its window or under another view that takes the touch; it taps, holds or types
 * into no view under 44 dp either way; only then does it tap the view or put the words into the box.
 */
public final class Finger {
    /** The least of a view, in dp each way, that must show for a finger to hit it (all of a smaller view). */
    private static final int FINGER_DP = 16;
    /** The least size, in dp each way, of a control that a finger taps, holds or types into (its bounds, padding included). */
    private static final int TOUCH_DP = 44;

    private Finger() {
    }

    /** Taps the view. */
    public static void tap(View view) {
        touchable(view);
        if (!view.isEnabled()) {
            throw new AssertionError(describe(view) + " is disabled");
        }
        view.performClick();
        idle();
    }

    /** Holds a finger on the view. */
    public static void longPress(View view) {
        touchable(view);
        view.performLongClick();
        idle();
    }

    /** Types the words into the box, in place of what it held, as a keyboard's input does. */
    public static void type(TextView box, CharSequence words) {
        touchable(box);
        if (!box.isEnabled() || !box.onCheckIsTextEditor() || !(box.getText() instanceof Editable)) {
            throw new AssertionError(describe(box) + " takes no typing");
        }
        box.requestFocus();
        Editable text = (Editable) box.getText();
        text.replace(0, text.length(), words);
        idle();
    }

    /** Scrolls the list, as a finger flings it, until the row at the position shows, and gives its view. */
    public static View row(RecyclerView list, int position) {
        reach(list);
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " of " + describe(list) + " does not show");
        }
        return reach(holder.itemView);
    }

    /** Brings the view into its window as a finger would and checks that a finger can hit it. */
    public static <V extends View> V reach(V view) {
        idle();
        if (!view.isAttachedToWindow()) {
            throw new AssertionError(describe(view) + " is not in a window");
        }
        if (!view.isShown()) {
            throw new AssertionError(describe(view) + " does not show (it or a parent is hidden)");
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(describe(view) + " has no size (" + view.getWidth() + "x" + view.getHeight() + ")");
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        Rect shown = new Rect();
        int least = Math.round(FINGER_DP * Resources.getSystem().getDisplayMetrics().density);
        if (!view.getGlobalVisibleRect(shown)
                || shown.width() < Math.min(view.getWidth(), least)
                || shown.height() < Math.min(view.getHeight(), least)) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            throw new AssertionError(describe(view) + " lies outside its window: at " + at[0] + "," + at[1]
                    + " (" + view.getWidth() + "x" + view.getHeight() + " px), window "
                    + view.getRootView().getWidth() + "x" + view.getRootView().getHeight() + " px");
        }
        View touched = touchedAt(view.getRootView(), shown.centerX(), shown.centerY());
        if (touched != null && !holds(view, touched) && !holds(touched, view)) {
            throw new AssertionError(describe(view) + " lies under " + describe(touched) + ", which takes the touch");
        }
        return view;
    }

    /** Reaches the view and checks that it is a finger's size each way. */
    private static void touchable(View view) {
        reach(view);
        int least = Math.round(TOUCH_DP * Resources.getSystem().getDisplayMetrics().density);
        if (view.getWidth() < least || view.getHeight() < least) {
            float density = Resources.getSystem().getDisplayMetrics().density;
            throw new AssertionError(describe(view) + " is under a finger's size: " + Math.round(view.getWidth() / density)
                    + "x" + Math.round(view.getHeight() / density) + " dp, the least " + TOUCH_DP + " dp each way");
        }
    }

    /** The view that a finger put down at the point of the window takes the touch (null: none); the touch is then called off. */
    private static View touchedAt(View root, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        boolean taken = root.dispatchTouchEvent(down);
        down.recycle();
        View touched = root;
        try {
            Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            Field child = first.getType().getDeclaredField("child");
            child.setAccessible(true);
            for (Object target; touched instanceof ViewGroup && (target = first.get(touched)) != null; ) {
                touched = (View) child.get(target);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x, y, 0);
        root.dispatchTouchEvent(cancel);
        cancel.recycle();
        return taken ? touched : null;
    }

    private static boolean holds(View outer, View inner) {
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String describe(View view) {
        String name = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                name += " " + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                name += " #" + Integer.toHexString(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            name += " \"" + ((TextView) view).getText() + "\"";
        }
        return name;
    }
}
