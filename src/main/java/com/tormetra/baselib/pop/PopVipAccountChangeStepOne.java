/*
 * First step of moving VIP status to the current device: a popup that asks the user to confirm.
 * bindDevice stores the device entity and picks the explanation text by its type. Confirm
 * dismisses this popup and opens a second step chosen by the same type, handing it the entity.
 * Close and decline both dismiss and then tell AccountNavigator to close everything.
 */
package com.tormetra.baselib.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppContextHolder;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.VipDeviceEntity;

import navigation.AccountNavigator;

import razerdp.basepopup.BasePopupWindow;

public class PopVipAccountChangeStepOne extends BasePopupWindow implements View.OnClickListener{

    public ImageView imgClose;
    public TextView tvSmDetail;
    public TextView tvSureBtn;
    public TextView tvFouBtn;
    /**
     * Set by bindDevice or directly by a caller; confirm dereferences it, so it must be set before
     * the confirm button can be tapped.
     */
    public VipDeviceEntity deviceEntity;

    public PopVipAccountChangeStepOne(Activity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.layout_pop_vip_account_change_step_one);
    }

    @Override
    public final void onViewCreated(View contentView) {
        imgClose = (ImageView) contentView.findViewById(R.id.img_close);
        tvSmDetail = (TextView) contentView.findViewById(R.id.tv_sm_detail);
        tvSureBtn = (TextView) contentView.findViewById(R.id.tv_sure_btn);
        tvFouBtn = (TextView) contentView.findViewById(R.id.tv_fou_btn);

        imgClose.setOnClickListener(this);
        tvSureBtn.setOnClickListener(this);
        tvFouBtn.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if(v == imgClose){
            dismiss();
            // 关闭
            AccountNavigator.getNavigator().closeAll();
        }else if(v == tvSureBtn){
            dismiss();

            // Type 1 opens PopPhoneVipAccountChangeStepTwo and type 2 opens
            // PopWXVipAccountChangeStepTwo; any other type only dismisses. Each new popup is built
            // on the current activity from AppContextHolder, not on this popup's context.
            if(deviceEntity.type == 1){
                PopPhoneVipAccountChangeStepTwo popPhoneVipAccountChangeStepTwo = new PopPhoneVipAccountChangeStepTwo(AppContextHolder.getCurrentActivity());
                popPhoneVipAccountChangeStepTwo.deviceEntity = deviceEntity;
                popPhoneVipAccountChangeStepTwo.showPopupWindow();
            }

            if(deviceEntity.type == 2){
                PopWXVipAccountChangeStepTwo popWXVipAccountChangeStepTwo = new PopWXVipAccountChangeStepTwo(AppContextHolder.getCurrentActivity());
                popWXVipAccountChangeStepTwo.deviceEntity = deviceEntity;
                popWXVipAccountChangeStepTwo.showPopupWindow();
            }
        }else if(v == tvFouBtn){
            dismiss();
            //关闭
            AccountNavigator.getNavigator().closeAll();
        }
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();

    }

    /**
     * Needs tvSmDetail already found, so call this after onViewCreated has run. It also stores the entity that
     * confirm reads later.
     */
    public final void bindDevice(VipDeviceEntity deviceEntity){
        this.deviceEntity = deviceEntity;

        // The type values 1 and 2 choose the text here just as they do in onClick, so the message
        // matches the step that confirm will open.
        if (deviceEntity.type == 1) {
            tvSmDetail.setText(AppContextHolder.getCurrentActivity().getString(R.string.string_change_vip_pop_phone_content));
        } else if (deviceEntity.type == 2) {
            tvSmDetail.setText(AppContextHolder.getCurrentActivity().getString(R.string.string_change_vip_pop_wx_content));
        } else {
            tvSmDetail.setText("您当前登录的账号已购买过VIP会员，\n是否需要将VIP状态更换到当前手机？");
        }
    }
}
