/*
 * Shows the detail screen for one picture inspiration item, with no video playback. initData reads
 * the list entry from the "message" intent extra, closes the screen with a toast if it is missing,
 * registers an InspirationDataObserver on the TextViewModel result and requests the detail by
 * sameId. Clicks are dropped when ClickUtils reports a fast click, and the create button hands
 * detailEntity's result to the AppBridge callback and closes.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.entities.AiInspirationListEntity;
import com.tormetra.baselib.utils.AppBridge;
import com.tormetra.baselib.utils.FunnelEventReporter;

import com.tormetra.baselib.utils.ClickUtils;
import databinding.PicInspirationBinding;
import app.ai.callback.AiViewModelFactory;
import app.ai.callback.TextViewModel;

public class AiPicInspirationActivity extends BaseBindActivity<BasePresenter>{
    public AiInspirationListEntity.ResultBean resultBean;
    public AiInspirationDetailEntity detailEntity;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public TextViewModel viewModel;
    public PicInspirationBinding binding;


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A fast repeat click is ignored for every button, back included.
        if (ClickUtils.isFastClick(v)){
            return;
        }
        if (v == binding.backButton) {
            finish();
        } else if (v == binding.createButton) {
            // detailEntity stays null until a detail has arrived, so the create button does
            // nothing before then.
            if (detailEntity == null) {
                return;
            }
            // Unlike the video screen, no local image paths are checked before handing the result
            // on.
            AppBridge.getInstance().callback.changeModeWithData(detailEntity.getResult());
            finish();
        } else if (v == binding.retryButton) {
            // The error layout is hidden first so the loader shows during the retry.
            binding.errorLayout.setVisibility(View.GONE);
            loadData();
        }
    }

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final View createContentView() {
        binding = PicInspirationBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    /**
     * Needs viewModel and resultBean, so it only works after initData has passed its null check.
     */
    public final void loadData() {
        showLoading();
        viewModel.itemDetail(resultBean.getSameId());
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        resultBean = (AiInspirationListEntity.ResultBean) getIntent().getSerializableExtra("message");
        if (resultBean == null) {
            Toast.makeText(this, "内容获取失败，请重新尝试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        FunnelEventReporter.getInstance();

        ViewModelProvider.Factory factory = new AiViewModelFactory();
        viewModel = new ViewModelProvider(this, factory).get(TextViewModel.class);
        // Passes 2 with the activity, where the video screen passes 0.
        viewModel.textResult.observe(this, new InspirationDataObserver(2, this));
        // The first load, once the view model and its observer are in place.
        loadData();
    }

    @Override
    public final void initView() {
        binding.backButton.setOnClickListener(this);

        binding.createButton.setOnClickListener(this);
        binding.retryButton.setOnClickListener(this);
    }


    @Override
    public final void onRelease() {

    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
