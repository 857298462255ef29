/*
 * Second step of moving VIP status for the PopWX account type: a popup that asks for a final
 * confirm. Confirm shows a loading view and posts an encrypted form, with WXVipChangeNetCallback
 * holding this popup to handle the reply. Close and decline dismiss the popup and close all
 * account screens through AccountNavigator.
 */
package com.tormetra.baselib.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.AppContextHolder;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.VipDeviceEntity;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.PlaybackStats;

import navigation.AccountNavigator;

import app.callback2.WXVipChangeNetCallback;

import okhttp3.FormBody;

import razerdp.basepopup.BasePopupWindow;

public class PopWXVipAccountChangeStepTwo extends BasePopupWindow implements View.OnClickListener{


    public static final int STATE_IDLE = 0;

    public ImageView imgClose;
    public TextView tvSureBtn;
    public TextView tvFouBtn;
    public ConstraintLayout loadingView;
    /**
     * Assigned by PopVipAccountChangeStepOne before show; not read in this class.
     */
    public VipDeviceEntity deviceEntity;

    public PopWXVipAccountChangeStepTwo(Activity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.layout_pop_wx_vip_account_change_step_two);
    }

    @Override
    public final void onViewCreated(View contentView) {
        imgClose = (ImageView) contentView.findViewById(R.id.img_close);
        tvSureBtn = (TextView) contentView.findViewById(R.id.tv_sure_btn);
        tvFouBtn = (TextView) contentView.findViewById(R.id.tv_fou_btn);
        loadingView = (ConstraintLayout) contentView.findViewById(R.id.c_loading_view);

        imgClose.setOnClickListener(this);
        tvSureBtn.setOnClickListener(this);
        tvFouBtn.setOnClickListener(this);
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();

    }

    @Override
    public final void onClick(View v) {
        if(v == imgClose){
            dismiss();
            // 关闭
            AccountNavigator.getNavigator().closeAll();
        }else if(v == tvSureBtn){

            // If a request is already in progress the tap does nothing, so repeated taps cannot
            // send duplicate posts.
            if(PlaybackStats.isRequesting()){
                return;
            }

            loadingView.setVisibility(View.VISIBLE);
            // The form carries two fields: param, which is the common info encrypted by
            // AttributionManager from the application, and appCode. The popup is not dismissed
            // here and stays open with the loading view shown while the request runs.
            String encryptCommonInfo = AttributionManager.encryptCommonInfo(AppContextHolder.application);
            DataService.postEnqueue("https://api.example/papp/replace_vip/wechat_replace",new FormBody.Builder().add("param", encryptCommonInfo).add("appCode", "YOUR_APP_CODE").build(),new WXVipChangeNetCallback(this));

        }else if(v == tvFouBtn){
            dismiss();
            //关闭
            AccountNavigator.getNavigator().closeAll();
        }
    }
}
