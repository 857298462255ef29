/*
 * Checks that a public key's bytes have the exact length for security category 5 or 6, throwing
 * IllegalArgumentException otherwise, and keeps its own copy of the array.
 */
package keyparams;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import org.bouncycastle.util.Arrays;

public final class PublicKeyParams extends AsymmetricKeyParameter {
    public int category;
    public byte[] keyBytes;

    public PublicKeyParams(int category, byte[] keyBytes) {
        // The public key passes false to the superclass, and the private key class passes true.
        super(false);

        int expectedkeyBytesLen = 0;
        // Each accepted category maps to one exact length: a category-5 key must be 5224 bytes and
        // a category-6 key 12392 bytes.
        switch (category) {
            case 5: {
                expectedkeyBytesLen = 5224;
                break;
            }
            case 6: {
                expectedkeyBytesLen = 12392;
                break;
            }
            default: {
                throw new IllegalArgumentException("unknown security category: " + category);
            }
        }

        if (keyBytes.length != expectedkeyBytesLen) {
            throw new IllegalArgumentException("invalid key size for security category");
        }

        this.category = category;
        this.keyBytes = Arrays.clone(keyBytes);
    }
}
