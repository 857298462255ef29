/*
 * Binds the CameraX recording screen's views into final fields, so the activity can show the
 * preview, switch the script panels and drive the record controls without looking views up again.
 * inflate builds the tree, the constructor resolves every field from it, and getRoot() hands that
 * tree to the activity. Nothing else is stored.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormetra.deepvideoAIgenerator.R;

/**
 * Views of activity_record_video (RecordVideoActivity): the CameraX preview, the script read aloud
 * with its fold/unfold bars, the countdown and timer, the record controls and the special-effects
 * switch with its picture and its checked/unchecked marks.
 */
public final class ActivityRecordVideoBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final PreviewView preview;
    public final View viewStatusBar;
    public final ImageView imgFinsih;
    public final ImageView imgFlipCamera;
    public final RecyclerView rvTipList;
    public final View clContentLayout;
    public final View clHideContentLayout;
    public final View clUnfoldContentLayout;
    public final TextView tvCountDown;
    public final TextView tvNormalRecord;
    public final TextView tvRecordTimeShow;
    public final View buttonRecord;
    public final View buttonOverRecord;
    public final View llRecordEndLayout;
    public final TextView tvReRecord;
    public final TextView tvRecordNext;
    public final CheckBox cbOpenSpecialEffects;
    public final ImageView imgSpecialEffects;
    public final CheckBox checkBox;
    public final View checkedView;
    public final View uncheckedView;

    /**
     * Lookups go by id only and are not checked. A view absent from activity_record_video leaves
     * its field null, so the failure comes at the first use of that field rather than in this
     * constructor. A view of the wrong class throws ClassCastException during construction.
     */
    public ActivityRecordVideoBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.preview = rootView.findViewById(R.id.preview);
        this.viewStatusBar = rootView.findViewById(R.id.view_status_bar);
        this.imgFinsih = rootView.findViewById(R.id.img_finsih);
        this.imgFlipCamera = rootView.findViewById(R.id.img_flip_camera);
        this.rvTipList = rootView.findViewById(R.id.rv_tip_list);
        // The three content bars are looked up as plain Views, so without a cast only View
        // methods, such as visibility changes, are available on them.
        this.clContentLayout = rootView.findViewById(R.id.cl_content_layout);
        this.clHideContentLayout = rootView.findViewById(R.id.cl_hide_content_layout);
        this.clUnfoldContentLayout = rootView.findViewById(R.id.cl_unfold_content_layout);
        this.tvCountDown = rootView.findViewById(R.id.tv_count_down);
        this.tvNormalRecord = rootView.findViewById(R.id.tv_normal_record);
        this.tvRecordTimeShow = rootView.findViewById(R.id.tv_record_time_show);
        this.buttonRecord = rootView.findViewById(R.id.button_record);
        this.buttonOverRecord = rootView.findViewById(R.id.button_over_record);
        this.llRecordEndLayout = rootView.findViewById(R.id.ll_record_end_layout);
        this.tvReRecord = rootView.findViewById(R.id.tv_re_record);
        this.tvRecordNext = rootView.findViewById(R.id.tv_record_next);
        this.cbOpenSpecialEffects = rootView.findViewById(R.id.cb_open_special_effects);
        this.imgSpecialEffects = rootView.findViewById(R.id.img_special_effects);
        this.checkBox = rootView.findViewById(R.id.check_box);
        this.checkedView = rootView.findViewById(R.id.checked_view);
        this.uncheckedView = rootView.findViewById(R.id.unchecked_view);
    }

    /**
     * Passing null as the parent means the root's own layout_* attributes have no parent to
     * resolve against until the root is attached. The cast throws ClassCastException if the
     * layout's top element is not a ConstraintLayout.
     */
    public static ActivityRecordVideoBinding inflate(LayoutInflater inflater) {
        return new ActivityRecordVideoBinding(
                (ConstraintLayout) inflater.inflate(R.layout.activity_record_video, null, false));
    }

    /**
     * Returns the same root instance for the whole life of the binding.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
