package com.tormetra.libaipicsing.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.baselib.pop.PopIllegalReport;

import model.AiFileType;
import razerdp.basepopup.BasePopupWindow;
import viewmodel.AiPicSingViewModel;

/**
 * The "more" menu of the singing-photo play page: delete the played task (after confirmation) or
 * report it. The report popup is kept as resultHandler, because the screenshot it asks for comes
 * back through the page's onActivityResult (request 1001).
 */
public class PopPicSingToolMore extends BasePopupWindow implements View.OnClickListener, PopDeleteRemind.OnConfirmListener {
    public TextView deleteButton, reportButton;
    public PopDeleteRemind deletePopup;
    public PopIllegalReport resultHandler;
    public String taskId;
    public AiPicSingViewModel viewModel;

    public PopPicSingToolMore(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_detail_more_tools);
    }

    @Override
    public final void onViewCreated(View contentView) {
        deleteButton = contentView.findViewById(R.id.tv_tool_delete);
        reportButton = contentView.findViewById(R.id.tv_tool_report);
        deleteButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
    }

    /** Shows the menu next to the page's more button. */
    public final void show(View anchor) {
        showPopupWindow(anchor);
    }

    @Override
    public final void onClick(View v) {
        dismiss();
        if (v == deleteButton) {
            if (deletePopup == null) {
                deletePopup = new PopDeleteRemind(getContext());
                deletePopup.listener = this;
            }
            deletePopup.showPopupWindow();
        } else if (v == reportButton) {
            resultHandler = new PopIllegalReport(getContext());
            resultHandler.setReportTarget(AiFileType.AI_PIC_SING.id, taskId);
            resultHandler.content = taskId;
            resultHandler.showPopupWindow();
        }
    }

    @Override
    public final void onConfirm() {
        // The reply arrives in viewModel.uploadData; success closes the page with RESULT_OK.
        if (viewModel != null) {
            viewModel.deleteTask(taskId);
        }
    }
}
