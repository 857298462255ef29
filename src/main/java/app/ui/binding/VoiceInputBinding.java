/*
 * Holds final references to a RelativeLayout-rooted screen with a custom voice button, an
 * EditText, three RelativeLayout rows, a scroll area, two icons and seven text views, plus a
 * TitleBarBinding. The constructor stores its eighteen arguments unchanged and getRoot returns the
 * root.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.tormetra.baselib.widgets.QuateTorVoiceButton;

import app.base.LayoutBinding;
import app.binding.TitleBarBinding;

public final class VoiceInputBinding implements LayoutBinding {
    public final RelativeLayout root;

    public final QuateTorVoiceButton voiceButton;
    public final EditText inputField;
    public final FrameLayout frameContainer;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final NestedScrollView scrollArea;
    public final RelativeLayout topRow;
    public final RelativeLayout middleRow;
    public final RelativeLayout bottomRow;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView hintText;
    public final TextView statusText;
    public final TextView timeText;
    public final TextView durationText;
    public final TextView countText;

    /**
     * This is a nested binding rather than a View, and its views are reached through it. It must
     * be built before this constructor is called.
     */
    public final TitleBarBinding contentBinding;

    /**
     * Seven TextView parameters run together, as do three RelativeLayouts, so a misordered call
     * compiles and binds the wrong view.
     */
    public VoiceInputBinding(RelativeLayout root, QuateTorVoiceButton voiceButton, EditText inputField,
                             FrameLayout frameContainer, ImageView iconLeft, ImageView iconRight,
                             NestedScrollView scrollArea, RelativeLayout topRow, RelativeLayout middleRow,
                             RelativeLayout bottomRow, TextView titleText, TextView subtitleText,
                             TextView hintText, TextView statusText, TextView timeText,
                             TextView durationText, TextView countText, TitleBarBinding contentBinding) {
this.root = root;

        this.voiceButton = voiceButton;
        this.inputField = inputField;
        this.frameContainer = frameContainer;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.scrollArea = scrollArea;
        this.topRow = topRow;
        this.middleRow = middleRow;
        this.bottomRow = bottomRow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.durationText = durationText;
        this.countText = countText;
        this.contentBinding = contentBinding;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
