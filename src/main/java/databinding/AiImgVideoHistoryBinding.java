package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormetra.libimgvideo.R;

/**
 * Views of fragment_ai_img_video_history, the image-to-video history page: the task grid, the
 * empty-state hint shown when there are no tasks, and the bottom bar shown in edit mode.
 */
public final class AiImgVideoHistoryBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final View emptyLayout;
    public final View bottomBar;

    private AiImgVideoHistoryBinding(View root) {
        rootLayout = (ConstraintLayout) root;
        recyclerView = find(root, R.id.img_video_history_rv);
        emptyLayout = find(root, R.id.empty_data_hint_view);
        bottomBar = find(root, R.id.bottom_interval_v);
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

    public static AiImgVideoHistoryBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return new AiImgVideoHistoryBinding(inflater.inflate(R.layout.fragment_ai_img_video_history, container, false));
    }
}
