package com.tormetra.libpicdance.ui.fragment;

import androidx.lifecycle.Observer;

/**
 * Mirrors a loading flag onto the loading indicator of the held AiZaltaRelStyleFragment. A null
 * value throws on unboxing.
 */
public final class LoadingObserver3 implements Observer<Boolean> {

    public final AiZaltaRelStyleFragment viewModel;

    public LoadingObserver3(AiZaltaRelStyleFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Boolean aBoolean) {
        if (aBoolean) {
            viewModel.showLoading();
        } else {
            viewModel.hideLoading();
        }
    }
}
