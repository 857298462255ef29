/*
 * Tells the user an order was not found and how many tries were used out of the total. The numbers
 * come from a ResultBean that must be set before showing. The texts are filled in after the base
 * show, and the only button, like any click, just dismisses.
 */
package com.tormetra.baselib.pop;

import android.view.View;
import android.widget.TextView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.CheckOrderEntities;
import com.tormetra.baselib.ui.TransferVipActivity;

import razerdp.basepopup.BasePopupWindow;

public class PopCannotFindOrderTip extends BasePopupWindow implements View.OnClickListener {
    public TextView allTimesText;
    public TextView contentText;
    public CheckOrderEntities.ResultBean resultBean;

    public PopCannotFindOrderTip(TransferVipActivity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_cannot_find_order_tip_layout);
    }

    @Override
    public final void onViewCreated(View contentView) {
        // With outside dismissal off, the sure button is the only click that closes the popup.
        setOutSideDismiss(false);
        contentText = contentView.findViewById(R.id.tv_content2);
        allTimesText = contentView.findViewById(R.id.tv_all_times);
        TextView confirmBtn = contentView.findViewById(R.id.tv_sure);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();
        // If resultBean was not set before showPopupWindow runs, the layout's default texts stay.
        if (resultBean != null) {
            // The used count is the total minus the tries left. For example, a total of 5 with 2
            // tries left shows 3 used out of 5.
            int currentTryTimes = resultBean.getTotalNum() - resultBean.getCanTryNum();
            String currTimes = "" + currentTryTimes;  // 当前使用次数
            contentText.setText(currTimes);
            allTimesText.setText("" + resultBean.getTotalNum());
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onClick(View v) {
        // Every click closes the popup, since tv_sure is the only view with this listener.
        super.dismiss();

    }

}
