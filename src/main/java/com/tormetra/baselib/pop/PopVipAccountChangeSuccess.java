/*
 * Final popup of the VIP device change, showing the previous device's brand and the current masked
 * phone number. Showing it resets a stored flag to 0, and dismissing it by any route notifies the
 * navigator's target through PopupCloseCallback. bindDevice must run after onViewCreated, since it
 * writes to the text views found there.
 */
package com.tormetra.baselib.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import callback.PopupCloseCallback;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.VipDeviceEntity;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.PlaybackStats;

import app.ai.model.PhoneMasker;

import navigation.AccountNavigator;

import razerdp.basepopup.BasePopupWindow;

public class PopVipAccountChangeSuccess extends BasePopupWindow implements View.OnClickListener{

    public ImageView imgClose;
    public TextView tvLastPhone;
    public TextView tvCurrentPhone;
    public TextView tvSureBtn;

    public PopVipAccountChangeSuccess(Activity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.layout_pop_vip_account_change_success);
    }

    @Override
    public final void onViewCreated(View contentView) {
        imgClose = (ImageView) contentView.findViewById(R.id.img_close);
        tvSureBtn = (TextView) contentView.findViewById(R.id.tv_sure_btn);
        tvLastPhone = (TextView) contentView.findViewById(R.id.tv_last_phone);
        tvCurrentPhone = (TextView) contentView.findViewById(R.id.tv_current_phone);

        imgClose.setOnClickListener(this);
        tvSureBtn.setOnClickListener(this);
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();
        // Runs on every show, after the window is shown.
        ConfigPreferences.setShowChangeVipDeviceDoor(0);
    }

    @Override
    public final void onClick(View v) {
        if(v == imgClose){
            dismiss();
        }else if(v == tvSureBtn){
            dismiss();
        }
    }

    public final void bindDevice(VipDeviceEntity deviceEntity){
        // A null entity leaves tvLastPhone with its layout text; the current phone line is written
        // either way.
        if(deviceEntity != null) {
            tvLastPhone.setText("【"+deviceEntity.brand+"】");
        }
        // The stored phone read with argument 1 is masked by PhoneMasker before it is bracketed.
        tvCurrentPhone.setText("【"+PhoneMasker.mask(PlaybackStats.getStoredPhone(1))+"】");
    }



    @Override
    public final void onDismiss() {
        super.onDismiss();
        // 将结果通知到前页面
        PopupCloseCallback popupCloseCallback = (PopupCloseCallback) AccountNavigator.getNavigator().target;
        if(popupCloseCallback != null)
            popupCloseCallback.onClose();
    }
}
