package vipui;

import com.tormetra.baselib.entities.GoodsEntity;

import download.DownloadFileTask;

/**
 * Posted to the UI thread once the upgrade goods have loaded: the popup shows the price. kind
 * names the step that posts it; the goods list reply posts kind 2.
 */
public final class VipUiRunnable implements Runnable {
    public final DownloadFileTask listener;
    public final int code;
    public final GoodsEntity goods;
    public final int kind;

    public VipUiRunnable(DownloadFileTask listener, int code, GoodsEntity goods, int kind) {
        this.listener = listener;
        this.code = code;
        this.goods = goods;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Code 1 is the success code, which showUpgradePrice takes as the state that shows a price.
        listener.showUpgradePrice(code, goods);
    }
}
