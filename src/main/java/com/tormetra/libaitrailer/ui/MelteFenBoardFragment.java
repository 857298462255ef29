/*
 * Shows person history items using ViewModels shared with the host activity. initView builds the
 * adapter, layout and observers, and it must run before initData, which reads the viewModel field
 * set there to request the first page. Loading changes go to LoadingObserver, list results to
 * PersonWorksResultObserver and the history ViewModel's data to LoadMoreObserver2. Finished
 * activity results reach BoardResultCallback.
 */
package com.tormetra.libaitrailer.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tormetra.baselib.base.BasePresenter;

import adapter.TrailerBoardAdapter;
import adapter.BaseFragment;
import contracts.StartForResultContract;
import viewbinding.HistoryFragmentBinding;
import viewmodel.AiChangeTrailerBoardListViewModel;
import app.ai.callback.AiTaskViewModel;
import viewmodel.TrailerViewModelFactory;

/**
 * History board shown as a two-column grid. Its ViewModels are shared with the host activity; its
 * observers are bound to this fragment's view.
 */
public class MelteFenBoardFragment extends BaseFragment<BasePresenter> implements TrailerBoardAdapter.BoardCallback {

    public boolean autoLoad = true;
    public boolean isRefreshing = false;

    public HistoryFragmentBinding binding;
    public AiTaskViewModel viewModel;
    public TrailerBoardAdapter adapter;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup parent) {
        binding = HistoryFragmentBinding.inflatePersonHistory(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final void initView() {
        new Handler(Looper.getMainLooper());
        this.adapter = new TrailerBoardAdapter(this.fragmentActivity, this);
        binding.historyRecyclerView.setAdapter(adapter);
        // The arguments are context, span count 2, orientation 1 (RecyclerView.VERTICAL) and no
        // reverse layout, so items fill rows of two from top to bottom.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragmentActivity, 2, 1, false);
        binding.historyRecyclerView.setLayoutManager(gridLayoutManager);

        // Scoping to the activity shares these ViewModel instances with other fragments of the
        // same activity. The observers stay registered until this fragment's view is destroyed.
        ViewModelProvider provider = new ViewModelProvider(this.fragmentActivity, new TrailerViewModelFactory());
        viewModel = provider.get(AiTaskViewModel.class);

        viewModel.loadingState.observe(getViewLifecycleOwner(), new LoadingObserver(this));
        viewModel.humanListResult.observe(getViewLifecycleOwner(), new PersonWorksResultObserver(this));

        AiChangeTrailerBoardListViewModel historyViewModel = provider.get(AiChangeTrailerBoardListViewModel.class);
        historyViewModel.dataResult.observe(getViewLifecycleOwner(), new LoadMoreObserver2(this));

        StartForResultContract startForResultContract = new StartForResultContract();
        // registerForActivityResult throws IllegalStateException once the fragment is past the
        // CREATED state, so this call cannot move to a later lifecycle callback.
        registerForActivityResult(startForResultContract, new BoardResultCallback(this));
    }

    @Override
    public final void initData() {
        // Requests page 1 of the person history; the results arrive through the humanListResult
        // observer registered in initView.
        viewModel.loadHumanHistory(1, "");
    }

    @Override
    public final void onVisibleChanged(boolean isVisible) {
        // The adapter is refreshed only when the fragment becomes hidden; becoming visible
        // triggers nothing here.
        if (isVisible) {
            return;
        }
        adapter.notifyDataChanged();
    }

    @Override
    public final void onFragmentDestroy() {
    }
}
