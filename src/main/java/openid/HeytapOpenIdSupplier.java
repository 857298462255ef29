/*
 * Supplies a device open ID by binding to an external system OpenID service, with an optional
 * fallback supplier. getId and isSupported ask the availability checker first, and they delegate
 * to the fallback only when one exists and the check reports false. Otherwise queryOpenId binds
 * the service and waits on a latch until the connection signals. It then converts the binder to an
 * IOpenID and asks it for an ID keyed by this app's package name and the SHA1 hash of its
 * certificate. Failures while binding or querying produce a null ID rather than an exception.
 */
package openid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;

import heytap.IOpenID;
import idsupplier.IdSupplier;

public final class HeytapOpenIdSupplier  implements IdSupplier {

    public AvailabilityChecker availabilityChecker;
    /**
     * Declared as IdSupplier but always set from the constructor's MdidAdapter. A null value
     * disables the fallback path in both getId and isSupported.
     */
    public final IdSupplier fallbackProvider;

    public HeytapOpenIdSupplier(MdidAdapter fallbackProvider) {
        this.availabilityChecker = new AvailabilityChecker();
        this.fallbackProvider = fallbackProvider;
    }

    @Override
    public final IdSupplier.IdResult getId(Context context) {
        // The checker is consulted only when a fallback exists. With no fallback, the service is
        // queried regardless.
        if (this.fallbackProvider != null && !(Boolean) this.availabilityChecker.isAvailable()) {
            return this.fallbackProvider.getId(context);
        }
        String oaId = queryOpenId(context);
        IdSupplier.IdResult idResult = new IdSupplier.IdResult();
        idResult.value = oaId;
        return idResult;
    }

    @Override
    public final boolean isSupported(Context context) {
        if (context == null) {
            return false;
        } else {
            // Unlike getId, this passes the context to the checker. A null context returns false
            // before any check is made.
            Boolean available = (Boolean) this.availabilityChecker.isAvailable(context);
            if (this.fallbackProvider != null && !available) {
                return this.fallbackProvider.isSupported(context);
            } else {
                return available;
            }
        }
    }

    private String queryOpenId(Context context) {
        Intent serviceIntent = new Intent();
        serviceIntent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        serviceIntent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
        // convert turns the raw binder from the connection into an IOpenID, and handle uses that
        // interface to fetch the ID. queryOpenId calls handle itself after the wait.
        BindServiceHelper.InspirationItemListener serviceConverter = new BindServiceHelper.InspirationItemListener() {
            @Override
            public final Object handle(Object result) throws RemoteException {
                IOpenID openID = (IOpenID) result;
                String id = null;
                if (openID != null) {
                    Signature[] signs;
                    try {
                        // GET_SIGNATURES yields the app's signing certificates. Any lookup failure
                        // leaves signs null, which later skips the query.
                        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                        if (pi != null) {
                            signs = pi.signatures;
                        } else {
                            signs = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        signs = null;
                    }

                    // SHA1 of the first signing certificate as lowercase hex
                    String hexAsciiBuffer;
                    if (signs != null && signs.length > 0) {
                        byte[] binaryData = signs[0].toByteArray();
                        try {
                            MessageDigest sha1 = MessageDigest.getInstance("SHA1");
                            if (sha1 != null) {
                                byte[] digest = sha1.digest(binaryData);
                                StringBuilder hexBuffer = new StringBuilder();
                                for (int index = 0, length = digest.length; index < length; ++index) {
                                    byte element = digest[index];
                                    // Masking gives 0 to 255, OR-ing with 256 forces a three-digit
                                    // hex string, and substring(1, 3) drops the leading 1 to keep
                                    // two digits with any leading zero. For example, byte 0x0A
                                    // gives 266, then "10a", then "0a"; byte -1 gives 511, then
                                    // "1ff", then "ff".
                                    hexBuffer.append(Integer.toHexString(element & 255 | 256).substring(1, 3));
                                }

                                hexAsciiBuffer = hexBuffer.toString();
                            } else {
                                hexAsciiBuffer = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            hexAsciiBuffer = null;
                        }
                    } else {
                        hexAsciiBuffer = null;
                    }

                    // Without a hash, the service is not asked and the ID stays null.
                    if (!TextUtils.isEmpty(hexAsciiBuffer)) {
                        id = openID.getId(context.getPackageName(), hexAsciiBuffer);
                    }
                }
                return id;
            }

            @Override
            public final Object convert(IBinder binder) {
                IOpenID openID;
                if (binder == null) {
                    openID = null;
                } else {
                    // queryLocalInterface returns the object itself when the service runs in this
                    // process. Otherwise a Stub.Proxy sends the calls across the binder.
                    IInterface localInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
                    openID = localInterface != null && localInterface instanceof IOpenID ? (IOpenID) localInterface
                            : new IOpenID.Stub.Proxy(binder);
                }
                return openID;
            }
        };

        String openId = null;
        BindServiceHelper.BinderConnection serviceConnection = null;
        CountDownLatch countDown = new CountDownLatch(1);

        try {
            BindServiceHelper.BinderConnection connection = new BindServiceHelper.BinderConnection(countDown, serviceConverter);
            // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not running. A
            // false result means no binding was made, so nothing waits and nothing is unbound.
            boolean b = context.bindService(serviceIntent, connection, 1);
            if (b) {
                // await has no timeout, so the calling thread blocks until the connection counts
                // the latch down.
                countDown.await();
                // only unbound once the service answered
                serviceConnection = connection;
                openId = (String) serviceConverter.handle(serviceConnection.service);
            }

        } catch (Throwable e) {
            // Any Throwable while binding, waiting or querying is swallowed, leaving openId null
            // for the caller.
            e.getMessage();
        } finally {
            // serviceConnection is assigned only after await returns. A bind that returned false
            // therefore never reaches unbindService.
            if (serviceConnection != null) {
                try {
                    context.unbindService(serviceConnection);
                } catch (Throwable e) {
                    e.getMessage();
                }
            }
        }

        return openId;
    }
}
