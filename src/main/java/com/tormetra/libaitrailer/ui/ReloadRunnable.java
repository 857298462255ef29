/*
 * Requests the first sing history page again, with (1, ""), through the view model of the
 * callback's owner fragment.
 */
package com.tormetra.libaitrailer.ui;

//重新请求作品数据
public final class ReloadRunnable implements Runnable {
    public final TrailerResultCallback fragment;

    public ReloadRunnable(TrailerResultCallback callback) {
        this.fragment = callback;
    }

    @Override
    public void run() {
        this.fragment.owner.viewModel.loadSingHistory(1, "");
    }
}
