/*
 * Holds the views of an overlay-style screen, with three constructors for three layouts and a
 * static inflate that builds one for the AI assistant screen. Because most fields are typed as
 * View, the same field can hold different widgets; for example, hintText is a TextView in the
 * first two constructors but a ConstraintLayout in the third. The binding does not record which
 * constructor ran, so code reading panel, hintText, trailing or caption must know the layout
 * before casting.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorVideoSeekBar;
import com.tormetra.deepvideoAIgenerator.R;

public final class OverlayBinding3 implements ViewBinding {
    public final View root;

    public final ImageView icon;
    /**
     * panel is a RelativeLayout, a FrameLayout or an QuateTorVideoSeekBar, depending on which
     * constructor ran.
     */
    public final View panel;
    public final TextView titleText;
    public final View hintText;
    public final View trailing;
    public final View caption;
    public final View thumbnail;
    public final View divider;

    /**
     * Used when the root is a RelativeLayout. Here thumbnail and divider receive TextViews, unlike
     * the ImageView and plain View they receive from the other two constructors.
     */
    public OverlayBinding3(RelativeLayout root, ImageView icon, RelativeLayout panel,
            TextView titleText, TextView hintText, TextView trailing, TextView caption,
            TextView thumbnail, TextView divider) {
        this.root = root;
        this.icon = icon;
        this.panel = panel;
        this.titleText = titleText;
        this.hintText = hintText;
        this.trailing = trailing;
        this.caption = caption;
        this.thumbnail = thumbnail;
        this.divider = divider;
    }

    public OverlayBinding3(ConstraintLayout root, FrameLayout panel, ImageView icon,
            ImageView thumbnail, TextView titleText, TextView hintText, TextView trailing,
            TextView caption, View divider) {
        this.root = root;
        this.panel = panel;
        this.icon = icon;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.hintText = hintText;
        this.trailing = trailing;
        this.caption = caption;
        this.divider = divider;
    }

    /**
     * In this third layout, caption holds a VideoView and trailing holds an ImageView.
     */
    public OverlayBinding3(ConstraintLayout root, QuateTorVideoSeekBar panel, ConstraintLayout hintText,
            ImageView icon, ImageView thumbnail, TextView titleText, ImageView trailing,
            VideoView caption, View divider) {
        this.root = root;
        this.panel = panel;
        this.hintText = hintText;
        this.icon = icon;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.trailing = trailing;
        this.caption = caption;
        this.divider = divider;
    }

    /**
     * Inflates activity_ai_assistant (AiAssistantActivity) through the second constructor.
     */
    public static OverlayBinding3 inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes get no LayoutParams until the view is
        // added somewhere. The cast assumes the layout's top element is a ConstraintLayout and
        // throws ClassCastException otherwise.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_ai_assistant, null, false);
        // The findViewById results are passed in unchecked, so an id absent from the layout leaves
        // a null field rather than raising an error. A view of the wrong class throws
        // ClassCastException here.
        return new OverlayBinding3(root, (FrameLayout) root.findViewById(R.id.fragment_container),
                (ImageView) root.findViewById(R.id.icon_back), (ImageView) root.findViewById(R.id.img_history),
                (TextView) root.findViewById(R.id.tv_select_all), (TextView) root.findViewById(R.id.tv_tab_chat),
                (TextView) root.findViewById(R.id.tv_tab_tools), (TextView) root.findViewById(R.id.tv_tab_life),
                root.findViewById(R.id.view_divider));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
