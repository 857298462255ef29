/*
 * Binds the works-list fragment layout. inflate builds the layout, looks up the list and its empty
 * hint by id, and builds the binding only when both are found; otherwise it throws, naming the id
 * it could not find. The constructor takes views already found, and getRoot returns the layout
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormetra.libaitrailer.R;

/**
 * Views of fragment_trailer_works_list, the works lists a trailer takes materials from: the
 * list and the hint shown while it is empty.
 */
public final class TrailerListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    public final LinearLayout emptyDataHintView;

    public TrailerListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
                              @NonNull LinearLayout emptyDataHintView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.emptyDataHintView = emptyDataHintView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TrailerListBinding inflate(LayoutInflater inflater) {
        // With a null parent the root is inflated without a container's layout params.
        return inflate(inflater, null);
    }

    public static TrailerListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.fragment_trailer_works_list, parent, false);
        // id is reassigned before each lookup so that on failure it holds the id that was not
        // found. For example, a missing empty_data_hint_view is reported by that name, not as
        // recycler_view.
        int id = R.id.recycler_view;
        RecyclerView recyclerView = root.findViewById(id);
        if (recyclerView != null) {
            id = R.id.empty_data_hint_view;
            LinearLayout emptyDataHintView = root.findViewById(id);
            if (emptyDataHintView != null) {
                return new TrailerListBinding((ConstraintLayout) root, recyclerView, emptyDataHintView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
