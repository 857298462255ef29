// Stand-in for the MSA OAID SDK (msa_mdid / oaid_sdk AAR, not served by Maven Central) BindServiceHelper; only the members this app's code calls.
package openid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;

public final class BindServiceHelper {

    private BindServiceHelper() {
    }

    /** convert turns the bound service's binder into its interface; handle asks it for the result. */
    public interface InspirationItemListener {
        Object convert(IBinder binder);

        Object handle(Object result) throws RemoteException;
    }

    /**
     * Keeps the converted service in service and releases the latch once the service is connected.
     */
    public static final class BinderConnection implements ServiceConnection {
        public final CountDownLatch latch;
        public final InspirationItemListener converter;
        public Object service;

        public BinderConnection(CountDownLatch latch, InspirationItemListener converter) {
            this.latch = latch;
            this.converter = converter;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = converter.convert(binder);
            latch.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    }
}
