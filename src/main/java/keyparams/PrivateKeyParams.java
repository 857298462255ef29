package keyparams;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import org.bouncycastle.util.Arrays;

/**
 * Key size is fixed per security category. The private key passes true to the superclass, and the
 * public key class passes false.
 */
public final class PrivateKeyParams extends AsymmetricKeyParameter {
    public int category;
    public byte[] keyBytes;

    public PrivateKeyParams(int category, byte[] keyBytes) {
        super(true);

        int expectedkeyBytesLen = 0;
        switch (category) {
            case 5: {
                expectedkeyBytesLen = 14880;
                break;
            }
            case 6: {
                expectedkeyBytesLen = 38432;
                break;
            }
            default: {
                throw new IllegalArgumentException("unknown security category: " + category);
            }
        }

        // The length must match exactly: 14880 bytes for category 5 and 38432 for category 6. A
        // null array throws NullPointerException.
        if (keyBytes.length != expectedkeyBytesLen) {
            throw new IllegalArgumentException("invalid key size for security category");
        }

        this.category = category;
        this.keyBytes = Arrays.clone(keyBytes);
    }
}
