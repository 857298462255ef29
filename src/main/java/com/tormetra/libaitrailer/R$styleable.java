package com.tormetra.libaitrailer;

public final class R$styleable {
    /**
     * The position of each attribute in this array fixes the indexes below. TypedArray reads
     * depend on those indexes, so the array order and the indexes must change together.
     */
    public static final int[] QuateTorTrailerConvertProgressBar = {R$attr.progressTrailerBarType, R$attr.progressTrailerTagHeight, R$attr.progressTrailerTagStrokeType};
    public static final int QuateTorTrailerConvertProgressBar_progressTrailerBarType = 0;
    public static final int QuateTorTrailerConvertProgressBar_progressTrailerTagHeight = 1;
    public static final int QuateTorTrailerConvertProgressBar_progressTrailerTagStrokeType = 2;

    private R$styleable() {
    }
}
