/*
 * Outline provider that gives a rounded-corner video view a rounded rectangle outline of radius
 * 16. The outline covers the stored view's width and height as read each time the outline is
 * requested.
 */
package app.ai.compare;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.tormetra.baselib.widgets.RoundedCornerVideoView;

public final class RoundedOutlineProvider extends ViewOutlineProvider {

    public final RoundedCornerVideoView view;

    public RoundedOutlineProvider(RoundedCornerVideoView view) {
        this.view = view;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, this.view.getWidth(), this.view.getHeight(), 16.0F);
    }
}
