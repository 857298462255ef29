/*
 * A generic two-button tip dialog. Its title and button texts are picked from string resources by
 * a mode number given to the constructor. Confirm and cancel close the popup and then call the
 * matching OnTipActionListener method. The close icon only closes it. Touches outside the popup
 * are switched off while the views are bound.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.deepvideoAIgenerator.R;

import razerdp.basepopup.BasePopupWindow;

public class PopPublicTipWindow extends BasePopupWindow implements View.OnClickListener {

    public TextView titleView;
    public TextView btnConfirm;
    public TextView btnCancel;
    public ImageView closeIcon;
    /**
     * Must be set before the user taps confirm or cancel, because onClick calls it without a null
     * check.
     */
    public OnTipActionListener listener;

    public PopPublicTipWindow(Activity activity, int message) {
        super(activity);
        setContentView(onCreateContentView());
        Activity hostActivity = (Activity) android.support.v4.media.AddOrderPresenter.getActivityRef(activity);
        // The views used below are already bound, since the constructor reads them right after
        // setContentView. Modes 1 and 3 show the close icon, and modes 2, 4 and 5 hide it. Any
        // other number keeps the layout's own texts and icon visibility.
        if (message == 1) {
            titleView.setText(getContext().getResources().getString(R.string.cancel_recharge_des));
            btnConfirm.setText(getContext().getResources().getString(R.string.cancel_recharge_sure));
            btnCancel.setText(getContext().getResources().getString(R.string.cancel_recharge_negative));
            closeIcon.setVisibility(View.VISIBLE);
        } else if (message == 2) {
            titleView.setText(getContext().getResources().getString(R.string.extract_contact_upgrade_vip));
            btnConfirm.setText(getContext().getResources().getString(R.string.join_free_plan));
            btnCancel.setText(getContext().getResources().getString(R.string.upgrade_vip));
            closeIcon.setVisibility(View.GONE);
        } else if (message == 3) {
            // Mode 3 differs from mode 1 only in its title; both button texts are the same.
            titleView.setText(getContext().getResources().getString(R.string.renew_upgrade));
            btnConfirm.setText(getContext().getResources().getString(R.string.cancel_recharge_sure));
            btnCancel.setText(getContext().getResources().getString(R.string.cancel_recharge_negative));
            closeIcon.setVisibility(View.VISIBLE);
        } else if (message == 4) {
            titleView.setText(getContext().getResources().getString(R.string.pay_result_msg));
            btnConfirm.setText(getContext().getResources().getString(R.string.pay_result_retry));
            btnCancel.setText(getContext().getResources().getString(R.string.pay_result_cancel));
            closeIcon.setVisibility(View.GONE);

        } else if (message == 5) {
            // Mode 5 reuses mode 4's confirm text but has its own title and cancel text.
            titleView.setText(getContext().getResources().getString(R.string.extract_no_upgrade_vip));
            btnConfirm.setText(getContext().getResources().getString(R.string.pay_result_retry));
            btnCancel.setText(getContext().getResources().getString(R.string.extract_contact_membership_plans));
            closeIcon.setVisibility(View.GONE);

        }

    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_ai_tip_window);
    }

    @Override
    public void onViewCreated(View contentView) {
        setOutSideTouchable(false);
        titleView = contentView.findViewById(R.id.title_view);
        btnConfirm = contentView.findViewById(R.id.btn_confirm);
        btnCancel = contentView.findViewById(R.id.btn_cancel);
        closeIcon = contentView.findViewById(R.id.close_icon);
        btnConfirm.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // In both button branches the popup is dismissed before the listener is called. The close
        // icon calls neither listener method.
        if (v == btnCancel) {
            dismiss();
            listener.onCancel();
        } else if (v == btnConfirm) {
            dismiss();
            listener.onConfirm();
        } else if (v == closeIcon) {
            dismiss();
        }
    }

    public interface OnTipActionListener {
        void onConfirm();

        void onCancel();
    }
}
