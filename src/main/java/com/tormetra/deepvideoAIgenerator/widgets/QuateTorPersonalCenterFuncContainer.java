/*
 * Builds a vertical list of settings rows for a personal-center screen, with all of the work done
 * in the constructor. Each row is inflated from a binding, given a title and a click-listener
 * object, and appended in a fixed order, so the order of the code is the order on screen. An
 * optional recover-VIP row can be inserted at the top, and the app-message row's binding is kept
 * in rowViews so updateAppMessageBadge can later toggle its divider. When the user type equals
 * "moying", a debug panel is also inflated; every required child in it is looked up by ID, and any
 * one that is missing throws. removeViewByTag lets callers drop the tagged rows, "unsubscribe" or
 * "recoverVip", after construction.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.u163f_2;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.RowClickListener;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopKFTeach;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.AiFileType;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.LoadingView;
import com.tormetra.deepvideoAIgenerator.adapters.ActionClickListener;
import com.tormetra.deepvideoAIgenerator.adapters.ChatClickListener2;

import java.util.HashMap;

import json.JsonParser;

import app.binding.ItemBinding;

import app.ui.binding.InputFormHolder;
import app.ui.binding.TitleTextBinding;

import app.ui.listeners.AutoRenewalProtocolClickListener;
import app.ui.listeners.CenterFuncClickListener;
import app.ui.listeners.ContainerActionClickListener;
import app.ui.listeners.FuncTestGuideClickListener;
import app.ui.listeners.GreetToggleClickListener;
import app.ui.listeners.MenuActionClickListener;
import app.ui.listeners.NoOpClickListener;
import app.ui.listeners.NoOpClickListener2;
import app.ui.listeners.OpenModelChoiceClickListener;
import app.ui.listeners.OpenPersonInfoClickListener;
import app.ui.listeners.OpenSinglePicTestClickListener;
import app.ui.listeners.OpenVipPayClickListener;
import app.ui.listeners.OpenVipPayClickListener2;
import app.ui.listeners.PersonalCenterActionClickListener;
import app.ui.listeners.PersonalCenterNavClickListener;
import app.ui.listeners.PersonalFuncClickListener;
import app.ui.listeners.PikaSwitchClickListener;
import app.ui.listeners.ResetGuideClickListener;
import app.ui.listeners.SetTestUmChannelClickListener;
import app.ui.listeners.ToggleCityModeClickListener;
import app.ui.listeners.ToggleReviewModeClickListener;
import app.ui.listeners.ToggleVipAnimClickListener;

import views.ViewLookup;

/**
 * The container is its own list: every row is added as a direct child of this LinearLayoutCompat,
 * so child indexes follow insertion order.
 */
public class QuateTorPersonalCenterFuncContainer extends LinearLayoutCompat {
    /**
     * Set once in the constructor to the value PhotoViewListener.getWeakContext returns for the
     * passed context. Every LayoutInflater lookup and the LoadingView use it, so it must be
     * assigned before any row is inflated.
     */
    public final Context context;
    /**
     * Created in the constructor when still null, so it is non-null once construction finishes.
     */
    public LoadingView loadingView;
    /**
     * Read once at construction from PlaybackStats.getUserType() and compared with equals, so it
     * must be non-null. It decides whether the debug panel is built.
     */
    public String userType;
    /**
     * Maps a string key to the row's binding. The only key the shown code puts is "app_message",
     * which updateAppMessageBadge reads back.
     */
    public HashMap<String, androidx.viewbinding.ViewBinding> rowViews;
    //vip恢复功能 是否添加
    public boolean vipRecoverAdded = false;
    /** Whether the rows show a logged-in user; the personal center's logout clears it. */
    public boolean loggedIn;
    /**
     * Delegates with null attributes and a default style of 0, so all three constructors build
     * exactly the same rows.
     */
    public QuateTorPersonalCenterFuncContainer(Context context) {
        this(context, (AttributeSet)null);
    }

    /**
     * Passes a default style attribute of 0 to the three-argument constructor, where all rows are
     * built.
     */
    public QuateTorPersonalCenterFuncContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stores the listener, replacing any earlier one. Null is accepted and simply stored.
     */
    public void setOnLogoutClickListener(OnLogoutClickListener listener) {
        this.logoutClickListener = listener;
    }

    /**
     * Stores the listener, replacing any earlier one. Null is accepted and simply stored.
     */
    public void setOnDeleteAccountClickListener(OnDeleteAccountClickListener listener) {
        this.deleteAccountClickListener = listener;
    }

    /**
     * Field initializers, including vipRecoverAdded = false, run after super returns and before
     * this body. Assigning context comes first because addRecoverVipItem and every inflate call
     * read it. rowViews must exist before the app-message row is registered in it.
     */
    public QuateTorPersonalCenterFuncContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast is needed because getWeakContext's result is used as a Context for all later
        // inflation.
        this.context = (Context) PhotoViewListener.getWeakContext(context);
        this.userType = PlaybackStats.getUserType();
        this.rowViews = new HashMap<>();
        // Vertical orientation makes the rows stack top to bottom in the order addView is called.
        this.setOrientation(LinearLayoutCompat.VERTICAL);

        //添加vip恢复功能
        addRecoverVipItem();
        //添加版本
        final ItemBinding binding_version = ItemBinding.inflate(LayoutInflater.from(this.context), this);
        ((TextView) binding_version.titleText).setText("当前版本");
        ((TextView) binding_version.subtitleText).setText("版本 " + PlaybackStats.getVersionName(this.context));
        // The version row gets a NoOpClickListener. Its subtitle is "版本 " followed by the version
        // name PlaybackStats reports for this context.
        binding_version.getRoot().setOnClickListener(new NoOpClickListener());
        this.addView(binding_version.getRoot());


        // LoadingView needs the already-assigned context, which is why it is built here rather
        // than in a field initializer.
        if (this.loadingView == null) {
            this.loadingView = new LoadingView(this.context);
        }

        //站内消息
        final TitleTextBinding binding_appMessage = TitleTextBinding.inflate(LayoutInflater.from(this.context), this);
        binding_appMessage.titleText.setText("站内消息");

        // The divider marks unread messages: hadReadTips true hides it, false shows it.
        // updateAppMessageBadge repeats this same rule, so keep the two in step.
        if (UserManage.getUserBean().hadReadTips) {
            binding_appMessage.dividerView.setVisibility(View.GONE);
        } else {
            binding_appMessage.dividerView.setVisibility(View.VISIBLE);
        }
        // MenuActionClickListener is built with 1 for the debug row and 0 for the revoke-consent
        // row, and with 2 here.
        binding_appMessage.rootLayout.setOnClickListener(new MenuActionClickListener(2));
        this.addView(binding_appMessage.rootLayout);
        // The key "app_message" must match the lookup in updateAppMessageBadge; otherwise the
        // badge can no longer be refreshed after construction.
        this.rowViews.put("app_message", binding_appMessage);


        //点数明细
        final TitleTextBinding binding_pointDetail = TitleTextBinding.inflate(LayoutInflater.from(this.context), this);
        binding_pointDetail.titleText.setText("点数明细");
        // PersonalCenterNavClickListener takes only an int here and gets no reference to this
        // container.
        binding_pointDetail.rootLayout.setOnClickListener(new PersonalCenterNavClickListener(0));
        this.addView(binding_pointDetail.rootLayout);

        //AI助理默认模型
        final TitleTextBinding binding_modelSwitch = TitleTextBinding.inflate(LayoutInflater.from(this.context), this);
        binding_modelSwitch.titleText.setText("智能助理默认模型");
        binding_modelSwitch.rootLayout.setOnClickListener(new OpenModelChoiceClickListener());
        this.addView(binding_modelSwitch.rootLayout);

        //权限设置
        final TitleTextBinding binding_permissionSetting = TitleTextBinding.inflate(LayoutInflater.from(this.context), this);
        binding_permissionSetting.titleText.setText("权限设置");
        // An AiFileType instance built with 1 is used directly as this row's click listener.
        binding_permissionSetting.rootLayout.setOnClickListener(new AiFileType(1));
        this.addView(binding_permissionSetting.rootLayout);

        if (this.loadingView == null) {
            this.loadingView = new LoadingView(this.context);
        }

        //客服反馈
        final TitleTextBinding binding_customerFeedback = TitleTextBinding.inflate(LayoutInflater.from(this.context), this);
        binding_customerFeedback.titleText.setText("客服反馈");
        // CenterFuncClickListener is shared by three rows, each built with this container: 2 here,
        // 0 for auto-renew and 1 for the complaints center.
        binding_customerFeedback.rootLayout.setOnClickListener(new CenterFuncClickListener(this, 2));
        this.addView(binding_customerFeedback.rootLayout);

        //用户协议
        final TitleTextBinding binding_userAgreement = TitleTextBinding.inflate(LayoutInflater.from(this.context), this);
        binding_userAgreement.titleText.setText("用户协议");
        // RowClickListener takes the int first and the container second, the reverse of the other
        // listeners that receive this container.
        binding_userAgreement.rootLayout.setOnClickListener(new RowClickListener(3, this));
        this.addView(binding_userAgreement.rootLayout);

        //用户ID
        String userCode = UserManage.getUserCode();
        ItemBinding binding_customerId = ItemBinding.inflate(LayoutInflater.from(this.context), this);
        ((TextView) binding_customerId.titleText).setText("用户ID");
        TextView customerIdTextView = (TextView) binding_customerId.subtitleText;

        // The ID is masked by length, and the fixed run of nine stars does not show how many
        // characters are hidden. Over 12 characters, "ABCD123456WXYZ" (14) becomes
        // "ABCD*********WXYZ". Lengths 7 to 12 keep two characters at each end: "AB1234YZ" becomes
        // "AB*********YZ". Length 6 or less becomes one star per character, so "12345" shows
        // "*****" and an empty code shows nothing.
        StringBuilder starBuilder = new StringBuilder();
        // Exactly 12 characters falls to the middle branch, keeping 2 characters at each end, not
        // 4.
        if (userCode.length() > 12) {
            customerIdTextView.setText(userCode.substring(0, 4) + "*********" + userCode.substring(userCode.length() - 4));
        } else if (userCode.length() > 6) {
            customerIdTextView.setText(userCode.substring(0, 2) + "*********" + userCode.substring(userCode.length() - 2));
        } else {
            for (int i = 0; i < userCode.length(); i++) {
                starBuilder.append("*");
            }
            customerIdTextView.setText(starBuilder.toString());
        }
        // The listener receives the unmasked userCode, so the click handler works with the full ID
        // while the row shows only the masked form.
        binding_customerId.getRoot().setOnClickListener(new ChatClickListener2(this, 3, userCode));
        this.addView(binding_customerId.getRoot());

        //隐私政策
        final TitleTextBinding binding_privacyPolicy = TitleTextBinding.inflate(LayoutInflater.from(this.context), this);
        binding_privacyPolicy.titleText.setText("隐私政策");
        binding_privacyPolicy.rootLayout.setOnClickListener(new PersonalFuncClickListener(this, 0));
        this.addView(binding_privacyPolicy.rootLayout);

        //自动续费设置
        final TitleTextBinding binding_autoRenewSettings = TitleTextBinding.inflate(LayoutInflater.from(this.context), this);
        binding_autoRenewSettings.titleText.setText("自动续费设置");
        // The "unsubscribe" tag is what removeViewByTag matches to remove this row later.
        binding_autoRenewSettings.rootLayout.setTag("unsubscribe");
        binding_autoRenewSettings.rootLayout.setOnClickListener(new CenterFuncClickListener(this, 0));
        this.addView(binding_autoRenewSettings.rootLayout);

        JsonParser gsonHelper = UserManage.gsonHelper;
        //举报中心
        final TitleTextBinding binding_complaintsCenter = TitleTextBinding.inflate(LayoutInflater.from(this.context), this);
        binding_complaintsCenter.titleText.setText("举报中心");
        binding_complaintsCenter.rootLayout.setOnClickListener(new CenterFuncClickListener(this, 1));
        this.addView(binding_complaintsCenter.rootLayout);

        //算法备案公示
        final TitleTextBinding binding_algorithmFiling = TitleTextBinding.inflate(LayoutInflater.from(this.context), this);
        binding_algorithmFiling.titleText.setText("算法备案公示");
        // ContainerActionClickListener is built with this container and 0 here, 1 for the debug
        // logout row and 2 for the recover-VIP row.
        binding_algorithmFiling.rootLayout.setOnClickListener(new ContainerActionClickListener(this, 0));
        this.addView(binding_algorithmFiling.rootLayout);

        //注销账号
        final TitleTextBinding binding_logoutFinish = TitleTextBinding.inflate(LayoutInflater.from(this.context), this);
        binding_logoutFinish.titleText.setText("注销账号");
        // PersonalCenterActionClickListener is built with this container and 0 here, 2 for the
        // third-party list row and 1 for a debug-panel row.
        binding_logoutFinish.rootLayout.setOnClickListener(new PersonalCenterActionClickListener(this, 0));
        this.addView(binding_logoutFinish.rootLayout);

        //调试
        String umChannel = UserManage.getUmChannel();
        // The debug row is added only for the two listed channel values. umChannel must be
        // non-null, because equals is called on it.
        if (umChannel.equals("mytiaoshi") || umChannel.equals("moying")) {
            final TitleTextBinding binding_debug = TitleTextBinding.inflate(LayoutInflater.from(this.context), this);
            binding_debug.titleText.setText("调试");
            binding_debug.rootLayout.setOnClickListener(new MenuActionClickListener(1));
            this.addView(binding_debug.rootLayout);
        }

        //个人信息收集清单
        final TitleTextBinding binding_personalInfoList = TitleTextBinding.inflate(LayoutInflater.from(this.context), this);
        binding_personalInfoList.titleText.setText("个人信息收集清单");
        binding_personalInfoList.rootLayout.setOnClickListener(new OpenPersonInfoClickListener());
        this.addView(binding_personalInfoList.rootLayout);

        //撤回同意个人信息授权
        final TitleTextBinding binding_revokeConsent = TitleTextBinding.inflate(LayoutInflater.from(this.context), this);
        binding_revokeConsent.titleText.setText("撤回同意收集个人信息授权");
        binding_revokeConsent.rootLayout.setOnClickListener(new MenuActionClickListener(0));
        this.addView(binding_revokeConsent.rootLayout);

        //第三方信息共享清单
        final TitleTextBinding binding_thirdPartyList = TitleTextBinding.inflate(LayoutInflater.from(this.context), this);
        binding_thirdPartyList.titleText.setText("第三方信息共享清单");
        binding_thirdPartyList.rootLayout.setOnClickListener(new PersonalCenterActionClickListener(this, 2));
        this.addView(binding_thirdPartyList.rootLayout);

        if (this.userType.equals("moying")) {
            // Inflated with attachToRoot false, so the panel joins the list only through the
            // addView near the end of this block, and only if every lookup succeeds.
            View root = LayoutInflater.from(this.context).inflate(2131558891, this, false);
            // id of the first required view that could not be found
            int id;
            // Each lookup assigns id before testing its view, so a break leaves id holding the
            // first missing view. The success path returns from the constructor, which means the
            // code after this labeled block runs only when a view is missing.
            missingId:
            {
                // Lookups run in a fixed order, and the first null ends the block. Views found
                // before it are then discarded along with the panel.
                id = 2131362085;
                Button logoutButton = (Button) ViewLookup.findChildViewById(id, root);
                if (logoutButton == null) {
                    break missingId;
                }
                id = 2131362086;
                Button appVersionButton = (Button) ViewLookup.findChildViewById(id, root);
                if (appVersionButton == null) {
                    break missingId;
                }
                id = 2131362292;
                ConstraintLayout reportFeedbackLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                if (reportFeedbackLayout == null) {
                    break missingId;
                }
                id = 2131362294;
                ConstraintLayout feedbackLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                if (feedbackLayout == null) {
                    break missingId;
                }
                id = 2131362528;
                EditText debugToken = (EditText) ViewLookup.findChildViewById(id, root);
                if (debugToken == null) {
                    break missingId;
                }
                id = 2131362558;
                EditText debugUid = (EditText) ViewLookup.findChildViewById(id, root);
                if (debugUid == null) {
                    break missingId;
                }
                id = 2131363509;
                ConstraintLayout leduServerLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                if (leduServerLayout == null) {
                    break missingId;
                }
                id = 2131363826;
                // Some IDs are only checked for presence: they must exist in the layout, but no
                // reference is kept and none reaches InputFormHolder.
                if ((ConstraintLayout) ViewLookup.findChildViewById(id, root) == null) {
                    break missingId;
                }
                id = 2131363841;
                ConstraintLayout attributionLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                if (attributionLayout == null) {
                    break missingId;
                }
                id = 2131363842;
                ConstraintLayout customerServiceLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                if (customerServiceLayout == null) {
                    break missingId;
                }
                id = 2131363843;
                ConstraintLayout pointsLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                if (pointsLayout == null) {
                    break missingId;
                }
                id = 2131363924;
                if ((ConstraintLayout) ViewLookup.findChildViewById(id, root) == null) {
                    break missingId;
                }
                id = 2131363925;
                ConstraintLayout userIdLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                if (userIdLayout == null) {
                    break missingId;
                }
                id = 2131363926;
                ConstraintLayout logoutLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                if (logoutLayout == null) {
                    break missingId;
                }
                id = 2131363927;
                ConstraintLayout resetGuideLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                if (resetGuideLayout == null) {
                    break missingId;
                }
                id = 2131363928;
                ConstraintLayout vipAnimLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                if (vipAnimLayout == null) {
                    break missingId;
                }
                id = 2131363929;
                ConstraintLayout cityModeLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                if (cityModeLayout == null) {
                    break missingId;
                }
                id = 2131363930;
                ConstraintLayout bulletLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                if (bulletLayout == null) {
                    break missingId;
                }
                id = 2131363931;
                ConstraintLayout greetingLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                if (greetingLayout == null) {
                    break missingId;
                }
                id = 2131363932;
                ConstraintLayout vipAnimToggleLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                if (vipAnimToggleLayout == null) {
                    break missingId;
                }
                id = 2131363933;
                if ((ConstraintLayout) ViewLookup.findChildViewById(id, root) == null) {
                    break missingId;
                }
                id = 2131363934;
                ConstraintLayout singlePicTestLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                if (singlePicTestLayout == null) {
                    break missingId;
                }
                id = 2131363935;
                ConstraintLayout dispatcherLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                if (dispatcherLayout == null) {
                    break missingId;
                }
                id = 2131363936;
                ConstraintLayout autoRenewalLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                if (autoRenewalLayout == null) {
                    break missingId;
                }
                id = 2131364038;
                TextView experimentTextView = (TextView) ViewLookup.findChildViewById(id, root);
                if (experimentTextView == null) {
                    break missingId;
                }
                id = 2131364101;
                TextView attributionTextView = (TextView) ViewLookup.findChildViewById(id, root);
                if (attributionTextView == null) {
                    break missingId;
                }
                id = 2131364104;
                TextView greetingTextView = (TextView) ViewLookup.findChildViewById(id, root);
                if (greetingTextView == null) {
                    break missingId;
                }
                id = 2131364105;
                TextView cityModeTextView = (TextView) ViewLookup.findChildViewById(id, root);
                if (cityModeTextView == null) {
                    break missingId;
                }
                id = 2131364107;
                TextView pikaSwitchTextView = (TextView) ViewLookup.findChildViewById(id, root);
                if (pikaSwitchTextView == null) {
                    break missingId;
                }
                id = 2131364128;
                if ((TextView) ViewLookup.findChildViewById(id, root) == null) {
                    break missingId;
                }
                id = 2131364197;
                if ((TextView) ViewLookup.findChildViewById(id, root) == null) {
                    break missingId;
                }
                id = 2131364627;
                if ((TextView) ViewLookup.findChildViewById(id, root) == null) {
                    break missingId;
                }
                id = 2131364653;
                TextView auditModeTextView = (TextView) ViewLookup.findChildViewById(id, root);
                if (auditModeTextView == null) {
                    break missingId;
                }
                id = 2131364654;
                TextView vipAnimTextView = (TextView) ViewLookup.findChildViewById(id, root);
                if (vipAnimTextView == null) {
                    break missingId;
                }
                id = 2131364661;
                if ((TextView) ViewLookup.findChildViewById(id, root) == null) {
                    break missingId;
                }
                id = 2131364745;
                if ((TextView) ViewLookup.findChildViewById(id, root) == null) {
                    break missingId;
                }
                id = 2131364757;
                if ((TextView) ViewLookup.findChildViewById(id, root) == null) {
                    break missingId;
                }
                id = 2131364788;
                if ((TextView) ViewLookup.findChildViewById(id, root) == null) {
                    break missingId;
                }

                // The holder wraps the panel root and the views found above. The same instance is
                // handed to several listeners below, such as SetTestUmChannelClickListener and the
                // toggle listeners.
                InputFormHolder binding = new InputFormHolder((LinearLayoutCompat) root, logoutButton, appVersionButton,
                        reportFeedbackLayout, feedbackLayout, debugToken, debugUid, leduServerLayout, attributionLayout,
                        customerServiceLayout, pointsLayout, userIdLayout, logoutLayout, resetGuideLayout, vipAnimLayout,
                        cityModeLayout, bulletLayout, greetingLayout, vipAnimToggleLayout, singlePicTestLayout,
                        dispatcherLayout, autoRenewalLayout, experimentTextView, attributionTextView, greetingTextView,
                        cityModeTextView, pikaSwitchTextView, auditModeTextView, vipAnimTextView);

                UserManage.getUserBean();
                UserManage.getUserBean();
                // The experiment label is a fixed string and does not read any state.
                experimentTextView.setText("当前实验：0；对照组");

                singlePicTestLayout.setOnClickListener(new OpenSinglePicTestClickListener(this));
                appVersionButton.setOnClickListener(new SetTestUmChannelClickListener(this, binding));
                customerServiceLayout.setOnClickListener(new FuncTestGuideClickListener());
                // The label prints true when ConfigPreferences.getAudit(0) returns 0 or the static
                // field on u163f_2 equals 1. The || short-circuits, so the field is read only when
                // getAudit does not return 0.
                auditModeTextView.setText("Debug - 设置是否是审核模式 - " + (ConfigPreferences.getAudit(0) == 0 || u163f_2.ᑾ == 1));
                // Each debug control is wired by the view found for its ID. A label's text and the
                // listener on a nearby layout are set independently, so check the IDs before
                // swapping either.
                greetingLayout.setOnClickListener(new ToggleReviewModeClickListener(binding));
                cityModeTextView.setText("Debug - 设置是否是一线城市 - " + ConfigPreferences.getUserLocation());
                resetGuideLayout.setOnClickListener(new ToggleCityModeClickListener(binding));
                // The text reflects UserManage.hasSeenVipPageAnim() only at construction time; it
                // is not refreshed here later.
                if (UserManage.hasSeenVipPageAnim()) {
                    vipAnimTextView.setText("Debug - 设置付费页动画 - 已展示");
                } else {
                    vipAnimTextView.setText("Debug - 设置付费页动画 - 没有展示过");
                }

                vipAnimToggleLayout.setOnClickListener(new ToggleVipAnimClickListener(binding));
                pointsLayout.setOnClickListener(new OpenVipPayClickListener());
                leduServerLayout.setOnClickListener(new OpenVipPayClickListener2());
                logoutLayout.setOnClickListener(new ContainerActionClickListener(this, 1));
                bulletLayout.setOnClickListener(new ResetGuideClickListener());
                autoRenewalLayout.setOnClickListener(new AutoRenewalProtocolClickListener(this));
                // Two listener classes are referenced by their package-qualified names,
                // click.ClickDispatcher and handlers.MediaPermissionCallback. Each takes an int
                // first and this container second.
                dispatcherLayout.setOnClickListener(new click.ClickDispatcher(3, this));
                vipAnimLayout.setOnClickListener(new PersonalCenterActionClickListener(this, 1));
                logoutButton.setOnClickListener(new ActionClickListener(this, 2, binding));
                feedbackLayout.setOnClickListener(new PersonalFuncClickListener(this, 1));
                reportFeedbackLayout.setOnClickListener(new handlers.MediaPermissionCallback(4, this));

                // String concatenation turns the pikaSwitch value into text, so a null value would
                // print as "null".
                pikaSwitchTextView.setText("Debug - 设置pika-" + UserManage.getUserBean().pikaSwitch);
                cityModeLayout.setOnClickListener(new PikaSwitchClickListener(binding));

                greetingTextView.setText("Debug - 设置AI拜年-" + UserManage.isShowGreet());
                userIdLayout.setOnClickListener(new GreetToggleClickListener(binding));

                // Both attribution fields are read from fresh getUserBean() calls and joined into
                // one label.
                attributionTextView.setText("归因渠道:" + UserManage.getUserBean().attributionWay + ",功能:" + UserManage.getUserBean().attributionAdType);

                attributionLayout.setOnClickListener(new NoOpClickListener2());

                // Added after every regular row, so the debug panel always sits at the bottom of
                // the list.
                addView(root);
                return;
            }
            // Only reached after a break. The resource name of the missing ID is put into the
            // NullPointerException message, so construction fails instead of showing a half-wired
            // panel.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

    }

    /**
     * Adds the row only when all four checks pass: the preference equals 1, the user is not VIP,
     * the user state is normal, and the row is not already added. removeViewByTag does not clear
     * vipRecoverAdded, so once this row has been added and removed, this method will not add it
     * again.
     */
    public final void addRecoverVipItem() {
        // A missing key reads as 0, so the row stays hidden unless the preference is explicitly
        // set to 1.
        int show_change_vip_device_door = ConfigPreferences.getPreferences().getInt("show_change_vip_device_door", 0);
        if (1 != show_change_vip_device_door) {
            return;
        }
        if (UserManage.isVip()) {
            return;
        }
        if (!UserManage.isUserStateNormal()) {
            return;
        }
        if (vipRecoverAdded){
            //已经添加过
            return;
        }
        // The flag is set before inflating, which makes repeated calls, including the one from the
        // constructor, add at most one row.
        vipRecoverAdded = true;
        TitleTextBinding binding = TitleTextBinding.inflate(LayoutInflater.from(context), this);
        binding.titleText.setText("恢复VIP");
        // The "recoverVip" tag lets removeViewByTag find and remove this row.
        binding.rootLayout.setTag("recoverVip");
        binding.rootLayout.setOnClickListener(new ContainerActionClickListener(this, 2));
        // Index 0 puts the row above everything else, including the version row when it is added
        // later.
        addView(binding.rootLayout, 0);
    }

    //根据指定标签删除视图
    public final void removeViewByTag(String tag) {
        // Each tag is cast to String, so a child carrying a tag of another type would throw
        // ClassCastException. Removing inside the loop is fine because the loop breaks right away.
        // Only the first match is removed, so duplicate tags need one call each, and an unmatched
        // tag changes nothing.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            String childTag = (String) childView.getTag();
            if (childTag != null && childTag.equals(tag)) {
                removeView(childView);
                break;
            }
        }
    }

    /**
     * Reads hadReadTips again at call time, so call this after the read state changes to keep the
     * divider current.
     */
    public final void updateAppMessageBadge() {
        boolean hadReadTips = UserManage.getUserBean().hadReadTips;
        androidx.viewbinding.ViewBinding viewBinding = rowViews.get("app_message");
        // A missing "app_message" entry returns null, which fails instanceof, so the method does
        // nothing rather than throwing.
        if (viewBinding instanceof TitleTextBinding) {
            TitleTextBinding titleTextBinding = (TitleTextBinding) viewBinding;
            View dividerView = titleTextBinding.dividerView;
            if (hadReadTips) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    public OnLogoutClickListener logoutClickListener;
    public OnDeleteAccountClickListener deleteAccountClickListener;
    public static final int DEFAULT_INDEX = 0;
    /*
      登出点击事件
     */
    public interface OnLogoutClickListener {
    }

    /*
        注销点击事件
     */
    public interface OnDeleteAccountClickListener {
    }

    public PopKFTeach kfTeachPop;
    public boolean debugEnabled;
}
