/*
 * A popup menu with delete and report entries for one AI history item. Tapping either entry closes
 * the menu first. Delete opens a PopDeleteRemind confirmation, and its confirm callback is passed
 * on to listener. Report opens a new PopIllegalReport filled from item, so the caller must set
 * item before the menu is used.
 */
package com.tormetra.libaihistory.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.baselib.pop.PopIllegalReport;

import razerdp.basepopup.BasePopupWindow;

@SuppressWarnings("all")
public class PopAiHistoryVideoToolMore extends BasePopupWindow implements View.OnClickListener, PopDeleteRemind.OnConfirmListener {
    public TextView deleteView;
    public TextView reportView;
    public PopIllegalReport illegalReportPopup;
    /**
     * Created on the first delete tap and reused afterwards, so its listener is assigned only
     * once.
     */
    public PopDeleteRemind deleteRemindPopup;

    public interface OnItemDeleteListener{
        void onItemDelete();
    }

    public OnItemDeleteListener listener;

    public AiHistoryItemEntity item;

    public PopAiHistoryVideoToolMore(Context context) {
        super(context);
        setContentView(onCreateContentView());
        // Gives the popup a transparent background color.
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_detail_more_tools);
    }

    @Override
    public void onViewCreated(View view) {
        deleteView = view.findViewById(R.id.tv_tool_delete);
        reportView = view.findViewById(R.id.tv_tool_report);
        // Both entries share onClick, which tells them apart by comparing the clicked view with
        // these fields.
        deleteView.setOnClickListener(this);
        reportView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the branch closes the menu whichever entry was tapped.
        dismiss();
        if (v == deleteView) {
            if (deleteRemindPopup == null) {
                deleteRemindPopup = new PopDeleteRemind(getContext());
                deleteRemindPopup.listener = this;
            }
            deleteRemindPopup.showPopupWindow();
        } else if (v == reportView) {
            // A new report popup is made on each tap, and the field keeps the latest one so the
            // host activity can pass the image picker result to it.
            illegalReportPopup = new PopIllegalReport(getContext());
            illegalReportPopup.setReportTarget(item.pageTabId, item.taskId);
            illegalReportPopup.content = item.taskId;
            illegalReportPopup.showPopupWindow();
        }
    }

    @Override
    public void onConfirm() {
        // With no listener set, confirming the deletion does nothing further.
        if (listener != null) {
            listener.onItemDelete();
        }
    }
}
