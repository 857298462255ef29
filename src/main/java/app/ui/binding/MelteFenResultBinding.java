/*
 * Holds the fifteen views of the make-result layout as final fields and builds them from one
 * inflation. inflate looks up each required child in a fixed order inside a labeled block, with id
 * always set before its lookup. The first null result breaks out to a NullPointerException that
 * names that id, so any binding inflate returns has every child field non-null. The constructor
 * stores what it is given and checks nothing, so code that calls it directly must supply a
 * complete set itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.deepvideoAIgenerator.R;

import views.ViewFinder;

/**
 * Binding of the trailer make-result screen (activity_melte_fen_make_result,
 * MelteFenMakeResultActivity). Field names are the ones the screen, MelteFenDetailObserver and
 * MakeResultUpdater read.
 */
public final class MelteFenResultBinding {
    /**
     * The layout's top view rather than a child; inflate casts it, so the layout must have a
     * ConstraintLayout at its root or inflate throws ClassCastException instead of returning.
     */
    public final ConstraintLayout root;
    /** The first 25 characters of the script. */
    public final TextView titleView;
    public final TextView scriptView;
    public final TextView failureText;
    /** Still frame of the made video; a tap plays it. */
    public final ImageView coverImage;
    /** Shown until the detail request answers. */
    public final View loadingView;
    public final View failedView;
    public final View hintView;
    public final View waitingView;
    public final View resultView;
    /** The "making" animation, hidden once the video is made. */
    public final View makingView;
    public final View successContainer;
    public final View tipView;
    public final View shareButton;
    public final View retryButton;

    /**
     * Parameter order must match the call in inflate. Most parameters are plain View, so swapping
     * two of them still compiles and files views under the wrong field names.
     */
    public MelteFenResultBinding(ConstraintLayout root, TextView titleView, TextView scriptView, TextView failureText,
                                 ImageView coverImage, View loadingView, View failedView, View hintView, View waitingView,
                                 View resultView, View makingView, View successContainer, View tipView, View shareButton,
                                 View retryButton) {
        this.root = root;
        this.titleView = titleView;
        this.scriptView = scriptView;
        this.failureText = failureText;
        this.coverImage = coverImage;
        this.loadingView = loadingView;
        this.failedView = failedView;
        this.hintView = hintView;
        this.waitingView = waitingView;
        this.resultView = resultView;
        this.makingView = makingView;
        this.successContainer = successContainer;
        this.tipView = tipView;
        this.shareButton = shareButton;
        this.retryButton = retryButton;
    }

    public static MelteFenResultBinding inflate(LayoutInflater inflater) {
        // With a null parent and false, the root is inflated detached and gets no layout params
        // from a container; attaching it is left to the caller.
        View view = inflater.inflate(R.layout.activity_melte_fen_make_result, null, false);
        // Holds the id of the lookup in progress, so that when a check fails the throw after the
        // block can name it.
        int id;
        // Each null check breaks out of this block straight to the throw; only a run in which all
        // fourteen lookups succeed reaches the return.
        missingId:
        {
            id = R.id.title_view;
            TextView titleView = ViewFinder.findChildViewById(id, view);
            if (titleView == null) break missingId;
            id = R.id.script_view;
            TextView scriptView = ViewFinder.findChildViewById(id, view);
            if (scriptView == null) break missingId;
            id = R.id.failure_text;
            TextView failureText = ViewFinder.findChildViewById(id, view);
            // Example: if failure_text is absent, title_view and script_view pass, id is now
            // R.id.failure_text, the break skips the remaining lookups, and the exception names
            // failure_text.
            if (failureText == null) break missingId;
            id = R.id.cover_image;
            ImageView coverImage = ViewFinder.findChildViewById(id, view);
            if (coverImage == null) break missingId;
            id = R.id.loading_view;
            View loadingView = ViewFinder.findChildViewById(id, view);
            if (loadingView == null) break missingId;
            id = R.id.failed_view;
            View failedView = ViewFinder.findChildViewById(id, view);
            if (failedView == null) break missingId;
            id = R.id.hint_view;
            View hintView = ViewFinder.findChildViewById(id, view);
            if (hintView == null) break missingId;
            id = R.id.waiting_view;
            View waitingView = ViewFinder.findChildViewById(id, view);
            if (waitingView == null) break missingId;
            id = R.id.result_view;
            View resultView = ViewFinder.findChildViewById(id, view);
            if (resultView == null) break missingId;
            id = R.id.making_view;
            View makingView = ViewFinder.findChildViewById(id, view);
            if (makingView == null) break missingId;
            id = R.id.success_container;
            View successContainer = ViewFinder.findChildViewById(id, view);
            if (successContainer == null) break missingId;
            id = R.id.tip_view;
            View tipView = ViewFinder.findChildViewById(id, view);
            if (tipView == null) break missingId;
            id = R.id.share_button;
            View shareButton = ViewFinder.findChildViewById(id, view);
            if (shareButton == null) break missingId;
            id = R.id.retry_button;
            View retryButton = ViewFinder.findChildViewById(id, view);
            if (retryButton == null) break missingId;
            return new MelteFenResultBinding((ConstraintLayout) view, titleView, scriptView, failureText, coverImage,
                    loadingView, failedView, hintView, waitingView, resultView, makingView, successContainer, tipView,
                    shareButton, retryButton);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form, so the message shows which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
