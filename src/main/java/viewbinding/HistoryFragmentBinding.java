/*
 * View binding shared by two history layouts. Each static factory inflates its own layout with no
 * parent, looks up the bottom spacer, the empty-data hint and the history list by ID, and returns
 * a binding tagged variant 1 or variant 2. If a view is missing, the factory throws
 * NullPointerException naming the resource of the first ID that was not found. getRoot returns the
 * same root layout for every variant.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormetra.libaiperson.R;
import views.ViewFinder;

public final class HistoryFragmentBinding implements ViewBinding {
    public final View bottomIntervalView;
    public final ConstraintLayout rootView;
    public final LinearLayout emptyDataHintView;
    public final RecyclerView historyRecyclerView;
    /**
     * Records which factory built the binding: 1 for the person-history layout and 2 for the
     * sing-history layout. The constructor accepts any value.
     */
    public final int variant;

    public HistoryFragmentBinding(ConstraintLayout rootView, View bottomIntervalView,
                                   LinearLayout emptyDataHintView,
                                   RecyclerView historyRecyclerView,
                                   int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.bottomIntervalView = bottomIntervalView;
        this.emptyDataHintView = emptyDataHintView;
        this.historyRecyclerView = historyRecyclerView;
    }

    public static HistoryFragmentBinding inflatePersonHistory(LayoutInflater inflater) {
        // The layout is inflated with a null parent and attachToRoot false, so the caller has to
        // attach the returned root itself.
        View rootView = inflater.inflate(R.layout.fragment_ai_person_history, null, false);
        // id is reassigned before each lookup, so after a failed lookup it still holds the ID of
        // the missing view for the error message.
        int id = R.id.bottom_interval_v;
        View bottomIntervalView = ViewFinder.findChildViewById(id, rootView);
        if (bottomIntervalView != null) {
            id = R.id.empty_data_hint_view;
            LinearLayout emptyDataHintView = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (emptyDataHintView != null) {
                id = R.id.pic_dance_history_rv;
                RecyclerView historyRecyclerView = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
                if (historyRecyclerView != null) {
                    // The cast requires the layout's root element to be a ConstraintLayout. Any
                    // other root type throws ClassCastException here.
                    return new HistoryFragmentBinding((ConstraintLayout) rootView, bottomIntervalView,
                            emptyDataHintView, historyRecyclerView, 1);
                }
            }
        }
        // Reached only when a lookup returns null. For example, if the hint view is missing, id
        // holds the empty_data_hint_view ID and its full resource name appears in the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static HistoryFragmentBinding inflatePicSingHistory(LayoutInflater inflater) {
        // Follows the same steps as inflatePersonHistory, but uses the other module's layout and
        // IDs and tags the binding as variant 2.
        View rootView = inflater.inflate(com.tormetra.libaipicsing.R.layout.fragment_ai_pic_sing_history, null, false);
        int id = com.tormetra.libaipicsing.R.id.bottom_interval_v;
        View bottomIntervalView = ViewFinder.findChildViewById(id, rootView);
        if (bottomIntervalView != null) {
            id = com.tormetra.libaipicsing.R.id.empty_data_hint_view;
            LinearLayout emptyDataHintView = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (emptyDataHintView != null) {
                id = com.tormetra.libaipicsing.R.id.pic_sing_history_rv;
                RecyclerView historyRecyclerView = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
                if (historyRecyclerView != null) {
                    return new HistoryFragmentBinding((ConstraintLayout) rootView, bottomIntervalView,
                            emptyDataHintView, historyRecyclerView, 2);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final ConstraintLayout getRoot() {
        // Every case returns rootView, so the variant never changes the result.
        switch (this.variant) {
            case 0:
                return this.rootView;
            case 1:
                return this.rootView;
            default:
                return this.rootView;
        }
    }
}
