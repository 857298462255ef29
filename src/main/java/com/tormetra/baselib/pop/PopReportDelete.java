/*
 * Small sheet offering report and delete actions for a record. Report dismisses the sheet and, if
 * initReport has created a report popup, opens it with reason as the target detail. Delete asks
 * for confirmation through ImagePreviewUtils and hands it the listener. initReport registers an
 * activity-result launcher on the foreground BaseBindActivity. registerForActivityResult must be
 * called before that activity is started, so initReport belongs in its early setup.
 */
package com.tormetra.baselib.pop;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.utils.ImagePreviewUtils;

import animation.AnimType;
import animator.AnimatorBuilder;
import app.callback2.IllegalReportResultListener;
import app.AppLifecycleManager;
import razerdp.basepopup.BasePopupWindow;
import contracts.ResultOptions;

public class PopReportDelete extends BasePopupWindow implements View.OnClickListener {

    /**
     * Stays null until initReport runs, and while it is null a report tap only dismisses the
     * sheet.
     */
    public PopIllegalReport illegalReport;

    /**
     * Passed to the delete confirmation; while it is null, delete taps do nothing.
     */
    public PopDeleteRemind.OnConfirmListener listener;

    public TextView reportView;
    public TextView deleteView;

    /**
     * Given to the report popup together with the target type when Report is tapped.
     */
    public String reason;

    public PopReportDelete(Activity context) {
        super(context);
        setContentView(onCreateContentView());

        // The transparent background leaves the screen behind the sheet undimmed.
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    @Override
    public final Animator onCreateShowAnimator() {

        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setType(AnimType.SLIDE_DOWN);
        return builder.build();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setType(AnimType.SLIDE_UP);
        return builder.build();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_report_delete_layout);
    }

    @Override
    public final void onViewCreated(View contentView) {

        reportView = (TextView) contentView.findViewById(R.id.tv_report);
        deleteView = (TextView) contentView.findViewById(R.id.tv_delete);
        reportView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {

        if(v == reportView) {

            dismiss();
            if(illegalReport != null) {

                this.illegalReport.setReportTarget(5,reason);
                this.illegalReport.showPopupWindow();
            }
        }else if(v == deleteView) {

            if(listener == null) return;

            // This sheet stays open, and the confirmation popup is shown over it.
            ImagePreviewUtils.showDeleteRemind("是否删除当前记录", listener);

        }
    }

    public final void initReport() {

        // Both the report popup and the result registration use the current foreground activity.
        // The second lookup must return a BaseBindActivity, or the cast throws.
        Activity model = AppLifecycleManager.getCurrentActivity();
        PopIllegalReport illegalReport = new PopIllegalReport(model);
        this.illegalReport = illegalReport;

        BaseBindActivity activity = (BaseBindActivity) AppLifecycleManager.getCurrentActivity();
        ResultOptions options = new ResultOptions();
        ActivityResultLauncher registration = activity.registerForActivityResult(options,new IllegalReportResultListener(illegalReport));
        // The report popup keeps the launcher, and the result listener holds the report popup, so
        // picked results are delivered back to it.
        illegalReport.pickLauncher = registration;
    }

}
