/*
 * Tells the user that a VIP and points transfer is not allowed. It shows how many transfers are
 * allowed and which attempt this is, using a ResultBean that must be set before showing. The texts
 * are written after the base show. Outside taps do not close the popup, and its sure button
 * dismisses it.
 */
package com.tormetra.baselib.pop;

import android.view.View;
import android.widget.TextView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.CheckOrderEntities;
import com.tormetra.baselib.ui.TransferVipActivity;

import razerdp.basepopup.BasePopupWindow;

public class PopCannotTransferTip extends BasePopupWindow implements View.OnClickListener {
    public TextView totalTimesText;
    public TextView contentText;
    public CheckOrderEntities.ResultBean resultBean;

    public PopCannotTransferTip(TransferVipActivity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_cannot_transfer_tip_layout);
    }

    @Override
    public final void onViewCreated(View contentView) {
        setOutSideDismiss(false);
        totalTimesText = contentView.findViewById(R.id.tv_total_times);
        contentText = contentView.findViewById(R.id.tv_content2);
        TextView confirmBtn = contentView.findViewById(R.id.tv_sure);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();
        // If resultBean is null when showPopupWindow runs, the texts stay as laid out.
        if (resultBean != null) {
            // totalTimesText holds the limit followed by a lead-in phrase, and contentText below
            // supplies the attempt number that completes it.
            totalTimesText.setText("VIP及点数转移仅支持" + resultBean.getTotalCanReplaceNum() + "次," + "当前第");
            // The attempt number is the used count plus one. With 3 allowed and 1 remaining, 3 - 1
            // + 1 gives 3, so this is the third attempt.
            String times = "" + (resultBean.getTotalCanReplaceNum() - resultBean.getCanReplaceNum() + 1);
            contentText.setText(times);
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onClick(View v) {
        // Any click closes the popup; only tv_sure is wired to this listener.
        super.dismiss();

    }

}
