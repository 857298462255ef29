/*
 * Shows an upgrade offer and drives it through ordering, payment and a follow-up user-info check.
 * When PlaybackStats.isBusy is false, onViewCreated takes goods from UserManage.cachedGoods or
 * posts a listgoods request. showUpgradePrice with state 1 stores goods and writes the price on
 * the pay button. A pay click reports funnel step 2 and, once the protocol box is checked,
 * submitOrder shows loading and posts addorder for the stored goods with the selected pay type.
 * handlePayResult hides loading and, on code 1, starts payment through PayOrderManager.
 * onPaySuccess reports step 3 and reloads user info, whose reply onUserInfoResult forwards to the
 * main-thread handler.
 */
package com.tormetra.baselib.pop;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.AddOrderPresenter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.PostedCallbackRunnable;
import androidx.activity.IndexedTaskRunnable;
import androidx.activity.IndexedJobRunnable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AuditWay;
import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.mgr.AiUpdateVipManager$1;
import com.tormetra.baselib.mgr.AiUpdateVipManager$2;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.ImagePreviewUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.AiMusicProtocol;
import com.tormetra.baselib.widgets.AiPayTypeContainerV2;

import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import razerdp.basepopup.BasePopupWindow;

import animation.AnimType;
import animator.AnimatorBuilder;

import download.DownloadFileTask;
import model.BgmVoiceModel;

import app.AppLifecycleManager;
import app.callback2.VipResultRunnable;

import payment.PayOrderManager;

public class PopUpdateVipCopyright extends BasePopupWindow
        implements View.OnClickListener, ImagePreviewUtils.ResultCallback,
        DownloadFileTask, PayOrderManager.PayOrderListener, Contact.UserInfoDataView {

    public GoodsEntity goods;
    public TextView leftTitle;
    public AiPayTypeContainerV2 payTypeContainer;
    public TextView correctPayButton;
    public ConstraintLayout loadingContainer;
    public ImageView closeButton;
    public AiMusicProtocol musicProtocol;
    public Runnable correctRunnable;
    /**
     * Holds the activity in front when the popup is built, which need not be the constructor's
     * argument; it is used for the login redirect and the error toast.
     */
    public final Activity hostActivity;
    public final FunnelEventReporter funnelReporter;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Counts correctPay calls since the last reset; it drops back to 0 on the fourth call.
     */
    public int correctCount;

    public final BasePresenter presenter;
    /**
     * Bound to the main looper, so runnables posted here from network callbacks run on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public PopUpdateVipCopyright(Activity context) {
        super(context);
        setContentView(onCreateContentView());
        this.funnelReporter = FunnelEventReporter.getInstance();
        presenter = new BasePresenter(new BgmVoiceModel());
        this.hostActivity = AppLifecycleManager.getCurrentActivity();
        setBackgroundColor(context.getColor(R.color.color_trans_black_80));
    }

    @Override
    public final void onViewCreated(View contentView) {
        leftTitle = contentView.findViewById(R.id.tv_left_title);
        payTypeContainer = contentView.findViewById(R.id.ai_pay_type);
        correctPayButton = contentView.findViewById(R.id.tv_correct_pay);
        musicProtocol = contentView.findViewById(R.id.ai_protocol);
        closeButton = contentView.findViewById(R.id.img_pop_close);
        loadingContainer = contentView.findViewById(R.id.container_loading);

        closeButton.setOnClickListener(this);
        correctPayButton.setOnClickListener(this);

        // While busy, no goods are loaded, so goods stays null and submitOrder has nothing to
        // order.
        if (!PlaybackStats.isBusy()) {
            GoodsEntity upgradeGoods = UserManage.cachedGoods;
            // Goods cached in UserManage.cachedGoods skip the request. Otherwise listgoods is
            // posted and AiUpdateVipManager$1 gets the reply along with this popup.
            if (upgradeGoods == null) {
                Activity context = AppLifecycleManager.getCurrentActivity();
                OkHttpClient httpClient = DataService.getOkHttpClient();
                // Sent as the string "1" under isPassAudit.
                int type = 1;
                String encryptedInfo = AttributionManager.encryptCommonInfo(context);
                FormBody body = AddOrderPresenter.addFormInt(5, new FormBody.Builder()
                        .add("appCode", "deepvideoai")
                        .add("isPassAudit", String.valueOf(type))
                        .add("param", encryptedInfo), "v");
                String url = "https://api.vendor.example".concat("/papp/listgoods");
                Request request = new Request.Builder()
                        .post(body)
                        .addHeader("User-Agent", DataService.getUserAgent())
                        .url(url)
                        .build();
                AiUpdateVipManager$1 callback = new AiUpdateVipManager$1(context, this);
                httpClient.newCall(request).enqueue(callback);
            } else {
                // Cached goods go straight to the success branch of showUpgradePrice.
                showUpgradePrice(1, upgradeGoods);
            }
        }
    }

    @Override
    public final Animator onCreateShowAnimator() {
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        animatorBuilder.setAnimType(AnimType.SHOW);
        return animatorBuilder.buildShow();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        animatorBuilder.setAnimType(AnimType.DISMISS);
        return animatorBuilder.buildDismiss();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_update_vip_copyright);
    }

    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            dismiss();
            return;
        }
        if (v == correctPayButton) {
            funnelReporter.reportFunnelStep(2, FunnelEventReporter.funnelId2081);
            // Holds whether the protocol box is unchecked; when it is, the click only reports step
            // 2 and places no order.
            boolean payType = musicProtocol.isNotChecked();
            if (payType) {
                return;
            }
            submitOrder();
        }
    }

    public final void submitOrder() {
        // Returns silently, before loading is shown.
        if (PlaybackStats.isBusy()) {
            return;
        }
        boolean shouldShowAudit = UserManage.shouldShowAudit(AuditWay.Vip);
        // Both the Vip audit switch and an abnormal user state are needed to redirect to login;
        // the early return keeps this path from placing an order.
        if (shouldShowAudit && !UserManage.isUserStateNormal()) {
            AppNavigator.getInstance().host.openLoginFirst(hostActivity, new Intent());
            handler.post(new IndexedTaskRunnable(20, this));
            return;
        }
        showLoading();
        // Overwrites payType on the stored goods object on each submit, and entity below is that
        // same object.
        goods.payType = payTypeContainer.getPayType();
        GoodsEntity entity = goods;
        Activity activity = AppLifecycleManager.getCurrentActivity();
        String channel = PlaybackStats.getChannel();
        String encryptedInfo = AttributionManager.encryptCommonInfo(activity);
        FormBody body = android.support.v4.media.FormBodyHelper.buildFormBody("appCode", "deepvideoai", "channel", channel)
                .add("goodsgroupId", String.valueOf(entity.goodsgroupId))
                .add("isAgreement", String.valueOf(entity.isAgreement))
                .add("param", encryptedInfo)
                .add("payType", entity.payType)
                .add("price", String.valueOf(entity.price))
                .build();
        AiUpdateVipManager$2 callback = new AiUpdateVipManager$2(activity, entity, this);
        DataService.postEnqueue("https://api.vendor.example".concat("/papp/addorder"), body, callback);
    }

    @Override
    public final void showLoading() {
        // Posting onto the loading view's queue runs the loading change on the UI thread,
        // whichever thread calls this.
        loadingContainer.post(new IndexedJobRunnable(22, this));
    }

    @Override
    public final void hideLoading() {
        loadingContainer.post(new PostedCallbackRunnable(13, this));
    }

    /**
     * Submits the order first when the box was confirmed, then syncs the checkbox; a false result
     * only unchecks it.
     */
    @Override
    public final void onResult(boolean isChecked) {
        if (isChecked) {
            submitOrder();
        }
        musicProtocol.setCbChecked(isChecked);
    }

    @Override
    public final void onUserInfoResult(final UserInfoEntity userInfoEntity, String msg, final int code, int verify) {
        handler.post(new VipResultRunnable(this, userInfoEntity, code, DEFAULT_VALUE));
    }

    public interface PayResultCallback {
        void onPayFinished();
    }

    public final void showUpgradePrice(int state, GoodsEntity entity) {
        // Any state other than 1 is treated as a failure: a toast is shown and the popup closes.
        if (state == 1) {
            goods = entity;
            float amount = entity.price;
            String result = String.valueOf(amount);
            try {
                // A whole price drops its ".0": 30.0 gives "30.0", the last part is "0", and "30"
                // is shown. A price of 29.9 keeps "29.9".
                String[] parts = result.split("\\.");
                String lastPart = parts[parts.length - 1];
                if ("0".equals(lastPart)) {
                    int intValue = (int) amount;
                    result = String.valueOf(intValue);
                } else {
                    result = String.valueOf(amount);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = String.valueOf(amount);
            }
            correctPayButton.setText(String.format(Locale.CHINA, "补差价升级 \uffe5%s", result));
        } else {
            Toast.makeText(hostActivity, "升级权益获取异常，请稍后重试", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();
        // Funnel steps: 1 when showPopupWindow runs, 2 on a pay-button click, 3 when the pay status
        // changes.
        funnelReporter.reportFunnelStep(1, FunnelEventReporter.funnelId2081);
    }

    // Re-checks the user info: at once, then twice more 3 s apart, then reports the failure.
    public final void correctPay() {
        String userCode = UserManage.getUserCode();
        // Built once and reused, so removeCallbacks below matches the same instance that was
        // posted earlier.
        if (correctRunnable == null) {
            correctRunnable = new Runnable() {
                @Override
                public void run() {
                    presenter.loadUserInfo(PopUpdateVipCopyright.this);
                }
            };
        }
        // Clearing any pending run keeps at most one reload queued.
        handler.removeCallbacks(correctRunnable);
        correctCount++;
        AppNavigator.getInstance().setPushEnabled(true);
        UserManage.log("correct_pay", userCode, "&correctCount=" + correctCount);
        int innerCorrectTime = 3000;
        // Call 1 reloads at once, calls 2 and 3 each wait 3000 ms, and call 4 logs the failure,
        // resets the count and turns push back off.
        if (correctCount == 1) {
            handler.post(correctRunnable);
        } else if (correctCount < 4) {
            handler.postDelayed(correctRunnable, innerCorrectTime);
        } else {
            UserManage.log("correct_pay_failed", userCode, "&correctCount=" + correctCount);
            correctCount = 0;
            AppNavigator.getInstance().setPushEnabled(false);
        }
    }

    @Override
    public final void onPaySuccess(boolean success) {
        funnelReporter.reportFunnelStep(3, FunnelEventReporter.funnelId2081);
        // The reply comes back through onUserInfoResult, which posts a VipResultRunnable with
        // DEFAULT_VALUE onto the main handler.
        presenter.loadUserInfo(this);
    }

    public final void handlePayResult(int code, String orderId, String payChannel) {
        hideLoading();
        int templateVal = 1;
        // Any other code only hides the loading view and starts no payment.
        if (code == templateVal) {
            PayOrderManager payManager = PayOrderManager.getInstance();
            payManager.tipText = "恭喜您已升级成为永久VIP用户";
            Activity activity = AppLifecycleManager.getCurrentActivity();
            // "ali" goes to payByOther; every other channel value goes to the other
            // PayOrderManager method, with autoDismiss cleared first.
            if ("ali".equals(payChannel)) {
                payManager.payByOther(activity, false, false, orderId, this);
            } else {
                payManager.autoDismiss = false;
                payManager.payByWechat(activity, orderId, this);
            }
        }
    }

    @Override
    public final Context getViewContext() {
        // Returns the activity in front at call time, not hostActivity.
        return AppLifecycleManager.getCurrentActivity();
    }
}
