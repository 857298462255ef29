/*
 * Holds the views of a recording-guide screen that exists in three layouts, each with its own
 * constructor, which sets mode to 0, 1 or 2. Most fields are typed as View or ViewGroup so that
 * one field can hold a different widget in each layout. mode is the only record of which layout
 * built the object, so check it before casting a field to a concrete class. The root, the three
 * ConstraintLayout panels, the cover image and the two text labels keep the same type in every
 * layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorDownloadFailedPageView;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorVideoSeekBar;
import com.tormetra.libaiperson.widgets.AiRecordGuideView;

import xyz.doikki.videoplayer.player.VideoView;

public final class RecordGuideBinding implements ViewBinding {
    /**
     * Holds 0, 1 or 2, fixed by the constructor that ran; no constructor takes it as an argument.
     */
    public final int mode;
    public final ConstraintLayout root;
    public final ConstraintLayout leftPanel;
    public final ConstraintLayout rightPanel;
    public final ConstraintLayout bottomPanel;
    public final ImageView cover;
    /**
     * controls is a ConstraintLayout in mode 0, an QuateTorVideoSeekBar in mode 1 and a
     * LinearLayoutCompat in mode 2.
     */
    public final View controls;
    /**
     * Declared as FrameLayout, it holds an QuateTorPointsView in mode 0, an
     * QuateTorDownloadFailedPageView in mode 1 and an AiRecordGuideView in mode 2. All three must
     * extend FrameLayout for these assignments to compile.
     */
    public final android.view.ViewGroup guide;
    /**
     * thumbnail, secondThumbnail and extraImage are ImageViews in modes 0 and 1 but RecyclerViews
     * in mode 2.
     */
    public final View thumbnail;
    public final View secondThumbnail;
    public final View extraImage;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * infoBar and progress are TextViews in mode 0, a LinearLayout and a ProgressBar in mode 1,
     * and TextViews again in mode 2.
     */
    public final View infoBar;
    public final View progress;
    /**
     * overlay and shadow are ImageViews in mode 0, LinearLayouts in mode 1 and TextViews in mode
     * 2.
     */
    public final View overlay;
    public final View shadow;
    public final View divider;
    /**
     * videoView is the player VideoView in modes 0 and 1 and an untyped View in mode 2. spacer is
     * a Space only in mode 0.
     */
    public final View videoView;
    public final View spacer;

    /**
     * Mode 0 constructor. Its parameter order matches neither the field order nor the other
     * constructors, so match arguments by type and name when calling it.
     */
    public RecordGuideBinding(ConstraintLayout root, QuateTorPointsView guide, View divider,
            ConstraintLayout leftPanel, ConstraintLayout rightPanel, ImageView cover,
            ImageView thumbnail, ImageView secondThumbnail, ImageView extraImage, ImageView overlay,
            ImageView shadow, VideoView videoView, TextView titleText, ConstraintLayout bottomPanel,
            ConstraintLayout controls, TextView subtitleText, Space spacer, TextView infoBar,
            TextView progress) {
        this.mode = 0;
        this.root = root;
        this.guide = guide;
        this.divider = divider;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.cover = cover;
        this.thumbnail = thumbnail;
        this.secondThumbnail = secondThumbnail;
        this.extraImage = extraImage;
        this.overlay = overlay;
        this.shadow = shadow;
        this.videoView = videoView;
        this.titleText = titleText;
        this.bottomPanel = bottomPanel;
        this.controls = controls;
        this.subtitleText = subtitleText;
        this.spacer = spacer;
        this.infoBar = infoBar;
        this.progress = progress;
    }

    /**
     * Mode 1 constructor. Several parameters share a type (four ConstraintLayouts including root,
     * four ImageViews and three LinearLayouts), so swapped arguments of the same type still
     * compile and only show up as wrong views at runtime.
     */
    public RecordGuideBinding(ConstraintLayout root, QuateTorVideoSeekBar controls,
            QuateTorDownloadFailedPageView guide, ConstraintLayout leftPanel,
            ConstraintLayout rightPanel, ConstraintLayout bottomPanel, ImageView cover,
            ImageView thumbnail, ImageView secondThumbnail, ImageView extraImage,
            LinearLayout overlay, LinearLayout shadow, LinearLayout infoBar, ProgressBar progress,
            TextView titleText, TextView subtitleText, VideoView videoView, View divider, View spacer) {
        this.mode = 1;
        this.root = root;
        this.controls = controls;
        this.guide = guide;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.bottomPanel = bottomPanel;
        this.cover = cover;
        this.thumbnail = thumbnail;
        this.secondThumbnail = secondThumbnail;
        this.extraImage = extraImage;
        this.overlay = overlay;
        this.shadow = shadow;
        this.infoBar = infoBar;
        this.progress = progress;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.videoView = videoView;
        this.divider = divider;
        this.spacer = spacer;
    }

    /**
     * Mode 2 constructor. Six TextViews arrive in a row, from titleText through shadow, so their
     * order alone decides which label lands in which field.
     */
    public RecordGuideBinding(ConstraintLayout root, ConstraintLayout leftPanel,
            ConstraintLayout rightPanel, ConstraintLayout bottomPanel, ImageView cover,
            LinearLayoutCompat controls, AiRecordGuideView guide, RecyclerView thumbnail,
            RecyclerView secondThumbnail, RecyclerView extraImage, TextView titleText,
            TextView subtitleText, TextView infoBar, TextView progress, TextView overlay,
            TextView shadow, View divider, View videoView, View spacer) {
        this.mode = 2;
        this.root = root;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.bottomPanel = bottomPanel;
        this.cover = cover;
        this.controls = controls;
        this.guide = guide;
        this.thumbnail = thumbnail;
        this.secondThumbnail = secondThumbnail;
        this.extraImage = extraImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoBar = infoBar;
        this.progress = progress;
        this.overlay = overlay;
        this.shadow = shadow;
        this.divider = divider;
        this.videoView = videoView;
        this.spacer = spacer;
    }

    /**
     * Every branch returns root, so mode has no effect on the result and an out-of-range value
     * still returns the same root.
     */
    public final ConstraintLayout getRoot() {
        switch (this.mode) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            default:
                return this.root;
        }
    }
}
