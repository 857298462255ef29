/*
 * Shows a confirmation before a points transfer, and tapping outside it does not close it. The
 * caller sets resultBean and transferCallback before showPopupWindow, which fills the three texts
 * from resultBean. Either button closes the popup, and only the confirm button then hands
 * resultBean to transferCallback.
 */
package com.tormetra.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.CheckOrderEntities;
import com.tormetra.baselib.ui.TransferVipActivity;
import com.tormetra.baselib.utils.PlaybackStats;

import razerdp.basepopup.BasePopupWindow;

public class PopTransferTimesTip extends BasePopupWindow implements View.OnClickListener {

    public TextView content1Text;
    public TextView content2Text;
    public TextView cancelText;
    public TextView sureText;
    public TextView totalNumText;

    public final Context context;

    /**
     * Takes a TransferVipActivity, so only that page can build this popup.
     */
    public PopTransferTimesTip(TransferVipActivity context) {
        super(context);
        setContentView(onCreateContentView());
        this.context = context;
    }

    @Override
    public final void onViewCreated(View contentView) {
        setOutSideDismiss(false);
        content1Text = contentView.findViewById(R.id.tv_content1);
        content2Text = contentView.findViewById(R.id.tv_content2);
        totalNumText = contentView.findViewById(R.id.tv_total_numer);
        cancelText = contentView.findViewById(R.id.tv_cancel);
        sureText = contentView.findViewById(R.id.tv_sure);

        sureText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    public PopTransferTimesTip.TransferCallback transferCallback;
    public CheckOrderEntities.ResultBean resultBean;

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();
        // With no resultBean set, the texts keep whatever the layout holds.
        if (resultBean != null) {
            content1Text.setText(context.getString(R.string.string_transfert_to_phone, PlaybackStats.getPhone(resultBean.getBrand()), resultBean.getPoints()));
            // Shows the ordinal of this transfer: with 5 total and 3 still available, 5 - 3 + 1
            // gives "3".
            content2Text.setText("" + (resultBean.getTotalCanReplaceNum() - resultBean.getCanReplaceNum() + 1));
            totalNumText.setText(context.getString(R.string.string_transfert_to_total_number, String.valueOf(resultBean.getTotalCanReplaceNum())));
        }
    }


    @Override
    public final void onClick(View v) {
        // Closing runs before the button check, so both cancel and confirm dismiss the popup.
        super.dismiss();
        if (v == sureText) {
            if (transferCallback != null) {
                // Receives resultBean as it stands, which is null if it was never set.
                transferCallback.SendVipUniqueId(resultBean);
            }
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    public interface TransferCallback {
        void SendVipUniqueId(CheckOrderEntities.ResultBean data);

    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_transfer_times_tip_layout);
    }


}
