package com.tormetra.libaitrailer;

/**
 * Attribute IDs that the QuateTorTrailerConvertProgressBar styleable array lists.
 */
public final class R$attr {
    public static final int progressTrailerBarType = 2130969659;
    public static final int progressTrailerTagHeight = 2130969660;
    public static final int progressTrailerTagStrokeType = 2130969661;

    private R$attr() {
    }
}
