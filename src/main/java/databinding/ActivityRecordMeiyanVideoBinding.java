/*
 * Binds the recording screen's views once, so callers reach each view through a final field
 * instead of looking it up again. A caller gets an instance from inflate, uses getRoot() as the
 * screen's content, and then works on the fields. The binding keeps no state beyond these
 * references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormetra.deepvideoAIgenerator.R;

/**
 * Views of activity_record_meiyan_video (RecordMeiyanVideoActivity): the camera preview, the script
 * read aloud, the record controls and the beauty switch with the two views it shows.
 */
public final class ActivityRecordMeiyanVideoBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SurfaceView svPreview;
    public final View viewStatusBar;
    public final ImageView imgFinish;
    public final ImageView imgFlipCamera;
    public final RecyclerView rvTipList;
    public final TextView tvCountDown;
    public final TextView tvRecordTimeShow;
    public final View buttonRecord;
    public final View buttonOverRecord;
    public final View llRecordEndLayout;
    public final TextView tvReRecord;
    public final TextView tvRecordNext;
    public final CheckBox checkBox;
    public final View checkedView;
    public final View uncheckedView;

    /**
     * Each field comes from a plain findViewById on the root with no check. An id this layout
     * lacks leaves its field null. A view whose class differs from the field's type throws
     * ClassCastException here.
     */
    public ActivityRecordMeiyanVideoBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.svPreview = rootView.findViewById(R.id.sv_preview);
        this.viewStatusBar = rootView.findViewById(R.id.view_status_bar);
        this.imgFinish = rootView.findViewById(R.id.img_finish);
        this.imgFlipCamera = rootView.findViewById(R.id.img_flip_camera);
        this.rvTipList = rootView.findViewById(R.id.rv_tip_list);
        this.tvCountDown = rootView.findViewById(R.id.tv_count_down);
        this.tvRecordTimeShow = rootView.findViewById(R.id.tv_record_time_show);
        this.buttonRecord = rootView.findViewById(R.id.button_record);
        this.buttonOverRecord = rootView.findViewById(R.id.button_over_record);
        this.llRecordEndLayout = rootView.findViewById(R.id.ll_record_end_layout);
        this.tvReRecord = rootView.findViewById(R.id.tv_re_record);
        this.tvRecordNext = rootView.findViewById(R.id.tv_record_next);
        this.checkBox = rootView.findViewById(R.id.check_box);
        this.checkedView = rootView.findViewById(R.id.checked_view);
        this.uncheckedView = rootView.findViewById(R.id.unchecked_view);
    }

    /**
     * Inflates with no parent and without attaching, so the caller decides where the root goes.
     * The cast requires the layout's top element to be a ConstraintLayout.
     */
    public static ActivityRecordMeiyanVideoBinding inflate(LayoutInflater inflater) {
        return new ActivityRecordMeiyanVideoBinding(
                (ConstraintLayout) inflater.inflate(R.layout.activity_record_meiyan_video, null, false));
    }

    /**
     * Returns the root captured in the constructor, the same object on every call.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
