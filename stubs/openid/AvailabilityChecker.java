// Stand-in for the MSA OAID SDK (msa_mdid / oaid_sdk AAR, not served by Maven Central) AvailabilityChecker, its check for the com.heytap.openid service; only the members this app's code calls.
package openid;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reports whether the com.heytap.openid service app is installed. isAvailable() repeats the last
 * answer of isAvailable(Context), false before any check.
 */
public final class AvailabilityChecker {
    private boolean available;

    public boolean isAvailable() {
        return available;
    }

    public boolean isAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.heytap.openid", 0);
            available = true;
        } catch (PackageManager.NameNotFoundException e) {
            available = false;
        }
        return available;
    }
}
