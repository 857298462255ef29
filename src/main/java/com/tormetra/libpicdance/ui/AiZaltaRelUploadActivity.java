/*
 * Creation page for a dance video that hosts AiZaltaRelFragment. initView reads the chosen style
 * as JSON from the "param" extra, wires the back and history buttons, adds the fragment, observes
 * the DanceTaskViewModel loading state and sets the title. Each time the page resumes it posts the
 * style JSON to the view model's responseText, or an empty string when there is no style.
 * createContentView binds five required views and throws with the name of the first one missing.
 */
package com.tormetra.libpicdance.ui;

import android.support.v4.media.FormBodyHelper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import model.AiFileType;
import app.ui.binding.MusclePictureUploadBinding;
import com.alibaba.fastjson.JSON;
import views.ViewFinder;
import app.ai.callback.AiViewModelFactory;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.libpicdance.R;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;
import com.tormetra.libpicdance.ui.fragment.AiZaltaRelFragment;
import com.tormetra.libpicdance.viewmodel.DanceTaskViewModel;

import zaltarel.listeners.UploadLoadingObserver;

/**
 * 照片跳舞创作页面
 */
public class AiZaltaRelUploadActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Creation page hosting AiZaltaRelFragment. The chosen style arrives as JSON in the "param"
     * extra.
     */
    public DanceTaskViewModel viewModel;
    /**
     * Null when the "param" extra gives nothing to parse; the title and onPageResume both handle
     * that case.
     */
    public DanceStyleConfigEntity style;
    public MusclePictureUploadBinding binding;            // ViewBinding对象

    @Override
    public final void initView() {
        // 跳舞配置参数
        style = (DanceStyleConfigEntity) FormBodyHelper.parseJson(DanceStyleConfigEntity.class, getIntent().getStringExtra("param"));
        // Both clicks go to onClick below: firstInput closes the page and secondInput opens
        // history.
        binding.firstInput.setOnClickListener(this);
        binding.secondInput.setOnClickListener(this);
        // 添加页面fragment
        showFragmentOnManager(getSupportFragmentManager(), AiZaltaRelFragment.class, binding.topBar.getId());
        // 监听加载状态
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(DanceTaskViewModel.class);
        // The observer is tied to this activity's lifecycle, so loading updates stop when it is
        // destroyed.
        viewModel.loading.observe(this, new UploadLoadingObserver(this));
        // 上方标题
        if (UserManage.isTestDevice() && UserManage.getUserBean().animVideoTestOnOrOff) {
            binding.titleText.setText("动画视频");
        } else {
            binding.titleText.setText(style != null? style.danceName:"照片跳舞");
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onPageResume() {
        super.onPageResume();
        // postValue lets observers of responseText get the style again on each resume; a null
        // style posts "" rather than "null".
        viewModel.responseText.postValue(style == null? "" : JSON.toJSONString(style));
    }


    @Override
    public final void onRelease() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The superclass handler runs first, then the view is matched against the two top buttons.
        if (v ==  binding.firstInput) {         // 点击返回
            finish();
        } else if (v == binding.secondInput) {  // 点击历史记录按钮
            // Opens the history page for the AI_PIC_DANCE file type.
            AppNavigator.getInstance().openPageFrom(AiFileType.AI_PIC_DANCE.id);
        }
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_dance_upload, null, false);
        ConstraintLayout root = (ConstraintLayout) view;
        int missingId = R.id.frame_container;
        FrameLayout frameContainer = (FrameLayout) ViewFinder.findChildViewById(missingId, view);
        if (frameContainer != null) {
            missingId = R.id.img_page_close;
            ImageView closeImage = (ImageView) ViewFinder.findChildViewById(missingId, view);
            if (closeImage != null) {
                missingId = R.id.pic_dance_history;
                ImageView historyImage = (ImageView) ViewFinder.findChildViewById(missingId, view);
                if (historyImage != null) {
                    missingId = R.id.tv_title;
                    TextView titleView = (TextView) ViewFinder.findChildViewById(missingId, view);
                    if (titleView != null) {
                        missingId = R.id.view_top_bar;
                        View topBarView = ViewFinder.findChildViewById(missingId, view);
                        if (topBarView != null) {
                            // The root layout fills both of the first two constructor slots.
                            binding = new MusclePictureUploadBinding(root, root, frameContainer, closeImage, historyImage, titleView, topBarView, 3);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initData() {
    }


}
