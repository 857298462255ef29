/*
 * Holds direct references to the views of the background-music voice selection screen, so callers
 * reach them without searching the view tree. The constructor stores each passed view in its
 * field, with one renamed slot and two id lookups under the root. getRoot hands back the root
 * layout, as the ViewBinding contract requires. No inflation happens here, so whoever builds the
 * binding must pass views that belong to the given root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.baselib.widgets.QuateTorVideoView;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBgmVoiceSelectWidget;

import androidx.viewbinding.ViewBinding;

/**
 * BGM 音色选择页绑定。
 */
public final class BgmVoiceSelectBinding implements ViewBinding {
    /**
     * The outermost layout, and the only subtree searched by the findViewById calls for the
     * loading and error views.
     */
    public final ConstraintLayout root;

    public final ConstraintLayout contentLayout;
    public final QuateTorBgmVoiceSelectWidget bgmSelector;
    /** container_empty: shown when the list is empty. */
    public final ConstraintLayout emptyView;
    /** ai_load: the loading animation. */
    public final View loadingView;
    /** lottie_load_error: shown when loading failed. */
    public final View errorView;
    public final QuateTorPointsView pointsView;
    public final FrameLayout previewFrame;
    public final QuateTorTopBarView topBar;
    public final ImageView thumbImage;
    public final LinearLayoutCompat topOptions;
    public final QuateTorVideoView videoView;

    public final LinearLayoutCompat bottomOptions;
    public final LinearLayoutCompat toolRow;
    public final RecyclerView styleList;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView hintText;
    public final TextView durationText;
    public final TextView labelText;
    public final TextView valueText;
    public final TextView addPictureText;
    public final TextView errorText;
    public final TextView statusText;
    public final LinearLayoutCompat stepRow;
    public final TextView footerText;

    /**
     * Arguments are grouped by type rather than following field order: ten TextViews, four
     * LinearLayoutCompats and three ConstraintLayouts sit side by side. Passing two same-typed
     * views in swapped places therefore compiles and binds the wrong view.
     */
    public BgmVoiceSelectBinding(
        ConstraintLayout rootLayout,
        QuateTorBgmVoiceSelectWidget bgmSelector,
        QuateTorPointsView pointsView,
        QuateTorTopBarView topBar,
        QuateTorVideoView videoView,
        ConstraintLayout contentLayout,
        ConstraintLayout controlLayout,
        FrameLayout previewFrame,
        ImageView thumbImage,
        LinearLayoutCompat topOptions,
        LinearLayoutCompat bottomOptions,
        LinearLayoutCompat toolRow,
        LinearLayoutCompat stepRow,
        RecyclerView styleList,
        TextView titleText,
        TextView subtitleText,
        TextView hintText,
        TextView durationText,
        TextView labelText,
        TextView valueText,
        TextView addPictureText,
        TextView errorText,
        TextView statusText,
        TextView footerText
    ) {
        this.root = rootLayout;
        this.bgmSelector = bgmSelector;
        this.pointsView = pointsView;
        this.topBar = topBar;
        this.videoView = videoView;
        this.contentLayout = contentLayout;
        // The parameter called controlLayout is stored as emptyView, so callers must pass the
        // empty-list container in that slot.
        this.emptyView = controlLayout;
        // Looked up instead of passed in. findViewById returns null when no descendant has the id,
        // so loadingView and errorView may be null and need a check before use.
        this.loadingView = rootLayout.findViewById(R.id.ai_load);
        this.errorView = rootLayout.findViewById(R.id.lottie_load_error);
        this.previewFrame = previewFrame;
        this.thumbImage = thumbImage;
        this.topOptions = topOptions;
        this.bottomOptions = bottomOptions;
        this.toolRow = toolRow;
        this.stepRow = stepRow;
        this.styleList = styleList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.durationText = durationText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.addPictureText = addPictureText;
        this.errorText = errorText;
        this.statusText = statusText;
        this.footerText = footerText;
    }

    /**
     * Returns the same root passed to the constructor, not a fresh lookup.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
