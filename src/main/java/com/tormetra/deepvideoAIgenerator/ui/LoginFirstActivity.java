/*
 * Runs the first login screen. It offers WeChat login behind an agreement checkbox, offers phone
 * login through a PopPhoneLogin popup, and reacts to login outcomes. createContentView builds the
 * CheckableRowBinding that initView then wires up. initView also registers the activity as
 * AccountNavigator's loginDataView, which onRelease undoes, and sets up the WeChat API, the
 * LoginViewModel observers and the agreement text. Outcomes arrive in the Contact.LoginDataView
 * callback onLoginResult, while the popup's back and dismiss callbacks end in finishLogin, which
 * first sets a result when the screen was opened with the isHwGetAiAnswer extra.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.presenters.LoginPresenter;
import com.tormetra.baselib.utils.ActivityFinisher;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.utils.SubscribeProtocolDialog;
import com.tormetra.deepvideoAIgenerator.pop.PopPhoneLogin;
import com.tormetra.deepvideoAIgenerator.utils.WeChatLoginUtils;
import com.tormetra.libaimusic.viewmodel.AiMusicViewModelFactory;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import navigation.AccountNavigator;
import app.mivovia.LoginViewModel;
import app.ui.binding.CheckableRowBinding;
import app.AppLifecycleManager;
import popup.PopupCloseCallback;
import contracts.ResultOptions;
import views.ViewLookup;

public class LoginFirstActivity extends BaseBindActivity<BasePresenter> implements Contact.LoginDataView, PopPhoneLogin.PhoneLoginListener, PopupCloseCallback {
    public TextView agreementText;
    /**
     * Set by createContentView and read by initView and onClick, so the content view has to be
     * created before either of them runs.
     */
    public CheckableRowBinding binding;
    /**
     * Assigned in initView from FunnelEventReporter.getInstance(); onClick and onLoginResult use
     * it without a null check, so they rely on initView having run.
     */
    public FunnelEventReporter eventLogger;
    /**
     * Read from the intent in initData; when true, finishLogin sets result code 1006 before
     * finishing.
     */
    public boolean fromAiAnswer;
    public ActivityResultLauncher resultLauncher;
    public LoginViewModel viewModel;

    /**
     * Both branches finish the activity; the flag only decides whether result code 1006 is set
     * first, so a caller waiting for a result sees that code only when fromAiAnswer is true.
     */
    public final void finishLogin() {
        if (this.fromAiAnswer) {
            setResult(1006);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Closing and dismissing the login popup both go through finishLogin, so they end the screen
     * the same way.
     */
    @Override
    public final void onLoginBack() {
        finishLogin();
    }

    @Override
    public final void onLoginDismiss() {
        finishLogin();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A click that ClickUtils.isFastClick flags is dropped before any branch runs, so a quick
        // double tap doesn't start two logins or open two popups.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        CheckableRowBinding layout = this.binding;
        // icon is the close control; it finishes without setting a result, unlike finishLogin.
        if (v == layout.icon) {
            finish();
            return;
        }
        // Tapping content only hides the soft keyboard for this window.
        if (v == layout.content) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 2);
            return;
        }
        // divider starts WeChat login; funnel step 2 is reported before the agreement check, so it
        // counts the tap whether or not login goes ahead.
        if (v == layout.divider) {
            boolean isVivo = UserManage.isVivo();
            FunnelEventReporter funnelEventReporter = this.eventLogger;
            if (isVivo) {
                funnelEventReporter.reportFunnelEvent(2, FunnelEventReporter.funnelId2025);
            }
            // With the agreement unchecked, the protocol dialog is shown; on acceptance, login
            // starts from AppLifecycleManager's current activity. The checkbox is set to the
            // answer either way, so declining leaves it unchecked.
            if (!this.binding.checkBox.isChecked()) {
                PopupUtils.showLoginProtocolDialog(this, new PopupUtils.ResultCallback() {
                    @Override
                    public final void onResult(boolean z) {
                        if (z) {
                            WeChatLoginUtils.loginWeChat(AppLifecycleManager.getCurrentActivity());
                        }
                        LoginFirstActivity.this.binding.checkBox.setChecked(z);
                    }
                });
                return;
            } else {
                WeChatLoginUtils.loginWeChat(this);
                return;
            }
        }
        // title opens the phone login popup with this activity as its listener, so the popup's
        // PhoneLoginListener callbacks come back here.
        if (v == layout.title) {
            new PopPhoneLogin(this, this).showPopupWindow();
        }
    }

    @Override
    public final void onLoginResult(String message, int code) {
        // Code 0 only shows a non-empty message, as a short toast posted to the UI thread of
        // AppLifecycleManager's current activity (which need not be this one); no state changes.
        if (code == 0) {
            AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (!TextUtils.isEmpty(message)) {
                        Toast.makeText(AppLifecycleManager.getCurrentActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return;
        }
        // Any other code resets the stored login way to 0 and saves the user bean, then sets the
        // user state to 0, reports funnel steps 3 and 4 and clears the view model state.
        UserManage.getUserBean().loginWay = 0;
        UserManage.saveUserBean();
        ConfigPreferences.setUserState(0);
        boolean isVivo = UserManage.isVivo();
        FunnelEventReporter funnelEventReporter = this.eventLogger;
        if (isVivo) {
            funnelEventReporter.reportFunnelEvent(3, FunnelEventReporter.funnelId2025);
            funnelEventReporter.reportFunnelEvent(4, FunnelEventReporter.funnelId2025);
        }
        this.viewModel.clearState();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558529, null, false);
        // i holds the id of the child currently being looked up, for the error message
        int i = 2131362182;
        // Each required child is looked up in turn, with i updated just before its lookup; the
        // first null falls through to the throw. For example, if the checkbox lookup returns null,
        // i still holds its id and the message names that resource. Some children are only checked
        // for presence and are not kept in the binding.
        if ((CardView) ViewLookup.findChild(2131362182, view) != null) {
            i = 2131362231;
            CheckBox checkBox = (CheckBox) ViewLookup.findChild(2131362231, view);
            if (checkBox != null) {
                i = 2131362926;
                ImageView firstImage = (ImageView) ViewLookup.findChild(2131362926, view);
                if (firstImage != null) {
                    i = 2131362927;
                    ImageView secondImage = (ImageView) ViewLookup.findChild(2131362927, view);
                    if (secondImage != null) {
                        i = 2131363233;
                        if ((LinearLayoutCompat) ViewLookup.findChild(2131363233, view) != null) {
                            ConstraintLayout layout = (ConstraintLayout) view;
                            i = 2131364466;
                            TextView firstText = (TextView) ViewLookup.findChild(2131364466, view);
                            if (firstText != null) {
                                i = 2131364583;
                                TextView secondText = (TextView) ViewLookup.findChild(2131364583, view);
                                if (secondText != null) {
                                    i = 2131364808;
                                    if ((TextView) ViewLookup.findChild(2131364808, view) != null) {
                                        i = 2131364834;
                                        View bottomView = ViewLookup.findChild(2131364834, view);
                                        if (bottomView != null) {
                                            // The root ConstraintLayout fills two slots of the
                                            // binding.
                                            this.binding = new CheckableRowBinding(layout, checkBox, firstImage, secondImage, layout, firstText, secondText, bottomView);
                                            return layout;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onRelease() {
        // The navigator's reference is cleared only if it still points at this instance, so a view
        // that registered itself there in the meantime stays in place.
        if (AccountNavigator.getInstance().loginDataView == this) {
            AccountNavigator.getInstance().loginDataView = null;
        }
    }

    @Override
    public final void initData() {
        // Defaults to false when the extra is absent, which makes finishLogin finish without a
        // result.
        this.fromAiAnswer = getIntent().getBooleanExtra("isHwGetAiAnswer", false);
    }

    @Override
    public final void initView() {
        // The reporter is stored first because the click and login handlers read eventLogger
        // later.
        FunnelEventReporter funnelEventReporter = FunnelEventReporter.getInstance();
        this.eventLogger = funnelEventReporter;
        if (UserManage.isVivo()) {
            funnelEventReporter.reportFunnelEvent(1, FunnelEventReporter.funnelId2024);
            this.eventLogger.reportFunnelEvent(1, FunnelEventReporter.funnelId2025);
        }
        // Paired with onRelease, which clears this reference again.
        AccountNavigator.getInstance().loginDataView = this;
        this.agreementText = this.binding.subtitle;
        // These four views are the ones onClick compares against; a view wired here needs a
        // matching branch there.
        this.binding.icon.setOnClickListener(this);
        this.binding.content.setOnClickListener(this);
        this.binding.divider.setOnClickListener(this);
        this.binding.title.setOnClickListener(this);
        // The WeChat API object is kept in the static WeChatLoginUtils.wxApi and registered under
        // the same app id it was created with.
        WeChatLoginUtils.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        WeChatLoginUtils.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        LoginViewModel loginViewModel = new ViewModelProvider(this, new AiMusicViewModelFactory()).get(LoginViewModel.class);
        this.viewModel = loginViewModel;
        // The three LiveData streams are observed with this activity as lifecycle owner, so their
        // observers get updates only while it is started and are removed when it is destroyed.
        loginViewModel.loginResult.observe(this, new LoginResultObserver2(this));
        WeChatLoginUtils.pendingResults.observe(this, new LoginFirstObserver(this));
        this.viewModel.vipCheck.observe(this, new LoginVipCheckObserver(this));
        ResultOptions options = new ResultOptions();
        // registerForActivityResult has to be called before the activity reaches STARTED, which is
        // why it happens here during setup rather than when a result is needed.
        this.resultLauncher = registerForActivityResult(options, new LoginResultHandler(this));
        // When UserManage.isVivoFreeUser() is true the close icon is hidden, leaving no in-screen
        // way out; the back callback below handles that case.
        if (UserManage.isVivoFreeUser()) {
            this.binding.icon.setVisibility(View.GONE);
        }
        // The agreement text gets its highlight colour. A SubscribeProtocolDialog is then given
        // this activity, the text's current content, the TextView, the bracketed user-agreement
        // and privacy-policy titles, a link for each and a link colour before show() is called.
        this.agreementText.setHighlightColor(getColor(2131100204));
        String content = this.agreementText.getText().toString();
        SubscribeProtocolDialog subscribeProtocolDialog = new SubscribeProtocolDialog();
        subscribeProtocolDialog.host = this;
        subscribeProtocolDialog.setContent(content);
        subscribeProtocolDialog.textView = this.agreementText;
        subscribeProtocolDialog.userAgreementText = "《用户协议》";
        subscribeProtocolDialog.privacyPolicyText = "《隐私政策》";
        subscribeProtocolDialog.setLinks("https://agreements.example/AiUserAgreement?a=deepvideoai", "https://agreements.example/privacyAgreement?a=deepvideoai&t=5");
        subscribeProtocolDialog.setLinkColor(getColor(2131099826));
        subscribeProtocolDialog.show();
        ImageLoader.loadImage(this, this.binding.thumbnail, UserManage.getLauncherIcon(), true);
        // Because it is enabled, this callback takes every back press away from the default
        // handling. It acts only when UserManage.isVivoFreeUser() is true, by calling
        // ActivityFinisher.finishAll(); for other users back does nothing.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (UserManage.isVivoFreeUser()) {
                    ActivityFinisher.finishAll();
                }
            }
        });
    }

    public final void onUserInfoResult(UserInfoEntity userInfoEntity, String message, int needVerifyCode, int nextSeconds) {
    }

    @Override
    public final void onVerifyCodeResult(String message, int nextSeconds) {
    }
}
