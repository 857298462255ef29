package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormetra.libgoodstrailer.R;

/**
 * Views of the user's own model list (layout_ai_wish_happy_model_list_view, shared with the
 * greeting video's figure list): the list and its manage / cancel buttons.
 */
public final class AiModelListViewBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView tvManage;
    public final TextView tvCancel;
    public final RecyclerView recyclerViewImitation;

    private AiModelListViewBinding(View root) {
        rootLayout = (ConstraintLayout) root;
        tvManage = find(root, R.id.tv_manage);
        tvCancel = find(root, R.id.tv_cancel);
        recyclerViewImitation = find(root, R.id.recycler_view_imitation);
    }

    /** The child with this id; a missing one is reported by its resource name. */
    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static AiModelListViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_ai_wish_happy_model_list_view, parent, false);
        if (attachToParent) parent.addView(root);
        return new AiModelListViewBinding(root);
    }
}
