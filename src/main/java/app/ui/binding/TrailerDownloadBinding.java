/*
 * Binds one of two page layouts into a single holder class. Each page has an inflate overload that
 * inflates its layout and a bind method that walks a fixed chain of id lookups. The chain stops at
 * the first null with a NullPointerException naming the missing id; on success the bind method
 * calls the matching constructor. Both chains begin with the same six lookups, header_layout
 * through download_button, then go on to five history-only or eleven play-only views. The two
 * constructors take twelve and eighteen parameters, which is what separates the overloads.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.LayoutBinding;
import com.tormetra.deepvideoAIgenerator.R;
import views.ViewFinder;

/**
 * Serves two layouts: the trailer history page (fragment_trailer_history, TrailerHistoryFragment,
 * built by inflate(inflater, parent, attach)) and the picture-sing play page
 * (activity_calno_vik_play, CalnoVikPlayActivity, built by inflate(inflater)). Fields a layout
 * lacks stay null; View-typed fields hold the class noted on them and are cast by their readers.
 */
public final class TrailerDownloadBinding implements LayoutBinding {
    public final ConstraintLayout root;

    /**
     * Both constructors fill it from the header_layout lookup, as they do the next five fields.
     */
    public final ConstraintLayout headerLayout;

    /** The history list (a RecyclerView) on the history page; the status-bar spacer on the play page. */
    public final View retryButton;

    public final ImageView iconImage;

    /** A Group on the history page; the save button (LinearLayout) on the play page. */
    public final View actionGroup;

    public final ImageView thumbImage;

    /**
     * Typed View; both constructors fill it from download_button.
     */
    public final View downloadButton;

    /**
     * Only the history-page constructor sets it; a play-page binding leaves it null.
     */
    public final TextView descText;

    /** A Group. */
    public final View emptyGroup;

    /** A QuateTorTrailerConvertProgressBar. */
    public final View progressBar;

    /** A LottieAnimationView. */
    public final View lottieView;

    /**
     * History page only, from cover_image; null on a play-page binding.
     */
    public final ImageView coverImage;

    /**
     * Play page only, found under action_layout; null on a history-page binding.
     */
    public final View actionLayout;

    /** A ConstraintLayout (top bar). */
    public final View trailerHolder;

    /** A VideoView. */
    public final View videoView;

    /**
     * Play page only. logoImage, contentLayout, posterImage and titleText are all null on a
     * history-page binding.
     */
    public final ImageView logoImage;

    public final ConstraintLayout contentLayout;

    /** A QuateTorVideoSeekBar. */
    public final View seekBar;

    /** The share button (LinearLayout). */
    public final View footerLayout;

    public final ImageView posterImage;

    public final TextView titleText;

    /** A ProgressBar. */
    public final View statusView;

    /** A QuateTorDownloadFailedPageView. */
    public final View cardContainer;

    /** Views of fragment_trailer_history. */
    public TrailerDownloadBinding(ConstraintLayout rootView,
                                  ConstraintLayout headerLayout,
                                  View retryButton,
                                  ImageView iconImage,
                                  View actionGroup,
                                  ImageView thumbImage,
                                  View downloadButton,
                                  TextView descText,
                                  View emptyGroup,
                                  View progressBar,
                                  View lottieView,
                                  ImageView coverImage) {
        this.root = rootView;
        this.headerLayout = headerLayout;
        this.retryButton = retryButton;
        this.iconImage = iconImage;
        this.actionGroup = actionGroup;
        this.thumbImage = thumbImage;
        this.downloadButton = downloadButton;
        this.descText = descText;
        this.emptyGroup = emptyGroup;
        this.progressBar = progressBar;
        this.lottieView = lottieView;
        this.coverImage = coverImage;
        // The eleven play-page fields are nulled explicitly because Java requires every final
        // field to be assigned in each constructor.
        this.actionLayout = null;
        this.trailerHolder = null;
        this.videoView = null;
        this.logoImage = null;
        this.contentLayout = null;
        this.seekBar = null;
        this.footerLayout = null;
        this.posterImage = null;
        this.titleText = null;
        this.statusView = null;
        this.cardContainer = null;
    }

    /** Views of activity_calno_vik_play. */
    public TrailerDownloadBinding(ConstraintLayout rootView,
                                  ConstraintLayout headerLayout,
                                  View retryButton,
                                  ImageView iconImage,
                                  View actionGroup,
                                  ImageView thumbImage,
                                  View downloadButton,
                                  View actionLayout,
                                  View trailerHolder,
                                  View videoView,
                                  ImageView logoImage,
                                  ConstraintLayout contentLayout,
                                  View seekBar,
                                  View footerLayout,
                                  ImageView posterImage,
                                  TextView titleText,
                                  View statusView,
                                  View cardContainer) {
        this.root = rootView;
        this.headerLayout = headerLayout;
        this.retryButton = retryButton;
        this.iconImage = iconImage;
        this.actionGroup = actionGroup;
        this.thumbImage = thumbImage;
        this.downloadButton = downloadButton;
        // For the same final-field rule, the five history-only fields are nulled here.
        this.descText = null;
        this.emptyGroup = null;
        this.progressBar = null;
        this.lottieView = null;
        this.coverImage = null;
        this.actionLayout = actionLayout;
        this.trailerHolder = trailerHolder;
        this.videoView = videoView;
        this.logoImage = logoImage;
        this.contentLayout = contentLayout;
        this.seekBar = seekBar;
        this.footerLayout = footerLayout;
        this.posterImage = posterImage;
        this.titleText = titleText;
        this.statusView = statusView;
        this.cardContainer = cardContainer;
    }

    /**
     * Returns the root of whichever layout the binding was built from.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /** The picture-sing play page. */
    public static TrailerDownloadBinding inflate(LayoutInflater inflater) {
        // With null as the parent, the root's layout parameters are not resolved against any
        // container and the view is not attached. The caller must place the returned root itself.
        return bindPlayPage(inflater.inflate(R.layout.activity_calno_vik_play, null, false));
    }

    /** The trailer history page. */
    public static TrailerDownloadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only resolves layout parameters; attachment happens through the explicit
        // addView below. parent must therefore be non-null whenever attachToParent is true.
        View rootView = inflater.inflate(R.layout.fragment_trailer_history, parent, false);
        if (attachToParent) {
            // The view is added before the lookups run, so if bindHistoryPage throws, the inflated
            // tree is already attached to parent.
            parent.addView(rootView);
        }
        return bindHistoryPage(rootView);
    }

    /**
     * Public, so it can also bind a history-layout tree inflated elsewhere. That tree must contain
     * all eleven ids checked below.
     */
    public static TrailerDownloadBinding bindHistoryPage(View rootView) {
        int id;
        // Each break leaves id at the lookup that failed. For example, if desc_text is absent, the
        // first six lookups succeed and id is R.id.desc_text when the block exits, so the message
        // ends with that resource's full name.
        missingId:
        {
            id = R.id.header_layout;
            // The result goes straight into a typed local. A view of a different class under this
            // id therefore fails with ClassCastException instead of the missing-view message.
            ConstraintLayout headerLayout = ViewFinder.findChildViewById(id, rootView);
            if (headerLayout == null) break missingId;
            id = R.id.retry_button;
            View retryButton = ViewFinder.findChildViewById(id, rootView);
            if (retryButton == null) break missingId;
            id = R.id.icon_image;
            ImageView iconImage = ViewFinder.findChildViewById(id, rootView);
            if (iconImage == null) break missingId;
            id = R.id.action_group;
            View actionGroup = ViewFinder.findChildViewById(id, rootView);
            if (actionGroup == null) break missingId;
            id = R.id.thumb_image;
            ImageView thumbImage = ViewFinder.findChildViewById(id, rootView);
            if (thumbImage == null) break missingId;
            id = R.id.download_button;
            View downloadButton = ViewFinder.findChildViewById(id, rootView);
            if (downloadButton == null) break missingId;
            id = R.id.desc_text;
            TextView descText = ViewFinder.findChildViewById(id, rootView);
            if (descText == null) break missingId;
            id = R.id.empty_group;
            View emptyGroup = ViewFinder.findChildViewById(id, rootView);
            if (emptyGroup == null) break missingId;
            id = R.id.progress_bar;
            View progressBar = ViewFinder.findChildViewById(id, rootView);
            if (progressBar == null) break missingId;
            id = R.id.lottie_view;
            View lottieView = ViewFinder.findChildViewById(id, rootView);
            if (lottieView == null) break missingId;
            id = R.id.cover_image;
            ImageView coverImage = ViewFinder.findChildViewById(id, rootView);
            if (coverImage == null) break missingId;
            // The root cast requires the history layout's top element to be a ConstraintLayout.
            return new TrailerDownloadBinding((ConstraintLayout) rootView, headerLayout, retryButton, iconImage, actionGroup, thumbImage, downloadButton, descText, emptyGroup, progressBar, lottieView, coverImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Runs the same first six lookups as bindHistoryPage, then the eleven play-page ids. A tree
     * lacking any of them, such as a history-page tree, fails at the first play-only id it does
     * not contain.
     */
    public static TrailerDownloadBinding bindPlayPage(View rootView) {
        int id;
        missingId:
        {
            id = R.id.header_layout;
            ConstraintLayout headerLayout = ViewFinder.findChildViewById(id, rootView);
            if (headerLayout == null) break missingId;
            id = R.id.retry_button;
            View retryButton = ViewFinder.findChildViewById(id, rootView);
            if (retryButton == null) break missingId;
            id = R.id.icon_image;
            ImageView iconImage = ViewFinder.findChildViewById(id, rootView);
            if (iconImage == null) break missingId;
            id = R.id.action_group;
            View actionGroup = ViewFinder.findChildViewById(id, rootView);
            if (actionGroup == null) break missingId;
            id = R.id.thumb_image;
            ImageView thumbImage = ViewFinder.findChildViewById(id, rootView);
            if (thumbImage == null) break missingId;
            id = R.id.download_button;
            View downloadButton = ViewFinder.findChildViewById(id, rootView);
            if (downloadButton == null) break missingId;
            id = R.id.action_layout;
            View actionLayout = ViewFinder.findChildViewById(id, rootView);
            if (actionLayout == null) break missingId;
            id = R.id.trailer_holder;
            View trailerHolder = ViewFinder.findChildViewById(id, rootView);
            if (trailerHolder == null) break missingId;
            id = R.id.video_view;
            View videoView = ViewFinder.findChildViewById(id, rootView);
            if (videoView == null) break missingId;
            id = R.id.logo_image;
            ImageView logoImage = ViewFinder.findChildViewById(id, rootView);
            if (logoImage == null) break missingId;
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewFinder.findChildViewById(id, rootView);
            if (contentLayout == null) break missingId;
            id = R.id.seek_bar;
            View seekBar = ViewFinder.findChildViewById(id, rootView);
            if (seekBar == null) break missingId;
            id = R.id.footer_layout;
            View footerLayout = ViewFinder.findChildViewById(id, rootView);
            if (footerLayout == null) break missingId;
            id = R.id.poster_image;
            ImageView posterImage = ViewFinder.findChildViewById(id, rootView);
            if (posterImage == null) break missingId;
            id = R.id.title_text;
            TextView titleText = ViewFinder.findChildViewById(id, rootView);
            if (titleText == null) break missingId;
            id = R.id.status_view;
            View statusView = ViewFinder.findChildViewById(id, rootView);
            if (statusView == null) break missingId;
            id = R.id.card_container;
            View cardContainer = ViewFinder.findChildViewById(id, rootView);
            if (cardContainer == null) break missingId;
            // Builds through the eighteen-parameter constructor, whose first seven arguments match
            // the history-page constructor in order.
            return new TrailerDownloadBinding((ConstraintLayout) rootView, headerLayout, retryButton, iconImage, actionGroup, thumbImage, downloadButton, actionLayout, trailerHolder, videoView, logoImage, contentLayout, seekBar, footerLayout, posterImage, titleText, statusView, cardContainer);
        }
        // Reached only through a break, with id naming the absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
