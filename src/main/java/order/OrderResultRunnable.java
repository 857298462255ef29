package order;

import com.tormetra.baselib.entities.Entity;
import com.tormetra.baselib.pop.PopUpdateVipCopyright;

import download.DownloadFileTask;

/**
 * Posted to the UI thread once an upgrade order was placed: the popup starts payment with the
 * order body and pay type. The listener must be a PopUpdateVipCopyright, or the cast throws. kind
 * names the step that posts it; the order reply posts kind 1.
 */
public final class OrderResultRunnable implements Runnable {
    public final DownloadFileTask listener;
    public final int code;
    public final Entity order;
    public final int kind;

    public OrderResultRunnable(DownloadFileTask listener, int code, Entity order, int kind) {
        this.listener = listener;
        this.code = code;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((PopUpdateVipCopyright) listener).handlePayResult(code, order.body, order.payType);
    }
}
