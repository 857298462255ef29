/*
 * Collects the VIP account's phone number and SMS code and sends them to the server in two
 * requests. onViewCreated binds the views and makes this popup the click handler for all four
 * buttons. onClick checks the input and posts each request with its callback. That callback
 * answers through onVerifyCodeResult, which starts the 60-second countdown or re-enables "get
 * code". onDismiss stops any countdown still running.
 */
package com.tormetra.baselib.pop;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.AppContextHolder;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.VipDeviceEntity;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.PlaybackStats;

import navigation.AccountNavigator;

import app.callback2.PhoneVipChangeNetCallback;
import app.callback2.PhoneVipVerifyNetCallback;

import okhttp3.FormBody;

import razerdp.basepopup.BasePopupWindow;

/**
 * Second step for type-1 (phone) devices: the user enters the phone number of the VIP account and
 * the SMS code sent to it. "Get code" posts the code request (PhoneVipVerifyNetCallback reports
 * back through onVerifyCodeResult); confirm posts the replacement request and waits for
 * PhoneVipChangeNetCallback.
 */
public class PopPhoneVipAccountChangeStepTwo extends BasePopupWindow implements View.OnClickListener {

    public ImageView imgClose;
    public EditText etPhone;
    public EditText etCode;
    public TextView tvGetCode;
    public TextView tvSureBtn;
    public TextView tvFouBtn;
    public ConstraintLayout loadingView;
    public VipDeviceEntity deviceEntity;
    public CountDownTimer codeTimer;

    /**
     * The layout is set here, so the views are bound in onViewCreated and not in this constructor;
     * onClick relies on those fields being set.
     */
    public PopPhoneVipAccountChangeStepTwo(Activity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.layout_pop_phone_vip_account_change_step_two);
    }

    @Override
    public final void onViewCreated(View contentView) {
        imgClose = (ImageView) contentView.findViewById(R.id.img_close);
        etPhone = (EditText) contentView.findViewById(R.id.et_phone);
        etCode = (EditText) contentView.findViewById(R.id.et_code);
        tvGetCode = (TextView) contentView.findViewById(R.id.tv_get_code);
        tvSureBtn = (TextView) contentView.findViewById(R.id.tv_sure_btn);
        tvFouBtn = (TextView) contentView.findViewById(R.id.tv_fou_btn);
        loadingView = (ConstraintLayout) contentView.findViewById(R.id.c_loading_view);

        imgClose.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvSureBtn.setOnClickListener(this);
        tvFouBtn.setOnClickListener(this);
    }

    /** The phone number as typed, without spaces; valid when it has 11 digits. */
    public final String getPhone() {
        return etPhone.getText().toString().replace(" ", "");
    }

    @Override
    public final void onClick(View v) {
        // Closing and "no" do the same thing: the popup is dismissed and the account navigator's
        // closeAll is called.
        if (v == imgClose || v == tvFouBtn) {
            dismiss();
            AccountNavigator.getNavigator().closeAll();
        } else if (v == tvGetCode) {
            String phone = getPhone();
            // Only the length is checked. "138 0000 0000" loses its spaces in getPhone, has 11
            // characters and passes; a 10-digit entry gets the toast and no request.
            if (phone.length() != 11) {
                Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            // No second request while the countdown of the first one runs.
            tvGetCode.setEnabled(false);
            // Both requests send the same form fields (param, appCode, phone); the replacement
            // request adds the code.
            String param = AttributionManager.encryptCommonInfo(AppContextHolder.application);
            DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.get_auth_code, new FormBody.Builder()
                    .add("param", param).add("appCode", "YOUR_APP_CODE").add("phone", phone).build(),
                    new PhoneVipVerifyNetCallback(this));
        } else if (v == tvSureBtn) {
            // Taps are ignored while PlaybackStats reports a request in progress, and the checks
            // below are skipped too.
            if (PlaybackStats.isRequesting()) {
                return;
            }
            String phone = getPhone();
            String code = etCode.getText().toString().trim();
            // The phone number is checked before the code, so a wrong number shows its toast even
            // when the code is empty.
            if (phone.length() != 11) {
                Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Hiding the loading overlay is left to the callback, which gets this popup.
            loadingView.setVisibility(View.VISIBLE);
            String param = AttributionManager.encryptCommonInfo(AppContextHolder.application);
            DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.check_and_replace, new FormBody.Builder()
                    .add("param", param).add("appCode", "YOUR_APP_CODE").add("phone", phone).add("code", code).build(),
                    new PhoneVipChangeNetCallback(this));
        }
    }

    /**
     * Result of the code request, from a network thread. code 1: the code was sent and "get code"
     * counts down 60 seconds; anything else re-enables it and shows msg (or a default message).
     */
    public final void onVerifyCodeResult(String msg, int code) {
        // The callback calls this from a network thread. The views and toasts must be used on the
        // UI thread, so the work goes through the current activity.
        AppContextHolder.getCurrentActivity().runOnUiThread(() -> {
            if (code == 1) {
                Toast.makeText(getContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
                // Ticks come once a second for 60 seconds. Integer division drops the fraction, so
                // 59 800 ms left shows as "59s". The button stays disabled until onFinish.
                codeTimer = new CountDownTimer(60 * 1000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvGetCode.setText((millisUntilFinished / 1000) + "s");
                    }

                    @Override
                    public void onFinish() {
                        tvGetCode.setText("获取验证码");
                        tvGetCode.setEnabled(true);
                    }
                };
                codeTimer.start();
            } else {
                // On failure the button is enabled again at once, so the user can retry without
                // waiting.
                tvGetCode.setEnabled(true);
                Toast.makeText(getContext(), TextUtils.isEmpty(msg) ? "验证码发送失败，请稍后重试" : msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // The timer is null when no code request has succeeded. Cancelling it stops ticks from
        // writing to the button after the popup is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }
}
