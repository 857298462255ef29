/*
 * Looks up a service on demand: each get() reads the presenter from the stored listener at call
 * time and passes it with the stored class to ImgVideoHistoryPresenter.getService; nothing is
 * cached here.
 */
package app.media;

import androidx.core.util.Supplier;

public final class ServiceSupplier implements Supplier {
    public final ImgVideoHistoryPresenter.HistoryActionListener providerHolder;

    public ServiceSupplier(ImgVideoHistoryPresenter.HistoryActionListener historyActionListener, Class cls) {
        this.providerHolder = historyActionListener;
        this.serviceClass = cls;
    }

    public final Class serviceClass;

    @Override // androidx.core.util.Supplier
    public final Object get() {
        ImgVideoHistoryPresenter.HistoryActionListener historyActionListener = this.providerHolder;
        Class cls = this.serviceClass;
        return ImgVideoHistoryPresenter.getService(cls, historyActionListener.presenter);
    }
}
