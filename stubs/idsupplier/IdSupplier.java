// Stand-in for the MSA OAID SDK (msa_mdid / oaid_sdk AAR, not served by Maven Central) IdSupplier; only the members this app's code calls.
package idsupplier;

import android.content.Context;

/**
 * A source of the device's open anonymous ID.
 */
public interface IdSupplier {

    IdResult getId(Context context);

    boolean isSupported(Context context);

    /** The ID a supplier read; value stays null when none could be read. */
    final class IdResult {
        public String value;
    }
}
