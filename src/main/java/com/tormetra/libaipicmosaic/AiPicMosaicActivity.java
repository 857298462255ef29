/*
 * Screen for the picture-mosaic feature: it shows a sample comparison image, lets the user pick a
 * picture and sends it to an ImageAuditViewModel, whose auditResult is watched by a
 * MosaicResultObserver. createContentView builds the binding that initView then reads, so initView
 * relies on it having run first. The handler created in initView is also used by onVideoSelected
 * and onRelease. Tapping the upload text checks the network and opens the picker. In
 * onVideoSelected, test devices use a preset image path after a delay, and other devices upload
 * the chosen file.
 */
package com.tormetra.libaipicmosaic;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;

import anim.InspirationListAdapter;

import views.ViewBindingUtils;

import app.mosaic.callbacks.ActionRunnable;
import app.mosaic.callbacks.MosaicResultObserver;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.LoadingRobotPopView;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.baselib.widgets.AiComparisonImageView;
import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable;

import databinding.ActivityAiPicMosaicBinding;

import app.ai.model.HomeTab;

import listener.OnVideoSelectedListener;

import app.dallavo.make.DispatchRunnable;

import app.ai.callback.AiViewModelFactory;
import app.ai.callback.ImageAuditViewModel;

public class AiPicMosaicActivity extends BaseBindActivity<BasePresenter> implements QuateTorTopBarView.OnHistorySkipListener, OnVideoSelectedListener {
    /**
     * Created in initView, so onVideoSelected must not be called before initView.
     */
    public ImageAuditViewModel viewModel;
    public AiComparisonImageView comparisonImageView;
    public TextView clickUploadView;
    /**
     * Bound to the main looper; it carries the delayed test-device task that onRelease clears.
     */
    public Handler handler;
    public ActivityAiPicMosaicBinding binding;
    /**
     * Set only in the non-test branch of onVideoSelected, just before the upload starts.
     */
    public String imagePath;
    /**
     * Replaced by each showLoadingPopView call; the previous popup is not dismissed here.
     */
    public LoadingRobotPopView loadingPopView;
    public static final int DEFAULT_MODE = 0;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Inflated without a parent, so the root view gets its layout params only when it becomes
        // the content view.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_mosaic, null, false);
        // id always holds the last ID looked up, so when a lookup returns null the exception below
        // names that view.
        int id = R.id.ai_auto_comparison;
        AiComparisonImageView aiAutoComparison = (AiComparisonImageView) ViewBindingUtils.findChildViewById(id, view);
        if (aiAutoComparison != null) {
            id = R.id.ai_box_top_bar;
            QuateTorTopBarView quateTorTopBar = (QuateTorTopBarView) ViewBindingUtils.findChildViewById(id, view);
            if (quateTorTopBar != null) {
                id = R.id.group_default_view;
                Group groupDefaultView = (Group) ViewBindingUtils.findChildViewById(id, view);
                if (groupDefaultView != null) {
                    id = R.id.tv_click_upload;
                    TextView tvClickUpload = (TextView) ViewBindingUtils.findChildViewById(id, view);
                    if (tvClickUpload != null) {
                        id = R.id.tv_remind;
                        TextView tvRemind = (TextView) ViewBindingUtils.findChildViewById(id, view);
                        if (tvRemind != null) {
                            id = R.id.tv_test_enhance;
                            TextView tvTestEnhance = (TextView) ViewBindingUtils.findChildViewById(id, view);
                            if (tvTestEnhance != null) {
                                id = R.id.view_bottom_bg;
                                View viewBottomBg = ViewBindingUtils.findChildViewById(id, view);
                                if (viewBottomBg != null) {
                                    id = R.id.view_holder;
                                    View viewHolder = ViewBindingUtils.findChildViewById(id, view);
                                    if (viewHolder != null) {
                                        id = R.id.view_mask;
                                        View viewMask = ViewBindingUtils.findChildViewById(id, view);
                                        if (viewMask != null) {
                                            // The root is cast to ConstraintLayout, so the
                                            // layout's top-level element must be one.
                                            binding = new ActivityAiPicMosaicBinding((ConstraintLayout) view, aiAutoComparison, quateTorTopBar,
                                                    groupDefaultView, tvClickUpload, tvRemind, tvTestEnhance, viewBottomBg, viewHolder, viewMask);
                                            return binding.getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup failed; e.g. if tv_remind is missing, id is R.id.tv_remind
        // and the message names it.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        ScreenUtils.setStatusBarColor(this, getColor(com.tormetra.baselib.R.color.color_121212));
        handler = new Handler(Looper.getMainLooper());

        FunnelEventReporter.getInstance();
        ActivityAiPicMosaicBinding viewBinding = binding;
        QuateTorTopBarView topBarView = (QuateTorTopBarView) viewBinding.quateTorTopBar;
        clickUploadView = viewBinding.tvClickUpload;
        comparisonImageView = (AiComparisonImageView) viewBinding.aiAutoComparison;
        topBarView.setOnHistorySkipListener(this);
        comparisonImageView.setImageResources(R.mipmap.img_pic_mosaic_effect, R.mipmap.img_pic_mosaic_normal);
        // 延迟 150ms 投递对比控件的自动任务
        AiComparisonImageView imageView = comparisonImageView;
        // The runnable is created only once and reused, so calling this again posts the same
        // instance instead of a new one.
        if (imageView.autoRunnable == null) {
            imageView.autoRunnable = new InspirationListAdapter(imageView);
        }
        Handler autoHandler = imageView.autoHandler;
        InspirationListAdapter autoRunnable = imageView.autoRunnable;
        // Posted on the widget's own handler, not on this activity's handler, so onRelease does
        // not remove it.
        autoHandler.postDelayed(autoRunnable, 150L);
        // Clicks go to the onClick override below, which reacts only to this view.
        clickUploadView.setOnClickListener(this);
        // The provider is scoped to this activity, so the same view model instance is returned for
        // it on later lookups.
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(ImageAuditViewModel.class);
        // The observer is tied to this activity's lifecycle, so it receives results only while the
        // activity is active.
        viewModel.auditResult.observe(this, new MosaicResultObserver(this));
    }

    @Override
    public final void initData() {

    }

    @Override
    public void onClick(View v) {
        // Keeps the base class handling for any other clicked views before the check below.
        super.onClick(v);
        if (v == clickUploadView) {
            // When offline, a toast is shown and the picker never opens.
            if (!PlaybackStats.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }
            // Uses the same mosaic tab id as onHistorySkip, so the picker and the history page
            // refer to one feature.
            SelectPictureActivity.start(HomeTab.AI_PIC_MOSAIC.id, this);
        }
    }

    public final void showLoadingPopView() {
        loadingPopView = new LoadingRobotPopView(this);
        loadingPopView.loadMsgView.setText("图片上传中…");
        loadingPopView.setBackgroundColor(getColor(com.tormetra.baselib.R.color.color_trans_black_70));
        loadingPopView.showPopupWindow();
    }

    @Override
    public final void onHistorySkip() {
        // Opens the page for the mosaic tab id.
        AppNavigator.getInstance().openPageFrom(HomeTab.AI_PIC_MOSAIC.id);
    }

    @Override
    public final void onVideoSelected(LocalPictureVideoResult selectedPictures, String traceSource) {
        // 测试设备：使用预设的原图
        if (UserManage.isTestDevice()) {
            String aiPicMosaicFuncTestNormalImgPath = UserManage.getUserBean().aiPicMosaicFuncTestNormalImgPath;
            // A null or empty preset path shows a toast and stops, so nothing is scheduled and
            // nothing is uploaded.
            if (TextUtils.isEmpty(aiPicMosaicFuncTestNormalImgPath)) {
                Toast.makeText(this, "请先初始化局部重绘原图", Toast.LENGTH_SHORT).show();
                return;
            }
            runOnUiThread(new ActionRunnable(0, this));
            // Delayed by 2000 ms. Pending tasks are removed when the activity is destroyed.
            handler.postDelayed(new UiActionRunnable(this, 16, aiPicMosaicFuncTestNormalImgPath), 2000L);
        } else {
            // Only this branch reads selectedPictures, so it must be non-null here but may be
            // anything on test devices.
            runOnUiThread(new DispatchRunnable(3, this));
            this.imagePath = selectedPictures.filePath;
            // The result arrives later through auditResult, not as a return value.
            viewModel.uploadImage(imagePath);
        }
    }

    @Override
    public final void onRelease() {
        // Passing null removes every pending task on this handler, including the 2000 ms
        // test-device task.
        handler.removeCallbacksAndMessages(null);
    }
}
