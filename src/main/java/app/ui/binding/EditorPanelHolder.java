/*
 * Holds the views of an editor panel as a ViewBinding, filled by one of two constructors that take
 * different widget sets. Both constructors assign every final field, and getRoot returns the root
 * field in either case. Fields are typed as plain View or ViewGroup so that each constructor can
 * store its own concrete widgets in them. What a field actually holds therefore depends on which
 * constructor built the object.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayAudioUploadWidget;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayEditWidget;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayTTSWidget;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayUploadResourceWidget;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 编辑器面板 UI 持有者
 */
public final class EditorPanelHolder implements ViewBinding {
    /**
     * Returned by getRoot. It is kept apart from rootLayout, which both constructors take as a
     * separate argument.
     */
    public final ConstraintLayout root;


    public final ConstraintLayout rootLayout;
    /**
     * Holds a SeekBar when built by the first constructor and a QuateTorPointsView when built by
     * the second, so cast it only once you know which path was used.
     */
    public final View pointsView;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final View layoutOne;
    public final View layoutTwo;
    public final TextView textOne;
    public final View videoView;
    public final View spacer;
    public final View audioWidgetOne;
    public final View audioWidgetTwo;
    public final View editWidgetOne;
    public final View editWidgetTwo;
    public final View ttsWidgetOne;
    public final View ttsWidgetTwo;
    public final View dividerView;
    public final ViewGroup resourceWidget;

    /**
     * A ConstraintLayout as the second parameter, where the other overload takes a
     * QuateTorPointsView, tells the two apart. Every final field must be assigned here and in the
     * other constructor, or the class does not compile.
     */
    public EditorPanelHolder(
            ConstraintLayout root,
            ConstraintLayout rootLayout,
            SeekBar pointsView,
            ImageView imageOne,
            ImageView imageTwo,
            ImageView imageThree,
            LinearLayout layoutOne,
            LinearLayout layoutTwo,
            TextView textOne,
            TextView textTwo,
            TextView textThree,
            TextView textFour,
            TextView textFive,
            TextView textSix,
            TextView textSeven,
            TextView textEight,
            TextView textNine,
            View dividerView,
            ConstraintLayout contentLayout) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.pointsView = pointsView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.textOne = textOne;
        // From here to ttsWidgetTwo, the TextView arguments textTwo to textNine are stored in
        // order, so on this path those eight fields hold TextViews.
        this.videoView = textTwo;
        this.spacer = textThree;
        this.audioWidgetOne = textFour;
        this.audioWidgetTwo = textFive;
        this.editWidgetOne = textSix;
        this.editWidgetTwo = textSeven;
        this.ttsWidgetOne = textEight;
        this.ttsWidgetTwo = textNine;
        this.dividerView = dividerView;
        // The ConstraintLayout contentLayout fills resourceWidget, which is why that field is
        // typed as ViewGroup.
        this.resourceWidget = contentLayout;
    }

    public EditorPanelHolder(
            ConstraintLayout root,
            QuateTorPointsView pointsView,
            View dividerView,
            ConstraintLayout rootLayout,
            ImageView imageOne,
            ImageView imageTwo,
            ImageView imageThree,
            ImageView imageFour,
            VideoView videoView,
            Space spacer,
            TextView textOne,
            AiGamePlayAudioUploadWidget audioWidgetOne,
            AiGamePlayAudioUploadWidget audioWidgetTwo,
            View layoutOne,
            AiGamePlayEditWidget editWidgetOne,
            AiGamePlayEditWidget editWidgetTwo,
            AiGamePlayTTSWidget ttsWidgetOne,
            AiGamePlayTTSWidget ttsWidgetTwo,
            AiGamePlayUploadResourceWidget resourceWidget) {
        // Argument order differs from field order here: pointsView and dividerView come before
        // rootLayout. Same-typed neighbours, such as the two audio widgets, would still compile if
        // swapped.
        this.root = root;
        this.pointsView = pointsView;
        this.dividerView = dividerView;
        this.rootLayout = rootLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        // The fourth ImageView goes into layoutTwo, so on this path layoutTwo holds an ImageView,
        // while the first constructor puts a LinearLayout there.
        this.layoutTwo = imageFour;
        this.videoView = videoView;
        this.spacer = spacer;
        this.textOne = textOne;
        this.audioWidgetOne = audioWidgetOne;
        this.audioWidgetTwo = audioWidgetTwo;
        this.layoutOne = layoutOne;
        this.editWidgetOne = editWidgetOne;
        this.editWidgetTwo = editWidgetTwo;
        this.ttsWidgetOne = ttsWidgetOne;
        this.ttsWidgetTwo = ttsWidgetTwo;
        this.resourceWidget = resourceWidget;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
