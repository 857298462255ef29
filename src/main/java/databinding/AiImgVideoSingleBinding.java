/*
 * Binds the single-image tab's views and checks each one while building, so a layout missing any
 * of the twenty required ids fails at once. inflate creates the tree with no parent, the private
 * constructor resolves every field through find, and getRoot() returns the tree for display.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.libimgvideo.R;
import com.tormetra.libimgvideo.widgets.CustomHorizontalScrollView;

/**
 * Views of fragment_ai_img_video_single, the single-image tab of image-to-video: the prompt
 * printer and its edit frame, the picture slot (pick button, picked picture, cancel, violation
 * mark), the inspiration lists and the scroll containers, the prompt's word counter and the Hailuo
 * model entry.
 */
public final class AiImgVideoSingleBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final QuateTorPrinterEditText inputText;
    public final ConstraintLayout cSingleEditView;
    public final ConstraintLayout clearEdit;
    public final ConstraintLayout dsModeView;
    public final ImageView imgSingleCancelChoose;
    public final ImageView imgSingleChooseLocal;
    public final ConstraintLayout selectSingleAlbumBtn;
    public final ConstraintLayout singleImgUploadView;
    public final ConstraintLayout singleShowLocalView;
    public final TextView singleViolation;
    public final NestedScrollView imgVideoScrollView;
    public final NestedScrollView scrollEdit;
    public final RecyclerView lingganRv;
    public final View lingganView;
    public final RecyclerView peopleLingganRv;
    public final CustomHorizontalScrollView svLinggan;
    public final TextView aiDesText;
    public final View bottomView;
    public final TextView countView;
    public final View hailuoEntry;

    /**
     * Lookups run in field order and stop at the first missing id. Several fields differ from
     * their ids: inputText comes from ai_box_printer, countView from tv_word_count, and aiDesText
     * from tv_ai_des.
     */
    private AiImgVideoSingleBinding(View root) {
        // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
        // lookup runs.
        rootLayout = (ConstraintLayout) root;
        inputText = find(root, R.id.ai_box_printer);
        cSingleEditView = find(root, R.id.c_single_edit_view);
        clearEdit = find(root, R.id.clear_edit);
        dsModeView = find(root, R.id.c_ds_mode_view);
        imgSingleCancelChoose = find(root, R.id.img_single_cancel_choose);
        imgSingleChooseLocal = find(root, R.id.img_single_choose_local);
        selectSingleAlbumBtn = find(root, R.id.select_single_album_btn);
        singleImgUploadView = find(root, R.id.single_img_upload_view);
        singleShowLocalView = find(root, R.id.single_show_local_view);
        singleViolation = find(root, R.id.single_violation);
        imgVideoScrollView = find(root, R.id.img_video_scrollview);
        scrollEdit = find(root, R.id.scroll_edit);
        lingganRv = find(root, R.id.linggan_rv);
        lingganView = find(root, R.id.linggan_view);
        peopleLingganRv = find(root, R.id.people_linggan_rv);
        svLinggan = find(root, R.id.sv_linggan);
        aiDesText = find(root, R.id.tv_ai_des);
        bottomView = find(root, R.id.v_bottom);
        countView = find(root, R.id.tv_word_count);
        hailuoEntry = find(root, R.id.hailuo_entry);
    }

    /** The child with this id; a missing one is reported by its resource name. */
    private static <T extends View> T find(View root, int id) {
        // T is inferred from the field being assigned, so the cast inside find is unchecked. A
        // view of the wrong class therefore throws ClassCastException at the caller's assignment,
        // not here.
        T view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/name form. For example,
            // it names linggan_rv when that view is absent.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * No parent is given, so the root's layout_* attributes stay unresolved until the root is
     * added to a parent.
     */
    public static AiImgVideoSingleBinding inflate(LayoutInflater inflater) {
        return new AiImgVideoSingleBinding(inflater.inflate(R.layout.fragment_ai_img_video_single, null, false));
    }
}
