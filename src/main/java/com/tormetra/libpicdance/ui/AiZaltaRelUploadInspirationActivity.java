/*
 * Shows one inspiration item passed in as JSON and lets the user submit a picture-dance task from
 * it. createContentView inflates the layout and builds the InputBinding, and initView reads the
 * views back through that binding's fields. initView also parses the "inspirationParam" extra into
 * inspirationBean, which the title, the preview image and the submit click all read. The submit
 * click passes through a fast-click guard, a feature gate and a pay-prompt check before calling
 * DanceTaskViewModel.submitTask. The loading state and the submit response come back through
 * LiveData observers registered in initView, not as return values.
 */
package com.tormetra.libpicdance.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.libpicdance.R;
import com.tormetra.libpicdance.pop.PopZaltaRelMakingRemind;
import com.tormetra.libpicdance.viewmodel.DanceTaskViewModel;

import java.lang.ref.WeakReference;

import app.binding.InputBinding;
import app.ai.callback.AiViewModelFactory;
import zaltarel.listeners.InspirationLoadingObserver;
import zaltarel.listeners.InspirationUploadObserver;
import app.ai.model.HomeTab;
import views.ViewFinder;

public class AiZaltaRelUploadInspirationActivity extends BaseBindActivity<BasePresenter> implements
        PopZaltaRelMakingRemind.OnCheckListener {
    /**
     * Parsed from the intent in initView; it may stay null, so every reader checks it first.
     */
    public AiInspirationDetailEntity.ResultBean inspirationBean;
    public InputBinding binding;
    public PopZaltaRelMakingRemind popRemind;
    public DanceTaskViewModel viewModel;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.searchIcon) {
            finish();
        } else if (v == binding.dividerView) {
            AppNavigator.getInstance().openPageFrom(HomeTab.AI_PIC_DANCE.id);
        } else if (v == binding.actionView) {
            // Both guards return silently, so a double tap or a missing bean does nothing.
            if (ClickUtils.isFastClick(v)) return;
            if (inspirationBean == null) return;

            WeakReference<Context> mWrContext = new WeakReference<>(this);
            if (FuncAccessGate.checkFuncUsable(HomeTab.AI_PIC_DANCE.id)) {
                final String extra = "";
                TextUtils.isEmpty(extra);
                return;
            }

            // The host is cast to IApplication, so a host of any other type throws
            // ClassCastException here and the task is not submitted.
            if (UserManage.shouldShowPayPrompt()) {
                AppNavigator.AppHost callback = AppNavigator.getInstance().host;
                ((IApplication) callback).openLoginFirst(AiZaltaRelUploadInspirationActivity.this, new Intent());
                return;
            }
            // The style must be a decimal integer string or parseInt throws NumberFormatException,
            // and the photo path list must hold at least one entry for get(0). The result arrives
            // through the submitResponse observer set in initView.
            viewModel.submitTask(Integer.parseInt(inspirationBean.getStyle()), inspirationBean.getThreeImgPhonePath().get(0), String.valueOf(inspirationBean.getSameId()));
        }
    }

    @Override
    public final void refreshPointsView() {
        super.refreshPointsView();
        // The points view is shown only for VIP users, with their aiZaltaRelPoints count.
        // Otherwise it is hidden and takes no space.
        if (UserManage.isVip()) {
            ((QuateTorPointsView) binding.inputField).setPointsCount(UserManage.getUserBean().aiZaltaRelPoints);
            ((QuateTorPointsView) binding.inputField).setVisibility(View.VISIBLE);
        } else {
            ((QuateTorPointsView) binding.inputField).setVisibility(View.GONE);
        }
    }

    @Override
    public final View createContentView() {
        // Each lookup below reassigns id before it runs, so when a lookup fails, id still holds
        // that view's ID and the exception names the first missing view; if img_page_close is
        // absent, the message ends with that resource's name.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_dance_upload_inspiration, null, false);
        // 逐个查找必需的子视图，缺失时抛出异常
        int id = R.id.ai_box_points;
        QuateTorPointsView pointsView = (QuateTorPointsView) ViewFinder.findChildViewById(id, view);
        if (pointsView != null) {
            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            id = R.id.frame_container;
            // frame_container, tv_upload_tag and view_bottom_bg are only checked for presence; the
            // binding does not keep them.
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) != null) {
                id = R.id.img_func_frame;
                ImageView funcFrameImage = (ImageView) ViewFinder.findChildViewById(id, view);
                if (funcFrameImage != null) {
                    id = R.id.img_page_close;
                    ImageView closeImage = (ImageView) ViewFinder.findChildViewById(id, view);
                    if (closeImage != null) {
                        id = R.id.pic_dance_history;
                        ImageView historyImage = (ImageView) ViewFinder.findChildViewById(id, view);
                        if (historyImage != null) {
                            id = R.id.tv_title;
                            TextView titleText = (TextView) ViewFinder.findChildViewById(id, view);
                            if (titleText != null) {
                                id = R.id.tv_upload_tag;
                                if ((TextView) ViewFinder.findChildViewById(id, view) != null) {
                                    id = R.id.view_bottom_bg;
                                    if (ViewFinder.findChildViewById(id, view) != null) {
                                        id = R.id.view_click_upload;
                                        View uploadClickView = ViewFinder.findChildViewById(id, view);
                                        if (uploadClickView != null) {
                                            id = R.id.view_top_bar;
                                            View topBarView = ViewFinder.findChildViewById(id, view);
                                            if (topBarView != null) {
                                                binding = new InputBinding(rootLayout, pointsView, funcFrameImage,
                                                        closeImage, historyImage, titleText, uploadClickView, topBarView);
                                                return rootLayout;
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
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
        FunnelEventReporter.getInstance();

        String inspirationValue = getIntent().getStringExtra("inspirationParam");
        // Without the extra there is nothing to show or submit, so the page closes before any
        // listener or observer is set up.
        if (TextUtils.isEmpty(inspirationValue)) {
            finish();
            return;
        }

        inspirationBean = (AiInspirationDetailEntity.ResultBean) android.support.v4.media.FormBodyHelper.parseJson(AiInspirationDetailEntity.ResultBean.class, inspirationValue);

        binding.searchIcon.setOnClickListener(this);
        ((ImageView) binding.dividerView).setOnClickListener(this);
        binding.actionView.setOnClickListener(this);

        // ViewModel
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(DanceTaskViewModel.class);
        viewModel.loading.observe(this, new InspirationLoadingObserver(this));
        viewModel.submitResponse.observe(this, new InspirationUploadObserver(this));

        // If parsing gave no bean, the title falls back to fixed text and no preview image is
        // loaded.
        binding.hintText.setText(inspirationBean != null ? inspirationBean.getTitle() : "照片跳舞");
        // 图片
        if (inspirationBean != null) {
            ImageLoader.loadImage(this, binding.clearIcon, inspirationBean.getThreeImgPhonePath().get(0), true);
        }
    }

    @Override
    public final void onRelease() {
    }

    /**
     * Callback from the making-remind pop-up: it opens the picture-dance page and closes this one.
     */
    @Override
    public final void onConfirm2() {
        AppNavigator.getInstance().openPageFrom(HomeTab.AI_PIC_DANCE.id);
        finish();
    }
}
