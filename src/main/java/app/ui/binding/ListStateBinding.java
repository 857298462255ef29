/*
 * Binds a list screen that exists in three layout forms, with the fields widened to View,
 * ViewGroup or Object so one class fits all of them. Each constructor maps its form's widgets into
 * the same slots, often under names that do not match, such as the empty-state image landing in
 * videoView. Only the RelativeLayout pull-to-refresh form is built here, by inflate, which checks
 * each required view in turn and stops at the first one missing. Nothing records which form an
 * instance holds, so callers tell them apart by the class of root or of the slots.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.baselib.widgets.QuateTorVideoView;
import com.tormetra.deepvideoAIgenerator.R;

import app.base.LayoutBinding;
import app.binding.TitleBarBinding;
import views.ViewFinder;

public final class ListStateBinding implements LayoutBinding {
    public final View root;

    public final View videoView;
    public final ViewGroup listContainer;
    public final RecyclerView mainList;
    /**
     * Typed Object because one form stores a TitleBarBinding, which is not a View, while the
     * others store a LottieAnimationView or a RecyclerView.
     */
    public final Object extraContent;
    public final View emptyView;
    public final TextView emptyText;
    public final View footerView;

    /**
     * ConstraintLayout layout. videoView is an QuateTorVideoView, listContainer a CardView, emptyView
     * an QuateTorPrinterEditText and footerView a TextView.
     */
    public ListStateBinding(ConstraintLayout root, QuateTorPrinterEditText emptyView, QuateTorVideoView videoView,
            CardView listContainer, LottieAnimationView extraContent, RecyclerView mainList,
            TextView emptyText, TextView footerView) {
this.root = root;

        this.videoView = videoView;
        this.listContainer = listContainer;
        this.mainList = mainList;
        this.extraContent = extraContent;
        this.emptyView = emptyView;
        this.emptyText = emptyText;
        this.footerView = footerView;
    }

    /**
     * This is the form inflate uses. videoView gets the iv_empty image, emptyView the empty
     * layout, listContainer the SwipeRefreshLayout, extraContent the title bar binding and
     * footerView the view_line view.
     */
    public ListStateBinding(RelativeLayout root, ImageView videoView, RelativeLayout emptyView,
            RecyclerView mainList, TextView emptyText, SwipeRefreshLayout listContainer,
            TitleBarBinding extraContent, View footerView) {
this.root = root;

        this.videoView = videoView;
        this.listContainer = listContainer;
        this.mainList = mainList;
        this.extraContent = extraContent;
        this.emptyView = emptyView;
        this.emptyText = emptyText;
        this.footerView = footerView;
    }

    /**
     * In the third form, videoView holds an EditText and extraContent holds a second RecyclerView
     * beside mainList.
     */
    public ListStateBinding(RelativeLayout root, EditText videoView, LinearLayout listContainer,
            RecyclerView mainList, RecyclerView extraContent, RelativeLayout emptyView,
            TextView emptyText, TextView footerView) {
this.root = root;

        this.videoView = videoView;
        this.listContainer = listContainer;
        this.mainList = mainList;
        this.extraContent = extraContent;
        this.emptyView = emptyView;
        this.emptyText = emptyText;
        this.footerView = footerView;
    }

    /**
     * Inflates the points detail page (activity_ai_consumption) in the pull-to-refresh form: the
     * title bar, the refreshable list, and the empty state with its image and text. Every child is
     * required; the first one not found aborts with an exception naming it.
     */
    public static ListStateBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_ai_consumption, null, false);
        // id always holds the id being looked up, so after a break it still names the view that
        // was not found.
        int id;
        missingId:
        {
            // Each lookup is followed by a null check that leaves the labeled block. Views after
            // the failing one are never searched.
            id = R.id.iv_empty;
            ImageView emptyImage = ViewFinder.findChildViewById(id, rootView);
            if (emptyImage == null) break missingId;
            id = R.id.emptyLayout;
            RelativeLayout emptyLayout = ViewFinder.findChildViewById(id, rootView);
            if (emptyLayout == null) break missingId;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewFinder.findChildViewById(id, rootView);
            if (recyclerView == null) break missingId;
            id = R.id.emptyText;
            TextView emptyText = ViewFinder.findChildViewById(id, rootView);
            if (emptyText == null) break missingId;
            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewFinder.findChildViewById(id, rootView);
            if (refreshLayout == null) break missingId;
            id = R.id.title_bar;
            View titleBarView = ViewFinder.findChildViewById(id, rootView);
            if (titleBarView == null) break missingId;
            // The title bar binding is created only after its view is confirmed present, so bind
            // never receives null here.
            TitleBarBinding titleBar = TitleBarBinding.bind(titleBarView);
            id = R.id.view_line;
            View lineView = ViewFinder.findChildViewById(id, rootView);
            if (lineView == null) break missingId;
            // Reached only when all seven lookups succeeded. The cast requires the layout's top
            // element to be a RelativeLayout.
            return new ListStateBinding((RelativeLayout) rootView, emptyImage, emptyLayout, recyclerView, emptyText,
                    refreshLayout, titleBar, lineView);
        }
        // Reached only through a break. Example: if refreshLayout is absent, the first four checks
        // pass and id equals R.id.refreshLayout when the break fires. getResourceName then turns
        // it into the package:type/name form that ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
