/*
 * Mirrors a boolean loading flag onto the list fragment, showing its loading view on true and
 * hiding it on false.
 */
package com.tormetra.libaitrailer.ui;

import androidx.lifecycle.Observer;

//展示/隐藏加载框
public final class LoadingStateObserver implements Observer {
    public final MelteFenListFragment fragment;

    public LoadingStateObserver(MelteFenListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        boolean loading = ((boolean)(((Boolean)value)));
        if(loading) {
            this.fragment.showLoading();
            return;
        }

        this.fragment.hideLoading();
    }
}
