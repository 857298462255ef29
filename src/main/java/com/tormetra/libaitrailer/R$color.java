package com.tormetra.libaitrailer;

/**
 * Each value is a resource ID, not an ARGB color. Resolve it through Resources or
 * ContextCompat.getColor before passing it to a color setter.
 */
public final class R$color {
    public static final int color_10_D8D8D8 = 2131099709;
    public static final int color_1C294C = 2131099730;
    public static final int color_1E1E1E = 2131099734;
    public static final int color_262626 = 2131099749;
    public static final int color_363636 = 2131099792;
    public static final int color_5C86FE = 2131099859;
    public static final int color_5E98FF = 2131099862;
    public static final int color_696FFF = 2131099878;
    public static final int color_6D7AFF = 2131099883;
    public static final int color_7869FF = 2131099930;
    public static final int color_9989FA = 2131099973;
    public static final int color_999999 = 2131099974;
    public static final int color_BAC2FF = 2131100011;
    public static final int color_E2E3FF = 2131100060;
    public static final int color_E4E4E4 = 2131100063;
    public static final int color_E6E6E6 = 2131100070;
    public static final int color_E7E7E7 = 2131100072;
    public static final int color_EB9B18 = 2131100080;
    public static final int color_EEEEEE = 2131100084;
    public static final int color_F5F5F5 = 2131100097;
    public static final int color_F7F7F7 = 2131100101;
    public static final int selector_upload_frame_enabled = 2131101037;
    public static final int white = 2131101053;

    /**
     * Private, so the class only holds constants and is never instantiated.
     */
    private R$color() {
    }
}
