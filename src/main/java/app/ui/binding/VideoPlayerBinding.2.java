package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import bindingapi.LayoutBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorControlVideoView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.widgets.ScalableVideoView;

/**
 * Player binding shared by three layouts. Only titleText and actionText are TextViews in all of
 * them; the rest change type with variant.
 */
public final class VideoPlayerBinding implements LayoutBinding {
    // Tells which of the layouts sharing this class the binding was built for
    public final int variant;

    public final ConstraintLayout rootView;

    public final TextView actionText;

    public final View btnBackward;

    public final View btnForward;

    public final View btnPlayPause;

    public final View coverImage;

    public final View currentSeek;

    public final View linWifiNot;

    public final TextView titleText;

    public final View videoView;

    /**
     * Variant 0 stores a LinearLayoutCompat, ImageView controls, TextView seek and Wi-Fi views,
     * and a ScalableVideoView.
     */
    public VideoPlayerBinding(ConstraintLayout rootView,
                              LinearLayoutCompat btnBackward,
                              ImageView btnForward,
                              ImageView btnPlayPause,
                              ImageView coverImage,
                              TextView titleText,
                              TextView actionText,
                              TextView currentSeek,
                              TextView linWifiNot,
                              ScalableVideoView videoView) {
        this.variant = 0;
        this.rootView = rootView;
        this.btnBackward = btnBackward;
        this.btnForward = btnForward;
        this.btnPlayPause = btnPlayPause;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.actionText = actionText;
        this.currentSeek = currentSeek;
        this.linWifiNot = linWifiNot;
        this.videoView = videoView;
    }

    /**
     * Every branch returns rootView, so variant 0, 1 or 2 makes no difference here.
     */
    public final ConstraintLayout getRoot() {
        switch (variant) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            default:
                return rootView;
        }
    }

    /**
     * Variant 2 puts a RecyclerView in linWifiNot, a LottieAnimationView in coverImage and an
     * QuateTorControlVideoView in videoView.
     */
    public VideoPlayerBinding(ConstraintLayout rootView,
                              QuateTorPrinterEditText btnBackward,
                              LinearLayout btnForward,
                              LinearLayout btnPlayPause,
                              LottieAnimationView coverImage,
                              RecyclerView linWifiNot,
                              TextView titleText,
                              TextView actionText,
                              TextView currentSeek,
                              QuateTorControlVideoView videoView) {
        this.variant = 2;
        this.rootView = rootView;
        this.btnBackward = btnBackward;
        this.btnForward = btnForward;
        this.btnPlayPause = btnPlayPause;
        this.coverImage = coverImage;
        this.linWifiNot = linWifiNot;
        this.titleText = titleText;
        this.actionText = actionText;
        this.currentSeek = currentSeek;
        this.videoView = videoView;
    }

    /**
     * Variant 1 stores QuateTorPrinterEditText controls, a LottieAnimationView in currentSeek, a
     * NestedScrollView in linWifiNot and a plain VideoView.
     */
    public VideoPlayerBinding(ConstraintLayout rootView,
                              QuateTorPrinterEditText btnBackward,
                              QuateTorPrinterEditText btnForward,
                              QuateTorPrinterEditText btnPlayPause,
                              LinearLayout coverImage,
                              LottieAnimationView currentSeek,
                              NestedScrollView linWifiNot,
                              TextView titleText,
                              TextView actionText,
                              VideoView videoView) {
        this.variant = 1;
        this.rootView = rootView;
        this.btnBackward = btnBackward;
        this.btnForward = btnForward;
        this.btnPlayPause = btnPlayPause;
        this.coverImage = coverImage;
        this.currentSeek = currentSeek;
        this.linWifiNot = linWifiNot;
        this.titleText = titleText;
        this.actionText = actionText;
        this.videoView = videoView;
    }
}
