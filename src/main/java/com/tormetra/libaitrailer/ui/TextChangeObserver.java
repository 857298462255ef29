/*
 * Ignores the new value and, only while the fragment is visible, asks CommonUtils.refreshView to
 * refresh the input count view.
 */
package com.tormetra.libaitrailer.ui;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.utils.CommonUtils;

//页面可见时更新控件
public final class TextChangeObserver implements Observer {
    public final MelteFenMakeFragment fragment;

    public TextChangeObserver(MelteFenMakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        if(this.fragment.isVisible()) {
            CommonUtils.refreshView(this.fragment.viewBinding.inputCountView);
        }
    }
}
