/*
 * Shows the user's sing works in a two-column grid and pages them through an AiTaskViewModel.
 * initView creates the adapter and observers before initData asks for the first page with (1, "").
 * PicSingLoadObserver then requests further pages with (0, last task id) and uses hasMore and
 * loading to limit them, while TrailerResultCallback can request the first page again. onResume
 * reports to the view model whether the list holds items.
 */
package com.tormetra.libaitrailer.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tormetra.baselib.base.BasePresenter;

import meltefen.adapter.PicSingHistoryAdapter;
import adapter.BaseFragment;
import contracts.ResultOptions;
import app.ai.model.EditPageAction;
import viewbinding.HistoryFragmentBinding;
import viewmodel.AiChangeTrailerBoardListViewModel;
import app.ai.callback.AiTaskViewModel;
import viewmodel.TrailerViewModelFactory;

//作品列表
public class PicSingWorksFragment extends BaseFragment<BasePresenter> implements PicSingHistoryAdapter.PicSingListener {
    public static final int DEFAULT_TYPE = 0;

    public PicSingHistoryAdapter adapter;

    public HistoryFragmentBinding binding;

    public AiTaskViewModel viewModel;

    //是否还有数据
    public boolean hasMore = true;
    //防止重复请求
    public boolean loading = false;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        binding = HistoryFragmentBinding.inflatePicSingHistory(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final void initView() {
        adapter = new PicSingHistoryAdapter(fragmentActivity, this);
        binding.historyRecyclerView.setAdapter(adapter);
        // Two spans, orientation 1 (RecyclerView.VERTICAL), not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(fragmentActivity, 2, 1, false);
        binding.historyRecyclerView.setLayoutManager(layoutManager);
        // The provider is keyed on the host activity, so these view models are shared with other
        // fragments of the same activity rather than owned by this fragment.
        ViewModelProvider viewModelProvider = new ViewModelProvider(fragmentActivity, new TrailerViewModelFactory());
        viewModel = viewModelProvider.get(AiTaskViewModel.class);
        // Observers use this fragment's view as lifecycle owner, so they go with it.
        viewModel.loadingState.observe(getViewLifecycleOwner(), new ActivityLoadingObserver(this));
        viewModel.photoResult.observe(getViewLifecycleOwner(), new PicSingResultObserver(this));
        AiChangeTrailerBoardListViewModel aiChangeTrailerBoardViewModel = viewModelProvider.get(AiChangeTrailerBoardListViewModel.class);
        aiChangeTrailerBoardViewModel.scrollToBottom.observe(getViewLifecycleOwner(), new PicSingLoadObserver(this));
        registerForActivityResult(new ResultOptions(), new TrailerResultCallback(this));
    }

    @Override
    public final void initData() {
        viewModel.loadSingHistory(1, "");
    }

    @Override
    public final void onVisibilityChanged(boolean hidden) {
        // Only a reveal (hidden false) redraws the list; hiding leaves it as is.
        if (hidden) {
            return;
        }
        adapter.notifyDataChanged();
    }

    @Override
    public final void onFragmentDestroy() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is set only in initView, so until then nothing is reported.
        if (adapter != null) {
            if (adapter.items.size() > 0) {
                viewModel.setSingHistoryResult(EditPageAction.ShowEditBtn);
            } else {
                viewModel.setSingHistoryResult(EditPageAction.DelAllBack);
            }
        }
    }
}
