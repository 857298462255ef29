/*
 * Personal center screen: it shows either the active-VIP widget or the VIP card depending on
 * UserManage.isVip(), and routes taps to login, copy-user-code and close actions.
 * createContentView builds the PersonalCenterBinding. initView copies that binding's views into
 * role-named fields and registers this activity as AccountNavigator's target. onResume reloads
 * user info through the UserInfoPresenter unless PlaybackStats reports active playback. The
 * presenter answers in onUserInfoResult, which either resets the header via refreshViews or stores
 * refund counters in the user bean and then posts a TaskRunner to the UI thread. onPause and
 * onResume pause and resume the video inside the function container's teaching popup while it is
 * showing.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import navigation.AccountNavigator;
import app.ui.binding.PersonalCenterBinding;
import callback.PopupCloseCallback;
import app.ai.callback.AiViewModelFactory;
import app.mivovia.LoginViewModel;
import views.ViewBinders;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.pop.PopKFTeach;
import com.tormetra.baselib.presenters.UserInfoPresenter;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorActiveVipStateWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorSubGiftAnimWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorVipCardWidget;

import java.util.ArrayList;

import app.tasks.TaskRunner;

import razerdp.basepopup.BasePopupWindow;

import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * Implements the presenter's user-info view and the function container's logout and delete-account
 * listener interfaces, so those objects call back into this activity directly.
 */
public class PersonalCenterActivity extends BaseBindActivity implements Contact.UserInfoDataView,
        QuateTorPersonalCenterFuncContainer.OnLogoutClickListener,
        QuateTorPersonalCenterFuncContainer.OnDeleteAccountClickListener, PopupCloseCallback {

    public Handler mainHandler;
    /**
     * Bound to viewBinding.avatarImage in initView; a tap on it finishes the activity.
     */
    public ImageView backButton;
    /**
     * Bound to the binding's footerView; its click listener is attached only in refreshViews, so
     * taps on it reach onClick only after refreshViews has run.
     */
    public View loginButton;
    /**
     * The same view object as viewBinding.badgeImage, so a tap on the avatar takes the
     * copy-user-code branch of onClick.
     */
    public ImageView avatarView;
    public TextView actionText;
    public TextView vipBadge;
    public ImageView iconView;

    public PersonalCenterBinding viewBinding;

    public QuateTorActiveVipStateWidget activeVipWidget;
    public QuateTorVipCardWidget vipCardWidget;
    public QuateTorPersonalCenterFuncContainer funcContainer;
    public FunnelEventReporter dataHelper;

    public static final int INIT_STATE = 0;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK is handled; every other result goes no further
        // than the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            // The gift animation refreshes only when a subscription is on and FuncAccessGate has
            // no function use pending.
            if (UserManage.isSubOn() && !FuncAccessGate.funcUsePending) {
                viewBinding.giftAnimWidget.refresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class sees every click first; fast repeated taps are then dropped before any
        // branch here runs.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v == loginButton || v == actionText) {
            // A user whose state is already normal is not sent to the login flow, and the tap does
            // nothing.
            if (UserManage.isUserStateNormal()) {
                return;
            }
            Intent intent = new Intent(this, LoginFirstActivity.class);
            startActivity(intent);
        } else if (v == viewBinding.badgeImage) {
            // copy user code
            String userCode = UserManage.getUserCode();
            // The user code goes to the system clipboard as plain text under the label
            // "translate".
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("translate", userCode);
            cm.setPrimaryClip(clip);
        } else if (v == backButton) {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-registers on each resume, because onRelease clears the navigator target while it
        // still points at this instance.
        AccountNavigator.getInstance().target = this;
        // The VIP widgets are toggled before the playback check, so their visibility stays current
        // even when the rest of the refresh is skipped.
        if (UserManage.isVip()) {
            activeVipWidget.setVisibility(View.GONE);
            vipCardWidget.setVisibility(View.VISIBLE);
        } else {
            activeVipWidget.setVisibility(View.VISIBLE);
            vipCardWidget.setVisibility(View.GONE);
        }
        // While playback is active the method stops here. Otherwise it asks the presenter for user
        // info (the cast relies on createPresenter), and the answer arrives in onUserInfoResult.
        // It then updates the message badge and resumes the teaching video.
        if (PlaybackStats.isPlaybackActive()) {
            return;
        }
        ((UserInfoPresenter) getPresenter()).loadUserInfo(this);
        funcContainer.updateAppMessageBadge();
        QuateTorPersonalCenterFuncContainer container = viewBinding.funcContainer;
        BasePopupWindow popup = container.kfTeachPop;
        // The teaching video resumes only when the popup exists, is showing and its player reports
        // the paused state, matching onPause, which pauses it under the same popup check.
        if (popup != null && popup.isShowing()) {
            PopKFTeach teach = container.kfTeachPop;
            BaseVideoView videoView = teach.videoView;
            // 4: paused
            if (videoView != null && videoView.getCurrentPlayState() == 4) {
                teach.videoView.resume();
            }
        }
    }

    public final void onLoadFinished() {
    }

    @Override
    public final void onStop() {
        super.onStop();

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses the teaching popup's video when the activity leaves the foreground while that
        // popup is showing; onResume resumes it from the paused state.
        QuateTorPersonalCenterFuncContainer container = viewBinding.funcContainer;
        BasePopupWindow popup = container.kfTeachPop;
        if (popup != null && popup.isShowing()) {
            BaseVideoView videoView = container.kfTeachPop.videoView;
            if (videoView != null) {
                videoView.pause();
            }
        }
    }

    @Override
    public final void onRelease() {
        // Clears the shared navigator target only if it still points at this instance, so a
        // registration made by another instance is left in place.
        if (AccountNavigator.getInstance().target == this) {
            AccountNavigator.getInstance().target = null;
        }
    }

    @Override
    public final void onUserInfoResult(final UserInfoEntity userInfoEntity,
                                 String msg,
                                 int status,
                                 int dialogType) {
        // A status of 0 leaves the entity unread and only posts refreshViews(false) to the UI
        // thread.
        if (status == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshViews(false);
                }
            });
            return;
        }

        // On any other status, offRefund and refundCount are copied into the stored user bean,
        // with refundCount landing in renewalCount, and the bean is saved after each field.
        int offRefund = userInfoEntity.offRefund;
        UserManage.getUserBean().offRefund = offRefund;
        UserManage.saveUserBean();

        int renewalCount = userInfoEntity.refundCount;
        UserManage.getUserBean().renewalCount = renewalCount;
        UserManage.saveUserBean();

        // Further handling of the entity is handed to a TaskRunner built with this activity, code
        // 24 and the entity, run on the UI thread.
        runOnUiThread(new TaskRunner(this, 24, userInfoEntity));
    }

    /**
     * The VIP badge and avatar depend on VIP status, while the badge text, divider, login button,
     * action text and stored user state are reset regardless of it.
     */
    public final void refreshViews(boolean isLogoutReset) {
        boolean isNormal = UserManage.isVip();
        // Defaults to 0 when the key is absent; only type 5 changes the badge handling below.
        int userVipType = ConfigPreferences.getPreferences().getInt("SP_KEY_USER_VIP_TYPE", 0);
        // For a VIP the badge is GONE when the type is 5 and INVISIBLE otherwise, so it keeps its
        // layout space; for a non-VIP it is always GONE. Example: a VIP with type 3 gets
        // INVISIBLE.
        if (isNormal) {
            if (userVipType == 5) {
                vipBadge.setVisibility(View.GONE);
            } else {
                vipBadge.setVisibility(View.INVISIBLE);
            }
        } else {
            vipBadge.setVisibility(View.GONE);
        }

        // VIPs get UserManage's launcher icon through ImageLoader; everyone else gets a bundled
        // image resource.
        if (isNormal) {
            ImageLoader.loadImage(this, avatarView, UserManage.getLauncherIcon());
        } else {
            ImageLoader.loadResImage(this, avatarView, 2131755414, true);
        }

        vipBadge.setText("");


        viewBinding.dividerView.setVisibility(View.GONE);
        // Re-enables the login button and attaches this activity as its listener, the only place
        // in this class where loginButton gets one; the stored user state is then reset to -1.
        loginButton.setEnabled(true);
        actionText.setText(getString(2131952276));
        loginButton.setOnClickListener(this);
        ConfigPreferences.setUserState(-1);
        // Only a logout reset removes the function container's entry tagged "logout".
        if (isLogoutReset) {
            funcContainer.removeViewByTag("logout");
        }
    }

    @Override
    public final void onVipRecovered() {
        // Drops the "recoverVip" entry and reruns onResume, which refreshes the VIP widgets and
        // reloads user info.
        funcContainer.removeViewByTag("recoverVip");
        onResume();
    }

    @Override
    public final void initView() {
        ScreenUtils.adaptToScreen(this);
        mainHandler = new Handler(Looper.getMainLooper());
        dataHelper = FunnelEventReporter.getInstance();
        AccountNavigator.getInstance().target = this;
        // The binding's field names differ from the roles used here: avatarImage acts as the back
        // button, badgeImage as the avatar, levelText as the action text and expiryText as the VIP
        // badge.
        backButton = viewBinding.avatarImage;

        loginButton = viewBinding.footerView;
        avatarView = viewBinding.badgeImage;
        actionText = viewBinding.levelText;
        vipBadge = viewBinding.expiryText;
        iconView = viewBinding.crownImage;
        activeVipWidget = viewBinding.vipStateWidget;
        vipCardWidget = viewBinding.vipCardWidget;
        funcContainer = viewBinding.funcContainer;


        // loginButton is not wired here; refreshViews attaches its listener.
        backButton.setOnClickListener(this);
        actionText.setOnClickListener(this);
        viewBinding.badgeImage.setOnClickListener(this);
        funcContainer.setOnLogoutClickListener(this);
        funcContainer.setOnDeleteAccountClickListener(this);

        LoginViewModel loginModel =
                new ViewModelProvider(this, new AiViewModelFactory())
                        .get(LoginViewModel.class);
        // Uses the same VIP/non-VIP widget split as onResume; non-VIPs also send a funnel batch
        // report of the ids that dataHelper builds from an empty list.
        if (UserManage.isVip()) {
            activeVipWidget.setVisibility(View.GONE);
            vipCardWidget.setVisibility(View.VISIBLE);
        } else {
            activeVipWidget.setVisibility(View.VISIBLE);
            vipCardWidget.setVisibility(View.GONE);
            ArrayList<FunnelEventReporter.FunnelItem> uslist = new ArrayList<>();
            FunnelEventReporter.reportEventBatch(dataHelper.buildUnreportedIds(uslist));
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        // onResume casts getPresenter() to UserInfoPresenter, so the presenter returned here must
        // stay that type.
        return new UserInfoPresenter(this);
    }

    @Override
    public final View createContentView() {
        // Inflated with no parent and without attaching; the root is cast to ConstraintLayout once
        // all lookups succeed.
        View view = getLayoutInflater().inflate(2131558536, null, false);
        // id always holds the resource currently being looked up, so when a lookup returns null
        // the nesting ends and the exception below names exactly that view.
        int id = 2131361902;
        QuateTorSubGiftAnimWidget giftAnimWidget = (QuateTorSubGiftAnimWidget) ViewBinders.findChildViewById(2131361902, view);
        if (giftAnimWidget != null) {
            id = 2131361903;
            QuateTorActiveVipStateWidget vipStateWidget = (QuateTorActiveVipStateWidget) ViewBinders.findChildViewById(2131361903, view);
            if (vipStateWidget != null) {
                id = 2131361938;
                QuateTorVipCardWidget cardWidget = (QuateTorVipCardWidget) ViewBinders.findChildViewById(2131361938, view);
                if (cardWidget != null) {
                    id = 2131362951;
                    ImageView firstImage = (ImageView) ViewBinders.findChildViewById(2131362951, view);
                    if (firstImage != null) {
                        id = 2131363092;
                        ImageView secondImage = (ImageView) ViewBinders.findChildViewById(2131363092, view);
                        if (secondImage != null) {
                            id = 2131363108;
                            ImageView thirdImage = (ImageView) ViewBinders.findChildViewById(2131363108, view);
                            if (thirdImage != null) {
                                id = 2131363131;
                                QuateTorPersonalCenterFuncContainer container =
                                        (QuateTorPersonalCenterFuncContainer) ViewBinders.findChildViewById(2131363131, view);
                                if (container != null) {
                                    id = 2131363251;
                                    // This lookup and two later ones only confirm that the view
                                    // exists; those views are not passed to the binding.
                                    if (ViewBinders.findChildViewById(2131363251, view) != null) {
                                        id = 2131364255;
                                        if (ViewBinders.findChildViewById(2131364255, view) != null) {
                                            id = 2131364299;
                                            TextView firstText = (TextView) ViewBinders.findChildViewById(2131364299, view);
                                            if (firstText != null) {
                                                id = 2131364763;
                                                TextView secondText = (TextView) ViewBinders.findChildViewById(2131364763, view);
                                                if (secondText != null) {
                                                    id = 2131364764;
                                                    TextView thirdText = (TextView) ViewBinders.findChildViewById(2131364764, view);
                                                    if (thirdText != null) {
                                                        id = 2131364926;
                                                        if (ViewBinders.findChildViewById(2131364926, view) != null) {
                                                            id = 2131364951;
                                                            View firstView = ViewBinders.findChildViewById(2131364951, view);
                                                            if (firstView != null) {
                                                                id = 2131364979;
                                                                View secondView = ViewBinders.findChildViewById(2131364979, view);
                                                                if (secondView != null) {
                                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                                    // Twelve of the fifteen looked-up views are handed
                                                                    // to the binding along with the root; the layout
                                                                    // must contain all fifteen ids.
                                                                    viewBinding = new PersonalCenterBinding(root, giftAnimWidget,
                                                                            vipStateWidget, cardWidget, firstImage, secondImage,
                                                                            thirdImage, container, firstText, secondText,
                                                                            thirdText, firstView, secondView);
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
        // Reached only when some lookup returned null; getResourceName turns the id into its
        // resource name for the NullPointerException message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initData() {

    }

}
