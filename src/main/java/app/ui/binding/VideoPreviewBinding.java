/*
 * Binds a video-preview screen that exists in three forms, each with its own constructor and a
 * fixed variant of 0, 1 or 2. inflate is the only method here that creates views. It inflates one
 * layout, looks up twenty-one children by ID in a fixed order, fails with the first missing one,
 * and passes the rest to the variant-0 constructor. Many fields are typed broadly, so the same
 * field holds different widget types per variant, and callers must check variant before casting.
 * getRoot returns the root in all cases.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.base.LayoutBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorDownloadFailedPageView;
import com.tormetra.baselib.widgets.QuateTorVideoSeekBar;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorConvertProgressBar;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorDragVideoView;
import views.ViewLookup;

import xyz.doikki.videoplayer.player.VideoView;

public final class VideoPreviewBinding implements LayoutBinding {
    // Tells which of the merged layouts this binding was built from.
    public final int variant;

    public final ConstraintLayout rootView;

    /**
     * A QuateTorVideoSeekBar in variants 0 and 2, but a LottieAnimationView in variant 1.
     */
    public final View controlView;

    /**
     * A QuateTorDownloadFailedPageView in variants 0 and 2, but a Group in variant 1.
     */
    public final View stateView;

    /**
     * ConstraintLayout in every variant, so no variant check is needed to use these two fields.
     */
    public final ConstraintLayout primaryLayout;

    public final ConstraintLayout secondaryLayout;

    /**
     * A ConstraintLayout in variants 0 and 2, but a QuateTorConvertProgressBar in variant 1.
     */
    public final ViewGroup progressContainer;

    /**
     * ImageView in every variant.
     */
    public final ImageView primaryImage;

    public final ImageView secondaryImage;

    public final ImageView tertiaryImage;

    /**
     * A ConstraintLayout in variant 0, a CardView in variant 1 and an ImageView in variant 2.
     */
    public final View previewPanel;

    /**
     * A ConstraintLayout in variant 0, but an ImageView in variants 1 and 2.
     */
    public final View footerPanel;

    public final LinearLayout primaryRow;

    /**
     * A LinearLayout in variants 0 and 2, but a ScrollView in variant 1.
     */
    public final ViewGroup contentRow;

    /**
     * A ProgressBar in variant 0, a TextView in variant 1 and a LinearLayout in variant 2.
     */
    public final View loadingView;

    /**
     * A TextView in variants 0 and 1, but a LinearLayout in variant 2.
     */
    public final View statusView;

    /**
     * A ProgressBar in variants 0 and 2, but a RecyclerView in variant 1.
     */
    public final View progressView;

    /**
     * TextView in every variant.
     */
    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView hintText;

    /**
     * A QuateTorDragVideoView in variant 0, a TextView in variant 1 and a VideoView in variant 2,
     * so playback calls need a variant check first.
     */
    public final View videoView;

    public final View dividerView;

    public final View bottomDivider;

    /**
     * Builds variant 2. Here videoView holds a VideoView, stateView an QuateTorDownloadFailedPageView
     * and loadingView a LinearLayout, unlike the other constructors.
     */
    public VideoPreviewBinding(ConstraintLayout rootView, QuateTorVideoSeekBar controlView,
            QuateTorDownloadFailedPageView stateView, ConstraintLayout primaryLayout, ConstraintLayout secondaryLayout,
            ConstraintLayout progressContainer, ImageView primaryImage, ImageView secondaryImage,
            ImageView tertiaryImage, ImageView previewPanel, ImageView footerPanel, LinearLayout primaryRow,
            LinearLayout contentRow, LinearLayout loadingView, LinearLayout statusView, ProgressBar progressView,
            TextView titleText, TextView subtitleText, TextView hintText, VideoView videoView, View dividerView,
            View bottomDivider) {
        // Fixed here rather than passed in, so the variant always matches this overload's
        // parameter types.
        this.variant = 2;
        this.rootView = rootView;
        this.controlView = controlView;
        this.stateView = stateView;
        this.primaryLayout = primaryLayout;
        this.secondaryLayout = secondaryLayout;
        this.progressContainer = progressContainer;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.tertiaryImage = tertiaryImage;
        this.previewPanel = previewPanel;
        this.footerPanel = footerPanel;
        this.primaryRow = primaryRow;
        this.contentRow = contentRow;
        this.loadingView = loadingView;
        this.statusView = statusView;
        this.progressView = progressView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.videoView = videoView;
        this.dividerView = dividerView;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Each lookup result is cast to its expected type as soon as it is found. A view with the
     * right ID but another type therefore throws ClassCastException at that step instead of being
     * reported as missing.
     */
    public static VideoPreviewBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the returned tree has no parent;
        // the caller must add getRoot() to a container to show it.
        View view = inflater.inflate(2131558500, null, false);
        // id is reassigned before every lookup, so after a null result it still holds the ID that
        // failed. For example, if controlView and stateView are found but primaryLayout is not, id
        // holds the third ID, the later eighteen lookups are skipped, and the exception names that
        // resource.
        int id = 2131361936;
        QuateTorVideoSeekBar controlView = (QuateTorVideoSeekBar) ViewLookup.findChildViewById(id, view);
        if (controlView != null) {
            id = 2131361947;
            QuateTorDownloadFailedPageView stateView = (QuateTorDownloadFailedPageView) ViewLookup.findChildViewById(id, view);
            if (stateView != null) {
                id = 2131362114;
                ConstraintLayout primaryLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
                if (primaryLayout != null) {
                    id = 2131362142;
                    ConstraintLayout secondaryLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
                    if (secondaryLayout != null) {
                        id = 2131362330;
                        ConstraintLayout progressContainer = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
                        if (progressContainer != null) {
                            id = 2131362350;
                            ConstraintLayout previewPanel = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
                            if (previewPanel != null) {
                                id = 2131362377;
                                ConstraintLayout footerPanel = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
                                if (footerPanel != null) {
                                    id = 2131362862;
                                    ImageView primaryImage = (ImageView) ViewLookup.findChildViewById(id, view);
                                    if (primaryImage != null) {
                                        id = 2131362951;
                                        ImageView secondaryImage = (ImageView) ViewLookup.findChildViewById(id, view);
                                        if (secondaryImage != null) {
                                            id = 2131363100;
                                            ImageView tertiaryImage = (ImageView) ViewLookup.findChildViewById(id, view);
                                            if (tertiaryImage != null) {
                                                id = 2131363237;
                                                LinearLayout primaryRow = (LinearLayout) ViewLookup.findChildViewById(id, view);
                                                if (primaryRow != null) {
                                                    id = 2131363240;
                                                    LinearLayout contentRow = (LinearLayout) ViewLookup.findChildViewById(id, view);
                                                    if (contentRow != null) {
                                                        id = 2131363471;
                                                        ProgressBar progressView = (ProgressBar) ViewLookup.findChildViewById(id, view);
                                                        if (progressView != null) {
                                                            id = 2131363531;
                                                            ProgressBar loadingView = (ProgressBar) ViewLookup.findChildViewById(id, view);
                                                            if (loadingView != null) {
                                                                id = 2131364192;
                                                                TextView titleText = (TextView) ViewLookup.findChildViewById(id, view);
                                                                if (titleText != null) {
                                                                    id = 2131364277;
                                                                    TextView subtitleText = (TextView) ViewLookup.findChildViewById(id, view);
                                                                    if (subtitleText != null) {
                                                                        id = 2131364776;
                                                                        TextView hintText = (TextView) ViewLookup.findChildViewById(id, view);
                                                                        if (hintText != null) {
                                                                            id = 2131364781;
                                                                            TextView statusView = (TextView) ViewLookup.findChildViewById(id, view);
                                                                            if (statusView != null) {
                                                                                id = 2131364839;
                                                                                // Taken as plain View, so any widget type with this
                                                                                // ID passes; the same holds for bottomDivider.
                                                                                View dividerView = ViewLookup.findChildViewById(id, view);
                                                                                if (dividerView != null) {
                                                                                    id = 2131364884;
                                                                                    QuateTorDragVideoView videoView = (QuateTorDragVideoView) ViewLookup.findChildViewById(id, view);
                                                                                    if (videoView != null) {
                                                                                        id = 2131364909;
                                                                                        View bottomDivider = ViewLookup.findChildViewById(id, view);
                                                                                        if (bottomDivider != null) {
                                                                                            // Argument order differs from lookup order.
                                                                                            // previewPanel and footerPanel come before the
                                                                                            // images, and videoView comes after dividerView, to
                                                                                            // match the variant-0 constructor. The variant-2
                                                                                            // overload also has twenty-two parameters, but a
                                                                                            // ConstraintLayout previewPanel cannot fill its
                                                                                            // ImageView slot, so variant 0 is chosen. The root
                                                                                            // cast here happens only after every lookup
                                                                                            // succeeds.
                                                                                            return new VideoPreviewBinding((ConstraintLayout) view, controlView, stateView, primaryLayout, secondaryLayout, progressContainer, previewPanel, footerPanel, primaryImage, secondaryImage, tertiaryImage, primaryRow, contentRow, progressView, loadingView, titleText, subtitleText, hintText, statusView, dividerView, videoView, bottomDivider);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns the recorded ID into its
        // resource name, or throws Resources.NotFoundException if the ID is unknown.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final ConstraintLayout getRoot() {
        // rootView is already typed ConstraintLayout, so every branch returns it without a cast
        // and cannot fail.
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
     * Builds variant 1, where many fields hold unrelated widgets. progressContainer is an
     * QuateTorConvertProgressBar, controlView a LottieAnimationView, stateView a Group, contentRow a
     * ScrollView, progressView a RecyclerView, and loadingView and videoView are TextViews. Casts
     * that are valid for variant 0 fail on these.
     */
    public VideoPreviewBinding(ConstraintLayout rootView, QuateTorConvertProgressBar progressContainer, View dividerView,
            ConstraintLayout primaryLayout, CardView previewPanel, ConstraintLayout secondaryLayout,
            ImageView primaryImage, ImageView secondaryImage, ImageView tertiaryImage, ImageView footerPanel,
            LinearLayout primaryRow, LottieAnimationView controlView, Group stateView, TextView titleText,
            ScrollView contentRow, RecyclerView progressView, TextView subtitleText, TextView hintText,
            TextView statusView, TextView loadingView, TextView videoView, View bottomDivider) {
        // Fixed here so the variant always agrees with the unrelated widget types this overload
        // stores.
        this.variant = 1;
        this.rootView = rootView;
        this.progressContainer = progressContainer;
        this.dividerView = dividerView;
        this.primaryLayout = primaryLayout;
        this.previewPanel = previewPanel;
        this.secondaryLayout = secondaryLayout;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.tertiaryImage = tertiaryImage;
        this.footerPanel = footerPanel;
        this.primaryRow = primaryRow;
        this.controlView = controlView;
        this.stateView = stateView;
        this.titleText = titleText;
        this.contentRow = contentRow;
        this.progressView = progressView;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.statusView = statusView;
        this.loadingView = loadingView;
        this.videoView = videoView;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Builds variant 0, the one inflate produces. videoView is an QuateTorDragVideoView, and both
     * progressView and loadingView are ProgressBars.
     */
    public VideoPreviewBinding(ConstraintLayout rootView, QuateTorVideoSeekBar controlView,
            QuateTorDownloadFailedPageView stateView, ConstraintLayout primaryLayout, ConstraintLayout secondaryLayout,
            ConstraintLayout progressContainer, ConstraintLayout previewPanel, ConstraintLayout footerPanel,
            ImageView primaryImage, ImageView secondaryImage, ImageView tertiaryImage, LinearLayout primaryRow,
            LinearLayout contentRow, ProgressBar progressView, ProgressBar loadingView, TextView titleText,
            TextView subtitleText, TextView hintText, TextView statusView, View dividerView,
            QuateTorDragVideoView videoView, View bottomDivider) {
        // Fixed here; this is the overload inflate calls, and its parameter order is the order
        // inflate passes arguments in.
        this.variant = 0;
        this.rootView = rootView;
        this.controlView = controlView;
        this.stateView = stateView;
        this.primaryLayout = primaryLayout;
        this.secondaryLayout = secondaryLayout;
        this.progressContainer = progressContainer;
        this.previewPanel = previewPanel;
        this.footerPanel = footerPanel;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.tertiaryImage = tertiaryImage;
        this.primaryRow = primaryRow;
        this.contentRow = contentRow;
        this.progressView = progressView;
        this.loadingView = loadingView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.statusView = statusView;
        this.dividerView = dividerView;
        this.videoView = videoView;
        this.bottomDivider = bottomDivider;
    }
}
