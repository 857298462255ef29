package com.tormetra.libaippt.ui.fragment;

import androidx.lifecycle.Observer;

/**
 * Follows the loading flag of the PPT view model: true shows the page's loading indicator, false
 * hides it. kind names the page that target is; only the config page (0) observes it.
 */
public final class ConfigObserver implements Observer {

    public final int kind;
    public final Object target;

    public ConfigObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        ElvoLiaConfigFragment fragment = (ElvoLiaConfigFragment) this.target;
        if (Boolean.TRUE.equals(obj)) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
