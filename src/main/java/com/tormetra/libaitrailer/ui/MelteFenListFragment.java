/*
 * Shows dance history works using ViewModels taken from the host activity's scope. initView
 * creates the adapter, layout and three observers, and it must come before initData, which uses
 * the viewModel field to request the first page. Loading flags go to LoadingStateObserver, page
 * results to ZaltaRelWorksObserver and history data to ZaltaRelLoadMoreObserver.
 * ActivityResultListener receives the results of launched activities.
 */
package com.tormetra.libaitrailer.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tormetra.baselib.base.BasePresenter;

import meltefen.adapter.ZaltaRelWorksAdapter;
import adapter.BaseFragment;
import contracts.StartForResultContract;
import databinding.TrailerListBinding;
import viewmodel.AiChangeTrailerBoardListViewModel;
import app.ai.callback.AiTaskViewModel;
import viewmodel.TrailerViewModelFactory;

/**
 * Dance history list shown as a two-column grid. Observers are bound to the fragment's view and
 * share the host activity's ViewModels.
 */
public class MelteFenListFragment extends BaseFragment<BasePresenter> implements ZaltaRelWorksAdapter.WorksCallback {

    public boolean autoLoad = true;
    public boolean isRefreshing = false;

    public TrailerListBinding binding;
    public AiTaskViewModel viewModel;
    public ZaltaRelWorksAdapter adapter;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup parent) {
        binding = TrailerListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final void initView() {
        this.adapter = new ZaltaRelWorksAdapter(this.fragmentActivity, this);
        binding.recyclerView.setAdapter(adapter);
        // Span count 2 with orientation 1 (RecyclerView.VERTICAL), not reversed: items run left to
        // right in rows of two, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragmentActivity, 2, 1, false);
        binding.recyclerView.setLayoutManager(gridLayoutManager);

        // Activity scope means this TrailerViewModel is the same instance that other fragments of
        // the activity get. Observers live until the fragment's view is destroyed.
        ViewModelProvider provider = new ViewModelProvider(fragmentActivity, new TrailerViewModelFactory());
        viewModel = provider.get(AiTaskViewModel.class);

        // LoadingStateObserver gets the same shared loading flag that other fragments of this
        // activity can observe.
        viewModel.loadingState.observe(getViewLifecycleOwner(), new LoadingStateObserver(this));

        viewModel.dancePageResult.observe(getViewLifecycleOwner(), new ZaltaRelWorksObserver(this));

        AiChangeTrailerBoardListViewModel historyViewModel = provider.get(AiChangeTrailerBoardListViewModel.class);
        historyViewModel.dataResult.observe(getViewLifecycleOwner(), new ZaltaRelLoadMoreObserver(this));

        StartForResultContract startForResultContract = new StartForResultContract();
        // This must be registered while the fragment is no further than CREATED;
        // registerForActivityResult throws IllegalStateException later in the lifecycle.
        registerForActivityResult(startForResultContract, new ActivityResultListener(this));
    }

    @Override
    public final void initData() {
        // Fetches page 1 of the dance history; RefreshRunnable issues the same call to reload it.
        viewModel.loadDanceHistory(1, "");
    }

    @Override
    public final void onVisibleChanged(boolean isVisible) {
        // Only the change to hidden refreshes the adapter.
        if (isVisible) {
            return;
        }
        adapter.notifyDataChanged();
    }

    @Override
    public final void onFragmentDestroy() {
    }
}
