/*
 * Wraps the inflated board-list layout so the screen reaches its views through fields instead of
 * repeated lookups. inflate builds the view tree and hands its root to the constructor, which
 * resolves every field once by id inside that tree; getRoot returns that same root for the
 * activity to show. The fields are set only at construction, so a view later added to or swapped
 * into the tree is not seen through them.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.AiBornTextView;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.baselib.widgets.QuateTorVideoView;
import com.tormetra.libaitrailer.R;
import com.tormetra.libaitrailer.widgets.MelteFenBgmVoiceSelectWidget;

/**
 * Views of ai_change_trailer_board_list (AiChangeTrailerBoardListActivity): the top bar, the frame
 * preview area (video and static frame inside frameShow), the frame list, the background music
 * and voice widget, the add-frame, upload and generate buttons, and the data, empty and
 * born/illegal state layouts.
 */
public final class AiChangeTrailerBoardListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorTopBarView topBarView;
    public final ImageView backButton;
    public final QuateTorVideoView boxVideoView;
    public final ImageView staticImageView;
    public final FrameLayout frameShow;
    public final MelteFenBgmVoiceSelectWidget bgmSelectWidget;
    public final TextView addFrameButton;
    public final TextView uploadButton;
    public final AiBornTextView bornVideoView;
    public final RecyclerView frameRecycler;
    public final ConstraintLayout containerData;
    public final ConstraintLayout containerEmpty;
    public final LinearLayout linearDynamicBorn;
    public final LinearLayout linearDynamicIllegal;
    public final TextView scriptText;
    /** The frame's check panels: the result panel, and the texts inside the checking and violation panels. */
    public final View resultLayout;
    public final TextView loadingText;
    public final TextView errorText;

    /**
     * Each lookup searches only rootView's own subtree, and findViewById returns null for an id
     * that is absent from it. These fields have no null check, so a layout edit that drops or
     * renames an id shows up later as a null field, not here.
     */
    public AiChangeTrailerBoardListBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.topBarView = rootView.findViewById(R.id.ai_box_top_bar);
        this.backButton = rootView.findViewById(R.id.img_page_close);
        this.boxVideoView = rootView.findViewById(R.id.ai_box_video_view);
        this.staticImageView = rootView.findViewById(R.id.img_static_frame);
        this.frameShow = rootView.findViewById(R.id.frame_show);
        this.bgmSelectWidget = rootView.findViewById(R.id.ai_box_bgm_voice_select);
        this.addFrameButton = rootView.findViewById(R.id.tv_upload_frame);
        this.uploadButton = rootView.findViewById(R.id.tv_upload_btn);
        this.bornVideoView = rootView.findViewById(R.id.tv_born_video);
        this.frameRecycler = rootView.findViewById(R.id.recycler_view_frame);
        this.containerData = rootView.findViewById(R.id.container_data);
        this.containerEmpty = rootView.findViewById(R.id.container_empty);
        this.linearDynamicBorn = rootView.findViewById(R.id.linear_dynamic_born);
        this.linearDynamicIllegal = rootView.findViewById(R.id.linear_dynamic_illegal);
        this.scriptText = rootView.findViewById(R.id.tv_script_content);
        // Typed as plain View, so callers can toggle its visibility but need a cast for any
        // layout-specific call.
        this.resultLayout = rootView.findViewById(R.id.linear_dynamic_result);
        this.loadingText = rootView.findViewById(R.id.tv_dynamic_born);
        this.errorText = rootView.findViewById(R.id.tv_dynamic_illegal);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the root's own layout params are not
     * applied until it is attached. The cast throws ClassCastException if the layout's top element
     * stops being a ConstraintLayout.
     */
    public static AiChangeTrailerBoardListBinding inflate(LayoutInflater inflater) {
        return new AiChangeTrailerBoardListBinding(
                (ConstraintLayout) inflater.inflate(R.layout.ai_change_trailer_board_list, null, false));
    }

    /**
     * Returns the root given to the constructor, which is the tree every field was found in.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
