/*
 * Small "more" menu with delete and report actions for the task ids in taskIds. Delete opens a
 * confirmation popup whose confirm returns to onConfirm here, which posts the deletion and routes
 * the response through LoadingStateCallback into viewModel. Report opens a report popup aimed at
 * the same ids. Callers set taskIds and viewModel before the menu is used.
 */
package com.tormetra.libpicdance.pop;

import android.content.Context;
import android.support.v4.media.FormBodyHelper;
import android.view.View;
import android.widget.TextView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.libpicdance.viewmodel.LoadingStateCallback;
import com.tormetra.libpicdance.viewmodel.ZaltaRelBaseViewModel;

import razerdp.basepopup.BasePopupWindow;

public class PopZaltaRelToolMore  extends BasePopupWindow implements View.OnClickListener, PopDeleteRemind.OnConfirmListener {
    public TextView deleteButton, reportButton;
    public PopDeleteRemind deletePopup;
    public PopIllegalReport  reportPopup;
    /**
     * Passed unchanged both as the taskIds form field and as the report target, so it must already
     * be in the format the server expects.
     */
    public String taskIds;                         // 删除任务id
    public ZaltaRelBaseViewModel viewModel;

    public PopZaltaRelToolMore(Context context) {
        super(context);
        setContentView(onCreateContentView());
        // Sets the popup background from a baselib color resource, not the default.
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

    @Override
    public final void onClick(View v) {
        // The menu always closes first, so the confirm or report popup replaces it.
        dismiss();
        if (v == deleteButton) {
            // Created once and reused for later deletes; registering this class as its listener
            // sends a confirmation back to onConfirm.
            if (deletePopup == null) {
                deletePopup = new PopDeleteRemind(getContext());
                deletePopup.listener = this;
            }
            deletePopup.showPopupWindow();
        } else if (v == reportButton) {
            // A new report popup is created on each tap, unlike the delete popup.
            reportPopup = new PopIllegalReport(getContext());
            reportPopup.setReportTarget(14, taskIds);
            reportPopup.content = taskIds;
            reportPopup.showPopupWindow();
        }
    }

    @Override
    public final void onConfirm() {
        // With no viewModel set, confirming sends nothing; otherwise the view model's loading
        // state feeds the form's param value and also receives the callback.
        if (viewModel != null) {
            DataService.postEnqueue("https://app.example/papp/deldancetask",
                    FormBodyHelper.buildFormBody("param", FormBodyHelper.setFlagAndGetParams(viewModel.loading, Boolean.TRUE), "appCode", "YOUR_APP_CODE")
                            .add("taskIds", taskIds).build(), new LoadingStateCallback(viewModel));
        }
    }
}
