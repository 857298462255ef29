// Stand-in for the MSA OAID SDK (msa_mdid / oaid_sdk AAR, not served by Maven Central) MdidAdapter, the supplier used when the Heytap service is unavailable; only the members this app's code calls.
package openid;

import idsupplier.IdSupplier;

public interface MdidAdapter extends IdSupplier {
}
