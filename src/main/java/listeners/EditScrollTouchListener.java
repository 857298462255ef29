package listeners;

import android.view.MotionEvent;
import android.view.View;

import com.tormetra.libaimusic.widgets.AiMusicEditWidget;

/**
 * Lets the music input's scroll box keep a drag for itself while it can still scroll down; once
 * it is at the bottom, or the finger lifts, the page around it may scroll again.
 */
public final class EditScrollTouchListener implements View.OnTouchListener {
    public final AiMusicEditWidget widget;

    public EditScrollTouchListener(AiMusicEditWidget widget) {
        this.widget = widget;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        boolean release = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || widget.isScrolledToBottom;
        v.getParent().requestDisallowInterceptTouchEvent(!release);
        return false;
    }
}
