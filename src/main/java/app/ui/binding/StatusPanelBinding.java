/*
 * Holds final references to a FrameLayout-rooted panel: two ConstraintLayout panels, an inner
 * FrameLayout, three icons, two text views and a RollingTextView. The constructor stores them as
 * given and getRoot returns the FrameLayout.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.mobile.rollingtextview.RollingTextView;

import app.base.LayoutBinding;

public final class StatusPanelBinding implements LayoutBinding {
    public final FrameLayout root;

    public final ConstraintLayout contentPanel;
    public final FrameLayout framePanel;
    public final ConstraintLayout bottomPanel;
    public final ImageView leftIcon;
    public final ImageView centerIcon;
    public final ImageView rightIcon;
    public final TextView statusText;
    public final RollingTextView rollingCounter;
    public final TextView captionText;

    /**
     * Three ImageView parameters run together, so swapping left, center and right icons compiles
     * and binds them to the wrong fields.
     */
    public StatusPanelBinding(FrameLayout rootLayout, ConstraintLayout contentPanel, FrameLayout framePanel,
            ConstraintLayout bottomPanel, ImageView leftIcon, ImageView centerIcon, ImageView rightIcon,
            TextView statusText, RollingTextView rollingCounter, TextView captionText) {
// The parameter rootLayout is stored in the field root, which getRoot returns typed as
// FrameLayout.
this.root = rootLayout;

        this.contentPanel = contentPanel;
        this.framePanel = framePanel;
        this.bottomPanel = bottomPanel;
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.rightIcon = rightIcon;
        this.statusText = statusText;
        this.rollingCounter = rollingCounter;
        this.captionText = captionText;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
