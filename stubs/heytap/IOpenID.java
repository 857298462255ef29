// Stand-in for the MSA OAID SDK (msa_mdid / oaid_sdk AAR, not served by Maven Central) IOpenID, the AIDL interface of the com.heytap.openid service; only the members this app's code calls.
package heytap;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOpenID extends IInterface {

    String getId(String packageName, String signatureSha1) throws RemoteException;

    abstract class Stub extends Binder implements IOpenID {

        /**
         * Calls the service through its binder. The stand-in does not carry the vendor service's
         * wire protocol, so it reports the ID as unavailable (null) instead of asking the service.
         */
        public static final class Proxy implements IOpenID {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getId(String packageName, String signatureSha1) {
                return null;
            }
        }
    }
}
