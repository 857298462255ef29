/*
 * Bundles the views of the assistant chat screen: a toolbar with back and close images and title
 * texts, the message and history lists, the input view, a send image, an empty layout and a
 * pull-to-refresh container. The constructor only copies each argument into the field of the same
 * name. getRoot returns rootLayout for the ViewBinding contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tormetra.baselib.widgets.DeepAiHelperInputView;

import androidx.viewbinding.ViewBinding;

/**
 * DeepAI 助手视图绑定。
 */
public final class DeepAiHelperFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout toolbarLayout;
    public final ImageView backImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView closeImage;
    public final View divider;
    public final RecyclerView messageList;
    public final ImageView sendImage;
    public final LinearLayout emptyLayout;
    public final TextView hintText;
    public final TextView counterText;
    public final DeepAiHelperInputView inputView;
    public final NestedScrollView scrollView;
    public final RecyclerView historyList;
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Arguments follow view type rather than field order. messageList and historyList are both
     * RecyclerViews and four TextViews sit together, so a swap between same-typed arguments
     * compiles and binds the wrong view.
     */
    public DeepAiHelperFragmentBinding(
        ConstraintLayout rootLayout,
        ConstraintLayout toolbarLayout,
        DeepAiHelperInputView inputView,
        ImageView backImage,
        ImageView closeImage,
        ImageView sendImage,
        NestedScrollView scrollView,
        RecyclerView messageList,
        LinearLayout emptyLayout,
        RecyclerView historyList,
        SwipeRefreshLayout refreshLayout,
        TextView titleText,
        TextView subtitleText,
        TextView hintText,
        TextView counterText,
        View divider
    ) {
        // Arguments are stored as given with no null check, so a null view only surfaces when its
        // field is used.
        this.rootLayout = rootLayout;
        this.toolbarLayout = toolbarLayout;
        this.inputView = inputView;
        this.backImage = backImage;
        this.closeImage = closeImage;
        this.sendImage = sendImage;
        this.scrollView = scrollView;
        this.messageList = messageList;
        this.emptyLayout = emptyLayout;
        this.historyList = historyList;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.counterText = counterText;
        this.divider = divider;
    }

    /**
     * Returns the ConstraintLayout given as rootLayout. The binding performs no lookups of its
     * own.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
