/*
 * Closes the show screen on a swipe. The touch-down point is stored on the activity, and a release
 * more than 100 pixels away on either axis clears the handler and finishes the activity.
 */
package app.elvolia.listener;

import android.view.MotionEvent;
import android.view.View;

import com.tormetra.libaippt.ui.ElvoLiaShowActivity;

public class ShowTouchListener implements View.OnTouchListener {

    private final ElvoLiaShowActivity activity;
    public ShowTouchListener(ElvoLiaShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                activity.startX = event.getX();
                activity.startY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                float x = event.getX();
                float y = event.getY();
                float dX = Math.abs(x - activity.startX);
                float dY = Math.abs(y - activity.startY);
                // Either axis is enough: down at (10,10) and up at (150,20) gives dX 140 and
                // closes, while up at (60,60) gives 50 and 50 and does not.
                if (dX > 100 || dY > 100) {
                    if (activity.handler != null) {
                        // A null token removes every pending callback and message, so nothing
                        // queued runs after finish.
                        activity.handler.removeCallbacksAndMessages(null);
                    }
                    activity.finish();
                }
                break;
            }
            default:
                break;
        }
        return true;
    }
}
