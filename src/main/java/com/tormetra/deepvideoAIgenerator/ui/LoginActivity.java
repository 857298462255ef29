package com.tormetra.deepvideoAIgenerator.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import app.ai.callback.AiViewModelFactory;
import app.mivovia.LoginViewModel;
import navigation.AccountNavigator;
import popup.PopupCloseCallback;
import views.ViewFinder;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.presenters.LoginPresenter;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.deepvideoAIgenerator.R;

/**
 * Login with phone number and verify code, opened from the phone login prompt of
 * LoginFirstActivity through its launcher. After a successful login the VIP device check runs
 * (LoginViewModel.clearState); its reply (VipDeviceObserver) closes this screen or offers to move
 * the VIP to this device first.
 */
public class LoginActivity extends BaseBindActivity<BasePresenter> implements Contact.LoginDataView, PopupCloseCallback {

    public LoginViewModel viewModel;
    public FunnelEventReporter tracker;
    public LoginPresenter loginPresenter;
    public CountDownTimer codeTimer;
    /**
     * The login screen that waited for the account flow before this one opened; it waits again
     * once this screen is gone.
     */
    public Contact.LoginDataView previousLoginView;

    public ImageView backView;
    public EditText phoneInput;
    public EditText codeInput;
    public TextView getCodeView;
    public TextView loginView;
    public CheckBox agreementCheck;

    @Override
    public final View createContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        backView = ViewFinder.findChildViewById(R.id.iv_back, rootView);
        phoneInput = ViewFinder.findChildViewById(R.id.et_phone, rootView);
        codeInput = ViewFinder.findChildViewById(R.id.et_code, rootView);
        getCodeView = ViewFinder.findChildViewById(R.id.tv_get_code, rootView);
        loginView = ViewFinder.findChildViewById(R.id.tv_login, rootView);
        agreementCheck = ViewFinder.findChildViewById(R.id.cb_agreement, rootView);
        return rootView;
    }

    @Override
    public final BasePresenter createPresenter() {
        loginPresenter = new LoginPresenter(this);
        return loginPresenter;
    }

    @Override
    public final void initView() {
        tracker = FunnelEventReporter.getInstance();
        // The account-change popups of the VIP check close the waiting login screen through the
        // navigator; while this screen is open it is that screen.
        previousLoginView = AccountNavigator.getInstance().loginDataView;
        AccountNavigator.getInstance().loginDataView = this;
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(LoginViewModel.class);
        viewModel.vipCheck.observe(this, new VipDeviceObserver(this));
        backView.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        loginView.setOnClickListener(this);
    }

    @Override
    public final void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v == backView) {
            finish();
            return;
        }
        String phone = phoneInput.getText().toString().trim();
        if (phone.length() != 11) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (v == getCodeView) {
            // No second request while the countdown of the first one runs.
            getCodeView.setEnabled(false);
            loginPresenter.getVerifyCode(phone);
        } else if (v == loginView) {
            final String code = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The login starts only once the agreement is accepted; otherwise the agreement
            // dialog asks first.
            if (!agreementCheck.isChecked()) {
                PopupUtils.showLoginProtocolDialog(this, new PopupUtils.ResultCallback() {
                    @Override
                    public final void onResult(boolean z) {
                        agreementCheck.setChecked(z);
                        if (z) {
                            login(phone, code);
                        }
                    }
                });
                return;
            }
            login(phone, code);
        }
    }

    public final void login(String phone, String code) {
        showLoading();
        loginPresenter.checkCode(phone, code);
    }

    /**
     * Result of the code request, from a network thread. code 1: the code was sent and "get code"
     * counts down 60 seconds; anything else re-enables it and shows msg (or a default message).
     */
    @Override
    public final void onVerifyCodeResult(final String msg, final int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == 1) {
                    Toast.makeText(LoginActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    codeTimer = new CountDownTimer(60 * 1000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            getCodeView.setText((millisUntilFinished / 1000) + "s");
                        }

                        @Override
                        public void onFinish() {
                            getCodeView.setText("获取验证码");
                            getCodeView.setEnabled(true);
                        }
                    };
                    codeTimer.start();
                } else {
                    getCodeView.setEnabled(true);
                    Toast.makeText(LoginActivity.this, TextUtils.isEmpty(msg) ? "验证码发送失败，请稍后重试" : msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Result of the login, from a network thread. Any code but 1 only shows msg. On success the
     * login way (0, phone) and the user state are stored, vivo funnel steps 3 and 4 are logged and
     * the VIP device check starts; loading stays until its reply.
     */
    @Override
    public final void onLoginResult(final String msg, final int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code != 1) {
                    hideLoading();
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                UserManage.getUserBean().loginWay = 0;
                UserManage.saveUserBean();
                ConfigPreferences.setUserState(0);
                if (UserManage.isVivo()) {
                    tracker.reportFunnelEvent(3, FunnelEventReporter.funnelId2025);
                    tracker.reportFunnelEvent(4, FunnelEventReporter.funnelId2025);
                }
                viewModel.clearState();
            }
        });
    }

    /**
     * Closes the screen with RESULT_OK; LoginFirstActivity's launcher then finishes it too once the
     * user state is normal.
     */
    public final void finishLogin() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void onLoginBack() {
        finishLogin();
    }

    @Override
    public final void onLoginDismiss() {
        finishLogin();
    }

    @Override
    public final void onRelease() {
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        if (AccountNavigator.getInstance().loginDataView == this) {
            AccountNavigator.getInstance().loginDataView = previousLoginView;
        }
    }
}
