/*
 * Holds the arguments of one order submission as an AttributionManager.PresenterRef; submit
 * forwards them to AddOrderPresenter.submitOrder.
 */
package com.tormetra.baselib.presenters;

import com.tormetra.baselib.utils.AttributionManager;

public final class DelayedSubmitTask implements AttributionManager.PresenterRef {

    public final AddOrderPresenter owner;
    public final int status;
    public final int extra;
    public final String name;
    public final String value;
    public final boolean flag;

    public DelayedSubmitTask(AddOrderPresenter owner, int status, int extra, String name, String value, boolean flag) {
        this.owner = owner;
        this.status = status;
        this.extra = extra;
        this.name = name;
        this.value = value;
        this.flag = flag;
    }

    public final void submit() {
        AddOrderPresenter presenter = owner;
        int statusValue = status;
        int extraValue = extra;
        // The argument order differs from the constructor: extra is passed last, after flag.
        presenter.submitOrder(statusValue, name, value, flag, extraValue);
    }
}
