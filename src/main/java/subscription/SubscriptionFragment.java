/*
 * Shows and manages the user's current subscription on a settings-style screen. initData requests
 * the subscription data through the presenter, and onSubscribeDataResult stores the returned
 * entity and derives the subscribed and refundable flags that later steer the card's click
 * handler. The result callbacks hand most view changes to runOnUiThread through small Runnable
 * classes. Clicking the card opens a confirmation popup, a popup with refund and price amounts, or
 * customer service, tried in that order by subscribed, refundable and renewalFailed. onGoodResult
 * copies a price into the stored entity, and inflateView must build binding before initView runs.
 */
package subscription;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.QuateTorSubscribeSetEntity;
import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopReminder;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.deepvideoAIgenerator.adapters.ChatActionClickListener;
import com.tormetra.deepvideoAIgenerator.adapters.ChatClickListener2;
import com.tormetra.deepvideoAIgenerator.pop.PopAlreadyForeverVip;
import com.tormetra.deepvideoAIgenerator.pop.PopFreeUpdateVip;
import com.tormetra.deepvideoAIgenerator.ui.RenewalUnsubscribeActivityV2;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.fragments.FragmentUiAction;

import java.lang.ref.WeakReference;
import java.util.List;

import adapter.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import app.ai.model.ResultCode;

import app.camera.UiTask;

import app.AppContextHolder;

import app.ui.binding.SettingsBinding;

import presenter.PhotoViewListener;
import presenter.SubscribeDataCallback;

import views.ViewLookup;

public class SubscriptionFragment extends BaseFragment implements Contact.SubscribeDataView, Contact.GoodsListDataView {

    /**
     * Latest subscription data, null until a successful onSubscribeDataResult; the refundable
     * click branch reads it and onGoodResult writes into it.
     */
    public QuateTorSubscribeSetEntity subscribeEntity;
    /**
     * Set by showRenewalRetry; makes a card click open customer service, but only when neither
     * subscribed nor refundable is true.
     */
    public boolean renewalFailed;
    /**
     * Host activity typed as RenewalUnsubscribeActivityV2, set in initView and used as the context
     * of the popups shown on the refund and renewal paths.
     */
    public RenewalUnsubscribeActivityV2 activity2;
    /**
     * True when the entity's subscribeState is 1; cleared after a successful unsubscribe, which
     * moves the card click away from the confirmation popup.
     */
    public boolean subscribed;
    /**
     * Created in inflateView; every access to this screen's views here and in
     * SubscriptionUiUpdater goes through it, so nothing may touch it before inflation.
     */
    public SettingsBinding binding;
    public String message;
    /** The refund reason chosen in the reason popup, sent with the refund request. */
    public String refundReason;
    /**
     * True when the entity's canRefund is 1; checked after subscribed in onClick and again after a
     * successful unsubscribe.
     */
    public boolean refundable;

    @Override
    public final BasePresenter createPresenter() {
        return new PhotoViewListener(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(2131558731, parent, false);
        // id of the view that could not be found, reported if binding fails
        int missingId = 2131362337;
        // Each lookup first records its id in missingId, so the first view that comes back null
        // ends the chain and the exception below names exactly that view.
        ConstraintLayout constraintLayout1 = (ConstraintLayout) ViewLookup.findChildViewById(2131362337, view);
        if (constraintLayout1 != null) {
            missingId = 2131362362;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewLookup.findChildViewById(2131362362, view);
            if (constraintLayout2 != null) {
                missingId = 2131362364;
                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewLookup.findChildViewById(2131362364, view);
                if (constraintLayout3 != null) {
                    missingId = 2131362921;
                    ImageView imageView1 = (ImageView) ViewLookup.findChildViewById(2131362921, view);
                    if (imageView1 != null) {
                        missingId = 2131362923;
                        ImageView imageView2 = (ImageView) ViewLookup.findChildViewById(2131362923, view);
                        if (imageView2 != null) {
                            missingId = 2131363107;
                            ImageView imageView3 = (ImageView) ViewLookup.findChildViewById(2131363107, view);
                            if (imageView3 != null) {
                                missingId = 2131363197;
                                LinearLayout linearLayout = (LinearLayout) ViewLookup.findChildViewById(2131363197, view);
                                if (linearLayout != null) {
                                    missingId = 2131364154;
                                    TextView textView1 = (TextView) ViewLookup.findChildViewById(2131364154, view);
                                    if (textView1 != null) {
                                        missingId = 2131364299;
                                        TextView textView2 = (TextView) ViewLookup.findChildViewById(2131364299, view);
                                        if (textView2 != null) {
                                            missingId = 2131364413;
                                            TextView textView3 = (TextView) ViewLookup.findChildViewById(2131364413, view);
                                            if (textView3 != null) {
                                                missingId = 2131364430;
                                                TextView textView4 = (TextView) ViewLookup.findChildViewById(2131364430, view);
                                                if (textView4 != null) {
                                                    missingId = 2131364621;
                                                    TextView textView5 = (TextView) ViewLookup.findChildViewById(2131364621, view);
                                                    if (textView5 != null) {
                                                        missingId = 2131364622;
                                                        TextView textView6 = (TextView) ViewLookup.findChildViewById(2131364622, view);
                                                        if (textView6 != null) {
                                                            missingId = 2131364690;
                                                            TextView textView7 = (TextView) ViewLookup.findChildViewById(2131364690,
                                                                    view);
                                                            if (textView7 != null) {
                                                                missingId = 2131364739;
                                                                TextView textView8 = (TextView) ViewLookup.findChildViewById(2131364739,
                                                                        view);
                                                                if (textView8 != null) {
                                                                    // All fifteen child views were found; the layout's
                                                                    // root must itself be a ConstraintLayout or this
                                                                    // cast throws.
                                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                                    binding = new SettingsBinding(root, constraintLayout1, constraintLayout2,
                                                                            constraintLayout3, imageView1, imageView2, imageView3, linearLayout,
                                                                            textView1, textView2, textView3, textView4, textView5, textView6,
                                                                            textView7, textView8);
                                                                    return root;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the last recorded id into its resource name for the exception
        // message.
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(s);
    }

    @Override
    public final void initView() {
        // The WeakReference is dereferenced at once, so activity2 ends up a strong reference; the
        // cast throws ClassCastException if the host is any other activity type.
        activity2 = (RenewalUnsubscribeActivityV2) new WeakReference<>(fragmentActivity).get();
        ((TextView) binding.card).setOnClickListener(this);
        ImageView separator = (ImageView) binding.separator;
        // endless 0..360 degree rotation of the separator image
        ButtonPulseAnimator rotation = new ButtonPulseAnimator();
        rotation.bindActivity(fragmentActivity);
        rotation.target = separator;
        rotation.repeatCount = -1;
        rotation.objectAnimator = android.support.v4.media.FormBodyHelper.addLinearRotation(rotation, 1000, new float[]{0.0F, 360.0F});
        rotation.start(0);
    }

    @Override
    public final void initData() {
        // The loading indicator stays up until a result callback calls hideLoading.
        showLoading();
        PhotoViewListener presenter = (PhotoViewListener) getPresenter();
        // Request parameters are built from the current foreground activity through
        // AttributionManager and sent together with the literal string.
        String paramsTag3 = AttributionManager.encryptContextParams(AppContextHolder.getCurrentActivity());
        // The callback wraps the presenter and its callback field; the presenter was created with
        // this fragment in createPresenter.
        presenter.subscribeTask(DataService.getInstanceSingleDebug().getSubscribeData("deepvideoai", paramsTag3), new SubscribeDataCallback(presenter, presenter.callback));
    }

    /**
     * Marks renewal as failed and posts UI action 11, so it may be called from any thread; it is
     * reached from a failed renewal and from SubscriptionUiUpdater when the user is not
     * refundable.
     */
    public final void showRenewalRetry() {
        renewalFailed = true;
        fragmentActivity.runOnUiThread(new UiActionRunnable(11, SubscriptionFragment.this));
    }

    @Override
    public final void onClick(View v) {
        // The null check throws for a null view before any branch runs.
        Intrinsics.checkNotNullParameter(v, "v");
        if (v == (TextView) binding.card) {
            // Branches are tried in the order subscribed, refundable, renewalFailed; when none is
            // true a card click does nothing.
            if (subscribed) {
                // Both popup listeners get this fragment and the popup, told apart by the codes 2
                // and 6.
                final PopReminder popReminder = new PopReminder(fragmentActivity);
                popReminder.confirmText.setText("\u786e\u5b9a\u53d6\u6d88");
                popReminder.cancelText.setText("\u6211\u518d\u60f3\u60f3");
                popReminder.showChoices("\u60a8\u786e\u5b9a\u8981\u53d6\u6d88\u81ea\u52a8\u7eed\u8d39\u529f\u80fd",
                        new ChatClickListener2(this, 2, popReminder),
                        new ChatActionClickListener(this, 6, popReminder));
                popReminder.show();
            } else if (refundable) {
                final PopFreeUpdateVip popFreeUpdateVip = new PopFreeUpdateVip(activity2);
                // subscribeEntity is non-null here, because refundable is only set in
                // onSubscribeDataResult right after the entity is stored.
                QuateTorSubscribeSetEntity entity = subscribeEntity;
                popFreeUpdateVip.subscribeWeek = entity.subscribeWeek;
                float partRefundAmount = entity.partRefundAmount;
                float currentSubscribeAmount = entity.currentSubscribeAmount;
                TextView amountText = popFreeUpdateVip.amountText;
                if (amountText != null) {
                    // Floats are formatted with String.valueOf, so 9.9f prints as 9.9 and 30f as
                    // 30.0; the string gets the current amount, the week count and the
                    // subscription amount in that order.
                    amountText.setText(popFreeUpdateVip.context.getString(2131951841, String.valueOf(currentSubscribeAmount),
                            Integer.valueOf(popFreeUpdateVip.subscribeWeek), String.valueOf(entity.subscribeAmount)));
                }
                // More than one week shows the partial refund amount; a week count of 1 or lower,
                // including 0, shows the full-amount hint instead, and each branch logs its own
                // show event.
                if (popFreeUpdateVip.subscribeWeek > 1) {
                    TextView refundText = popFreeUpdateVip.refundText;
                    if (refundText != null) {
                        refundText.setText(popFreeUpdateVip.appContext.getString(2131951830, String.valueOf(partRefundAmount)));
                    }
                    UserManage.reportAction(popFreeUpdateVip.context, "pay_above_one_week_show", "");
                } else {
                    // Two resource strings joined by a newline, the first filled with
                    // subscribeAmount.
                    String hint = popFreeUpdateVip.context.getString(2131951824, String.valueOf(entity.subscribeAmount)).concat("\n")
                            .concat(popFreeUpdateVip.context.getString(2131952422));
                    TextView refundText = popFreeUpdateVip.refundText;
                    if (refundText != null) {
                        refundText.setText(hint);
                    }
                    UserManage.reportAction(popFreeUpdateVip.context, "pay_one_week_show", "");
                }
                TextView foreverPriceText = popFreeUpdateVip.foreverPriceText;
                if (foreverPriceText != null) {
                    // foreverVipPrice is whatever the entity carried, replaced by onGoodResult if
                    // a goods list containing a periodType 4 item arrived earlier.
                    foreverPriceText.setText(popFreeUpdateVip.appContext.getString(2131951831, String.valueOf(entity.foreverVipPrice)));
                }
                View refundView = popFreeUpdateVip.refundText;
                if (refundView != null) {
                    // The week count is also kept on the refund text view as an Integer tag.
                    refundView.setTag(Integer.valueOf(popFreeUpdateVip.subscribeWeek));
                }
                // The listener holds this fragment, so the popup's choices call back into it.
                popFreeUpdateVip.listener = new FreeUpdateVipListener(this);
                popFreeUpdateVip.show();
            } else if (this.renewalFailed) {
                // Reached only after showRenewalRetry has run and while neither of the other flags
                // is set.
                AppNavigator.getInstance().openCustomerService();
            }
        }
    }

    public final void initListeners() {}

    /** Nothing is held past the view: the separator's rotation ends with its view. */
    @Override
    public final void onFragmentDestroy() {
    }

    @Override
    public final void onSubscribeDataResult(int statusCode, QuateTorSubscribeSetEntity entity, String message) {
        // Loading ends whatever the outcome.
        hideLoading();
        // Zero and the network-error code are failures and any other status is success; e.g.
        // status 1 with subscribeState 1 and canRefund 0 gives subscribed true and refundable
        // false.
        if (statusCode != 0 && statusCode != ResultCode.NetworkError.code) {
            this.subscribeEntity = entity;
            this.subscribed = entity.subscribeState == 1;
            this.refundable = entity.canRefund == 1;
            // The four values are read now and handed to SubscribeInfoUpdater, which applies them
            // on the UI thread.
            String vipExpireTime = this.subscribeEntity.vipExpireTime;
            int vipLeftMinute = this.subscribeEntity.diffMinutes;
            float subscribeAmount = this.subscribeEntity.subscribeAmount;
            float canRefundAmount = this.subscribeEntity.canRefundAmount;
            fragmentActivity.runOnUiThread(new SubscribeInfoUpdater(SubscriptionFragment.this, vipExpireTime, vipLeftMinute, subscribeAmount, canRefundAmount));
        } else {
            // The failure path shows the message through UiTask with mode 1 and logs it; a null
            // message is concatenated as the text null.
            fragmentActivity.runOnUiThread(new UiTask(SubscriptionFragment.this, statusCode, message, 1));
            UserManage.reportAction(fragmentActivity, "subscribe_data", "&msg=" + message);
        }
    }

    @Override
    public final void onUnSubscribeResult(String message, int statusCode) {
        hideLoading();
        // Here a zero status is the failure case: the error is reported and UI action 4 shows the
        // message.
        if (statusCode == 0) {
            UserManage.reportRequestError("unsignagreement", message);
            fragmentActivity.runOnUiThread(new FragmentUiAction(SubscriptionFragment.this, 4, message));
        } else {
            // Cleared before posting, so a later card click no longer opens the confirmation
            // popup; action 0 then hides the checkbox and picks the next step.
            subscribed = false;
            fragmentActivity.runOnUiThread(new SubscriptionUiUpdater(SubscriptionFragment.this, 0));
        }
    }

    @Override
    public final void onRenewalResult(String message, int statusCode, boolean unSubscribeSuccess) {
        hideLoading();
        // Failure shows the message with a Toast, then switches the card to its customer-service
        // fallback through showRenewalRetry.
        if (statusCode == 0) {
            UserManage.reportRequestError("renewal", message);
            Toast.makeText(fragmentActivity, message, Toast.LENGTH_SHORT).show();
            showRenewalRetry();
        } else {
            // Success is stored under is_renewal; apply writes the preference asynchronously.
            ConfigPreferences.getPreferences().edit().putBoolean("is_renewal", true).apply();
            // The popup appears only when unSubscribeSuccess is false.
            if (!unSubscribeSuccess) {
                PopAlreadyForeverVip popAlreadyForeverVip = new PopAlreadyForeverVip(activity2);
                popAlreadyForeverVip.showPopupWindow();
            }
        }
    }

    @Override
    public final void onGoodResult(List<GoodsEntity> goodsList, boolean hasNext, String message, int statusCode) {
        // A zero status is a failure and leaves the stored price untouched.
        if (statusCode == 0) {
            return;
        }
        // Only the first item whose periodType is 4 is used, after which the loop breaks, and an
        // empty list changes nothing; subscribeEntity must already hold the subscription result.
        for (int index = 0; index < goodsList.size(); index++) {
            GoodsEntity data = goodsList.get(index);
            if (data.periodType == 4) {
                subscribeEntity.foreverVipPrice = data.price;
                break;
            }
        }
    }
}
