/*
 * Shows a subscription offer popup, then runs the order, the payment and a follow-up membership
 * check. When the popup is shown it requests the goods list. onGoodResult picks one goods item and
 * stores its price, agreement flag and group id, which doPay later sends to the presenter. The
 * order result goes to PayOrderManager, and payment success triggers a user-info reload. If that
 * reload does not yet show VIP, onUserInfoResult rechecks through PayStatusChecker on mainHandler,
 * counting attempts in retryCount until VIP appears or the attempts run out.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.PostedCallbackRunnable;
import androidx.cardview.widget.CardView;

import animator.AnimatorBuilder;
import animation.AnimType;
import app.AppContextHolder;
import app.camera.CameraTaskRunnable;
import app.ai.model.EnterSource;
import app.ai.model.HomeTab;
import app.ai.model.PayTrackEvent;
import payment.PayOrderManager;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.presenters.AddOrderPresenter2;
import com.tormetra.baselib.presenters.ToastRunnable;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.widgets.LoadingPopView;
import com.tormetra.deepvideoAIgenerator.utils.PayPopupManager;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorProtocol;

import java.lang.ref.WeakReference;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Implements the presenter's order, goods and user-info view callbacks, the pay-order listener,
 * click handling and the agreement-dialog callback, so every step of the flow reports back into
 * this one object.
 */
public class PopPaySubscribeVip extends BasePopupWindow implements Contact.AddOrderDataView, Contact.GoodsListDataView, PayOrderManager.PayOrderListener, Contact.UserInfoDataView, View.OnClickListener, PopupUtils.ResultCallback {

    /**
     * Result code that onAddOrderResult treats as "no order to pay".
     */
    public static final int NO_RESULT = 0;
    public final AddOrderPresenter2 presenter;
    public final Handler mainHandler;
    public GoodsEntity selectedGoods;
    public final FunnelEventReporter eventTracker;
    public final Context hostContext;
    public CardView cardView;
    public TextView payButton, vipHint, titleText, priceText, tvDiscount;
    /**
     * Filled from the selected goods in onGoodResult and also written to the user bean as
     * subOGoodsPrice.
     */
    public float originalPrice;
    /**
     * Counts consecutive user-info results without VIP. It is incremented before the retry branch
     * and reset to 0 on a zero code or after the final failed attempt.
     */
    public int retryCount;
    public float price;
    /**
     * goodsGroupId, price and agreementFlag stay at 0 until onGoodResult selects goods; doPay
     * sends them as they are.
     */
    public int goodsGroupId;
    public ImageView closeButton;
    public QuateTorProtocol protocolView;
    public int agreementFlag;
    public LoadingPopView loadingView;
    /**
     * Created on first need and then reused, so removeCallbacks on the same instance can drop a
     * check that is still queued.
     */
    public PayStatusChecker statusChecker;
    /**
     * Chooses which funnel steps are reported. This class never assigns it, so it keeps its
     * default of 0 unless a caller sets it before showing.
     */
    public int aiType;

    @Override
    public Context getViewContext() {
        // The presenter gets the current foreground activity as its context, not hostContext.
        return AppContextHolder.getCurrentActivity();
    }

    @Override
    public void onAddOrderResult(String orderNo, String payInfo, boolean addOrder, int code) {
        Activity activity = AppContextHolder.getCurrentActivity();
        // The activity is fetched before this check. Any other code hands the order number and the
        // addOrder flag to PayOrderManager, with this popup as the listener.
        if (code == NO_RESULT) return;
        PayOrderManager.getInstance().payByOther(activity, addOrder, false, orderNo, this);
    }

    @Override
    public void onPaySuccess(boolean publicUse) {
        UserManage.reportPayment(PayTrackEvent.SUB_POP_PAY_SUCCESS.eventId);
        if (UserManage.isSubOn()) {
            eventTracker.reportFunnelEvent(4, FunnelEventReporter.FUNNEL_ID_SUBSCRIBE);
        }
        if (aiType == HomeTab.AI_PIC_DANCE.id) {
            eventTracker.reportFunnelStep(9, FunnelEventReporter.FUNNEL_ID_APP_PACKAGE_DANCE);
        } else if (aiType == HomeTab.AI_CHAT.id) {
            eventTracker.reportFunnelStep(11, FunnelEventReporter.funnelId1935);
        } else if (aiType == HomeTab.AI_IMG_VIDEO.id) {
        } else if (aiType == HomeTab.AI_PERSON.id) {
            eventTracker.reportFunnelStep(14, FunnelEventReporter.FUNNEL_ID_APP_PACKAGE_PERSON);
        } else if (aiType == HomeTab.AI_PIC_SING.id) {
            eventTracker.reportFunnelStep(10, FunnelEventReporter.funnelId1947);
        } else if (EnterSource.isAiDrawEnter(UserManage.getFrontTag())) {
            eventTracker.reportFunnelStep(12, FunnelEventReporter.FUNNEL_ID_AIDRAW_SUBSCRIBE);
            if (UserManage.getFrontTag() == EnterSource.AI_DRAW_DEFAULT_PROMPT_ENTER.fromType) {
            }
        } else if (UserManage.getFrontTag() == EnterSource.NOT_FIRST_LOGIN_ENTER.fromType) {
        } else if (UserManage.getFrontTag() == EnterSource.PERSONAL_ENTER.fromType) {
        } else if (aiType == HomeTab.AI_VIDEO.id) {
            eventTracker.reportFunnelStep(12, FunnelEventReporter.FUNNEL_ID_APP_PACKAGE_VIDEO);
        }
        // Reloads user info so that VIP status can be confirmed after payment.
        presenter.loadUserInfo(this);
    }

    @Override
    public void showLoading() {
        final Activity activity = AppContextHolder.getCurrentActivity();
        // runOnUiThread runs the runnable at once when called on the UI thread and queues it
        // otherwise, so presenter callbacks on other threads can call this.
        activity.runOnUiThread(new CameraTaskRunnable(this, 19, activity));
    }

    @Override
    public void hideLoading() {
        AppContextHolder.getCurrentActivity().runOnUiThread(new PostedCallbackRunnable(22, this));
    }

    @Override
    public void onGoodResult(List<GoodsEntity> goodsList, boolean hasMore, String msg, int code) {
        // A zero code only hides the loading view and leaves the goods as they are.
        if (code == 0) {
            // Loading must still be hidden on this path, because showPopupWindow showed it before
            // the request.
            hideLoading();
            return;
        }
        hideLoading();
        // Take the first subscription goods; without one the last item stays selected
        for (int i = 0; i < goodsList.size(); i++) {
            selectedGoods = goodsList.get(i);
            if (selectedGoods.isAgreement == 1) {
                break;
            }
        }
        // An empty list leaves selectedGoods unchanged, null on the first load. For the list
        // [A(isAgreement 0), B(1), C(1)] the loop stops at B; for [A(0), B(0)] it ends on B.
        if (selectedGoods != null) {
            Activity activity = AppContextHolder.getCurrentActivity();
            final float price1 = selectedGoods.price;
            price = price1;
            final int isAgreement = selectedGoods.isAgreement;
            agreementFlag = isAgreement;
            final int goodGroupId = selectedGoods.goodsgroupId;
            goodsGroupId = goodGroupId;
            final float oPrice = selectedGoods.oPrice;
            originalPrice = oPrice;

            // The original price is persisted in the user bean before the UI refresh is posted.
            UserManage.getUserBean().subOGoodsPrice = originalPrice;
            UserManage.saveUserBean();

            final float subOGoodsPrice = UserManage.getUserBean().subOGoodsPrice;
            // The view update is posted to the activity's UI thread, like the loading runnables.
            activity.runOnUiThread(new androidx.appcompat.app.TypedRunnable(this, 22, activity));
        }
    }

    /**
     * Runnable queued on the popup's mainHandler. Each run asks the presenter to load user info
     * for the popup again, and the result comes back to onUserInfoResult.
     */
    public static final class PayStatusChecker implements Runnable {
        public final PopPaySubscribeVip vipRef;


        public PayStatusChecker(PopPaySubscribeVip popPaySubscribeVip) {
            // The popup is read back from the WeakReference immediately, so vipRef itself holds
            // the popup.
            vipRef = new WeakReference<PopPaySubscribeVip>(popPaySubscribeVip).get();
            Handler mainHandler = vipRef.mainHandler;
        }

        @Override
        public void run() {
            vipRef.presenter.loadUserInfoForView(vipRef);
        }
    }

    @Override
    public void onUserInfoResult(UserInfoEntity userInfoEntity, String s, int code, int loadUserType) {
        final PayPopupManager manager = PayPopupManager.getInstance(hostContext);
        if (code == 0) {
            retryCount = 0;
            manager.showErrorPopup(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    PopPaySubscribeVip.this.dismiss();
                }
            });
            return;
        }
        final java.lang.String userId = UserManage.getUserCode();
        final int isVip = userInfoEntity.isVip;
        final boolean isVip22 = isVip == 1;
        // isVip equal to 1 ends the flow. The retry count is logged, the correct popup is closed,
        // this popup is dismissed and a toast is posted on the UI thread.
        if (isVip22) {
            final java.lang.String sb = androidx.core.content.TextAndListHelpers.newBuilder("&correctCount=").append(retryCount).toString();
            UserManage.reportActionLog("correct_sub_pay_succeed", userId, sb);
            manager.dismissCorrectPopup();
            dismiss();
            final Activity activity = AppContextHolder.getCurrentActivity();
            activity.runOnUiThread(new ToastRunnable(activity, 3));
        } else {
            if (statusChecker == null) {
                statusChecker = new PayStatusChecker(this);
            }
            // Drops any check still queued, so at most one PayStatusChecker is pending at a time.
            mainHandler.removeCallbacks(statusChecker);
            // Because the increment comes first, the first non-VIP result sees 1 and is rechecked
            // at once. Values 2 and 3 wait 3000 ms each, so about 6 s pass before the fourth
            // result fails.
            retryCount++;
            manager.showCorrectPopup();
            final java.lang.String param = "&correctCount=" + retryCount;
            UserManage.reportActionLog("correct_sub_pay", userId, param);
            // Check again at once, then twice after 3 s; the fourth miss counts as failed
            int retryVal = retryCount;
            if (retryVal == 1) {
                mainHandler.post(statusChecker);
            } else if (retryVal < 4) {
                mainHandler.postDelayed(statusChecker, 3000L);
            } else {
                final java.lang.String sb = androidx.core.content.TextAndListHelpers.newBuilder("&correctCount=").append(retryCount).toString();
                UserManage.reportActionLog("correct_sub_pay_failed", userId, sb);
                // Resetting here lets a later payment start counting from 1 again.
                retryCount = 0;
                manager.showErrorPopup(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        PopPaySubscribeVip.this.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        bindViews(contentView);
    }

    private void bindViews(View contentView) {
        // Views are found by raw resource ids, so they must match the layout inflated in
        // onCreateContentView.
        cardView = contentView.findViewById(2131362189);
        tvDiscount = contentView.findViewById(2131364526);
        titleText = contentView.findViewById(2131364736);
        priceText = contentView.findViewById(2131364412);
        payButton = contentView.findViewById(2131364689);
        closeButton = contentView.findViewById(2131362977);
        protocolView = contentView.findViewById(2131361924);

        ImageView icon = contentView.findViewById(2131362823);
        vipHint = contentView.findViewById(2131364688);
        // The header icon depends on whether the user is attributed or from Toutiao.
        if (UserManage.isAttributedOrToutiao()) {
            icon.setImageResource(2131757803);
        } else {
            icon.setImageResource(2131757529);
        }
        final Context context = AppContextHolder.getCurrentActivity();
        final SpannableString spannableString = new SpannableString("");
        final CharSequence text = priceText.getText();
        final java.lang.String priceSymbol = text.toString();
        // Colors the first "15" in the price view's existing text. For "only 15 today", indexOf
        // returns 5 and the span covers 5 to 7. When "15" is absent, the text is set back without
        // a span.
        final SpannableString pricePrice = new SpannableString(priceSymbol);
        final java.lang.String bestChoosePrice = String.valueOf(15);
        final ForegroundColorSpan span = new ForegroundColorSpan(context.getColor(2131100095));
        final int index = priceSymbol.indexOf(bestChoosePrice);
        if (index != -1) {
            final int i = bestChoosePrice.length() + index;
            pricePrice.setSpan(span, index, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        priceText.setText(pricePrice);


        // Endless scale pulse on the pay button
        final ButtonPulseAnimator pulseAnimator = new ButtonPulseAnimator();
        pulseAnimator.attach(context);
        pulseAnimator.target = payButton;
        // A repeat count of -1 keeps the animation running for as long as the popup lives.
        pulseAnimator.repeatCount = -1;
        pulseAnimator.setPulse(2000, 1, 0.9f, 1f);
        pulseAnimator.interpolator = new LinearInterpolator();
        pulseAnimator.start(0);

        // Both buttons route to onClick, which tells them apart by reference.
        payButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // On Huawei the VIP hint is removed from layout rather than just hidden.
        if (UserManage.isHuawei()) {
            vipHint.setVisibility(View.GONE);
        }

    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        UserManage.reportPayment(PayTrackEvent.SUB_POP_SHOW.eventId);

        // Loading is shown before the goods request; onGoodResult hides it when a result arrives.
        showLoading();

        if (UserManage.isSubOn()) {
            eventTracker.reportFunnelEvent(2, FunnelEventReporter.FUNNEL_ID_SUBSCRIBE);
            eventTracker.reportFunnelStep(9, FunnelEventReporter.funnelId1935);
        }

        // As in onPaySuccess, only the first matching branch reports, and several branches report
        // nothing.
        if (aiType == HomeTab.AI_PIC_DANCE.id) {
        } else if (aiType == HomeTab.AI_IMG_VIDEO.id) {
        } else if (aiType == HomeTab.AI_PERSON.id) {
            eventTracker.reportFunnelEventIfPrevDone(12, 9, FunnelEventReporter.FUNNEL_ID_APP_PACKAGE_PERSON);
        } else if (aiType == HomeTab.AI_PIC_SING.id) {
            eventTracker.reportFunnelEventIfPrevDone(8, 5, FunnelEventReporter.funnelId1947);
        } else if (EnterSource.isAiDrawEnter(UserManage.getFrontTag())) {
            eventTracker.reportFunnelStep(10, FunnelEventReporter.FUNNEL_ID_AIDRAW_SUBSCRIBE);
            if (UserManage.getFrontTag() == EnterSource.AI_DRAW_DEFAULT_PROMPT_ENTER.fromType) {
            }
        } else if (UserManage.getFrontTag() == EnterSource.NOT_FIRST_LOGIN_ENTER.fromType) {
        } else if (UserManage.getFrontTag() == EnterSource.PERSONAL_ENTER.fromType) {
        } else if (aiType == HomeTab.AI_VIDEO.id) {
            eventTracker.reportFunnelStep(10, FunnelEventReporter.FUNNEL_ID_APP_PACKAGE_VIDEO);
        }
        // The answer arrives in onGoodResult, which hides the loading view and fills in the price
        // fields.
        presenter.loadGoodsList(this);
    }

    @Override
    public void onClick(View v) {
        if (v == payButton) {
            boolean b = protocolView.showAgreementDialog(this);
            if (b) {
                return;
            }
            doPay();
        } else if (v == closeButton) {
            onBackPressed();
        }
    }

    /**
     * Reports the pay click and funnel steps, then starts an "ali" payment. Without goods it sends
     * group 0 and price "0.0"; a price of 19.9f is sent as "19.9".
     */
    public void doPay() {
        UserManage.reportPayment(PayTrackEvent.SUB_POP_CLICK_PAY.eventId);

        if (UserManage.isSubOn()) {
            eventTracker.reportFunnelEvent(3, FunnelEventReporter.FUNNEL_ID_SUBSCRIBE);
        }

        if (aiType == HomeTab.AI_PIC_DANCE.id) {
            eventTracker.reportFunnelEventIfPrevDone(8, 5, FunnelEventReporter.FUNNEL_ID_APP_PACKAGE_DANCE);
        } else if (aiType == HomeTab.AI_CHAT.id) {
            eventTracker.reportFunnelStep(10, FunnelEventReporter.funnelId1935);
        } else if (aiType == HomeTab.AI_IMG_VIDEO.id) {
        } else if (aiType == HomeTab.AI_PERSON.id) {
            eventTracker.reportFunnelStep(13, FunnelEventReporter.FUNNEL_ID_APP_PACKAGE_PERSON);
        } else if (aiType == HomeTab.AI_PIC_SING.id) {
            eventTracker.reportFunnelStep(9, FunnelEventReporter.funnelId1947);
        } else if (EnterSource.isAiDrawEnter(UserManage.getFrontTag())) {
            eventTracker.reportFunnelStep(11, FunnelEventReporter.FUNNEL_ID_AIDRAW_SUBSCRIBE);
        } else if (UserManage.getFrontTag() == EnterSource.NOT_FIRST_LOGIN_ENTER.fromType) {
        } else if (UserManage.getFrontTag() == EnterSource.PERSONAL_ENTER.fromType) {
        } else if (aiType == HomeTab.AI_VIDEO.id) {
            eventTracker.reportFunnelStep(11, FunnelEventReporter.FUNNEL_ID_APP_PACKAGE_VIDEO);
        }

        presenter.startPay(goodsGroupId, "ali", String.valueOf(price), false, agreementFlag);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (UserManage.stopRecordState) {
            final boolean stopRecordState = UserManage.stopRecordState;
            UserManage.stopRecordState = !stopRecordState;
            mainHandler.postDelayed(new StopRecordRunnable(), 300L);

        }
    }

    @Override
    public boolean onBackPressed() {
        UserManage.reportPayment(PayTrackEvent.SUB_POP_CLICK_BACK.eventId);
        dismiss();
        return true;
    }

    /**
     * The content view is set before the fields are assigned. Outside taps neither dismiss nor
     * pass through, so only the close button, back or the flow itself close the popup.
     */
    public PopPaySubscribeVip(Context context) {
        super(context);
        setContentView(onCreateContentView());
        hostContext = context;
        setBackgroundColor(context.getColor(2131100221));
        eventTracker = FunnelEventReporter.getInstance();
        setOutSideDismiss(false);
        setOutSideTouchable(false);
        presenter = new AddOrderPresenter2(this);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public Animator onCreateShowAnimator() {
        final AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(AnimType.ENTER);
        return builder.buildEnter();
    }

    @Override
    public Animator onCreateDismissAnimator() {
        final AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(AnimType.EXIT);
        return builder.buildExit();
    }

    public View onCreateContentView() {
        final View view = createPopupById(2131559173);

        return view;
    }

    @Override
    public void onResult(boolean agree) {
        if (agree) {
            doPay();
        }
        protocolView.setCbChecked(agree);
    }
}
