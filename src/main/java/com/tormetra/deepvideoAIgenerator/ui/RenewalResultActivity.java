/*
 * Renewal result screen: it shows a loading panel, asks RenewalResultPresenter for the result,
 * then switches to the content layout. initData calls updateLayoutState(0), which starts the load
 * with the KEY_IS_RENEWAL_ALL extra, and the presenter answers through onRenewalResult. On failure
 * the error is reported, an AnswerRunnable is posted and the screen finishes. On success
 * is_renewal is stored, the content is shown and, unless isInit is set, a PopAlreadyForeverVip
 * popup opens.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.SingModeBinding;
import presenter.RenewalResultPresenter;
import app.tasks.AnswerRunnable;
import views.ViewBinders;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.widgets.AiBaseToolBar;
import com.tormetra.deepvideoAIgenerator.pop.PopAlreadyForeverVip;

/**
 * 续订结果页面
 */
public class RenewalResultActivity extends BaseBindActivity
        implements Contact.RenewalResultDataView {

    /**
     * Passed to updateLayoutState from initData; 0 selects the loading panel and starts the
     * request.
     */
    public static final int INIT_STATE = 0;

    public SingModeBinding viewBinding;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The footer receives this listener only once the content layout is shown, so it can close
        // the screen only after a successful result.
        if (view == viewBinding.footerView) {
            finish();
        }
    }

    @Override
    public final void onRenewalResult(String msg, int status, boolean isInit) {
        // Status 0 means failure: the message is reported under "renewal" and handed to an
        // AnswerRunnable with code 28. The screen then finishes without touching the layout.
        if (status == 0) {
            UserManage.reportRequestError("renewal", msg);
            runOnUiThread(new AnswerRunnable(this, 28, msg));
            finish();
            return;
        }
        // On success, is_renewal=true is written with apply(), which persists asynchronously,
        // before the layout switches.
        ConfigPreferences.getPreferences().edit().putBoolean("is_renewal", true).apply();

        updateLayoutState(1);
        // isInit only suppresses the popup; the result layout has already been shown either way.
        if (isInit) {
            return;
        }

        PopAlreadyForeverVip popAlreadyForeverVip = new PopAlreadyForeverVip(this);
        // titleText is read right after construction, so the popup must create that view in its
        // constructor or this line throws.
        popAlreadyForeverVip.titleText.setText(getString(2131952110));
        popAlreadyForeverVip.showPopupWindow();
    }

    public final void updateLayoutState(int status) {
        // 判断是否为full体验页面
        boolean isRenewalAll = getIntent().getBooleanExtra("KEY_IS_RENEWAL_ALL", false);

        // Only 0 shows the panel and fires the request; any other value shows the result. Example:
        // onRenewalResult passes 1, which hides the panel and wires the footer. Calling this again
        // with 0 would reload.
        if (status == 0) {
            ((ConstraintLayout) viewBinding.panelView).setVisibility(View.VISIBLE);
            viewBinding.contentLayout.setVisibility(View.GONE);
            ((RenewalResultPresenter) getPresenter()).loadResult(isRenewalAll);
        } else {
            ((ConstraintLayout) viewBinding.panelView).setVisibility(View.GONE);
            viewBinding.contentLayout.setVisibility(View.VISIBLE);
            viewBinding.footerView.setOnClickListener(this);
        }
    }

    @Override
    public final void onRelease() {

    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initData() {
        updateLayoutState(INIT_STATE);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new RenewalResultPresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558542, null, false);
        // id tracks the lookup in progress so the exception names the first missing view; two of
        // the eight lookups only check presence.
        int id = 2131362334;
        ConstraintLayout firstLayout = (ConstraintLayout) ViewBinders.findChildViewById(2131362334, view);
        if (firstLayout != null) {
            id = 2131362364;
            ConstraintLayout secondLayout = (ConstraintLayout) ViewBinders.findChildViewById(2131362364, view);
            if (secondLayout != null) {
                id = 2131362813;
                ImageView imageView = (ImageView) ViewBinders.findChildViewById(2131362813, view);
                if (imageView != null) {
                    id = 2131363130;
                    AiBaseToolBar toolBar = (AiBaseToolBar) ViewBinders.findChildViewById(2131363130, view);
                    if (toolBar != null) {
                        id = 2131363312;
                        LottieAnimationView lottieView = (LottieAnimationView) ViewBinders.findChildViewById(2131363312, view);
                        if (lottieView != null) {
                            id = 2131364263;
                            if (ViewBinders.findChildViewById(2131364263, view) != null) {
                                id = 2131364389;
                                if (ViewBinders.findChildViewById(2131364389, view) != null) {
                                    id = 2131364406;
                                    TextView textView = (TextView) ViewBinders.findChildViewById(2131364406, view);
                                    if (textView != null) {
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        viewBinding = new SingModeBinding(root, firstLayout, secondLayout, imageView,
                                                toolBar, lottieView, textView);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown when any required view is absent from the inflated layout.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
