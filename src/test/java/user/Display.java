package user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

/**
 * The screen refreshing: draws the page's window a frame at a time, as a display does, while the
 * clock moves on, so that what moves only while it is drawn (a drawer sliding open or shut) gets
 * there. Finger lays windows out but does not draw them.
 */
public final class Display {
    private static final long FRAME_MILLIS = 16;

    private Display() {
    }

    /** Draws the page's frames for the given time. */
    public static void frames(Activity page, Duration time) {
        View window = page.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < time.toMillis(); t += FRAME_MILLIS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
            window.draw(canvas);
        }
    }
}
