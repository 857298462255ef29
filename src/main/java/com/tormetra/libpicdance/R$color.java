package com.tormetra.libpicdance;

/**
 * Color resource IDs. For example, 2131099758 is 0x7F06006E: package 0x7F, type 0x06, entry 0x6E.
 */
public final class R$color {
    public static final int color_292929 = 2131099758;
    public static final int color_C4C4C4 = 2131100024;

    private R$color() {
    }
}
