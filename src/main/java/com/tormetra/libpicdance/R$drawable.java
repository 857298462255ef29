package com.tormetra.libpicdance;

/**
 * Drawable resource IDs. For example, 2131231264 is 0x7F080220: package 0x7F, type 0x08, entry
 * 0x220.
 */
public final class R$drawable {
    public static final int selector_upload_hint_checked = 2131231264;
    public static final int shape_corner_solid_2e2e2e_top_l_r_16dp = 2131231393;
    public static final int shape_style_tab_n = 2131231522;
    public static final int shape_style_tab_s = 2131231523;

    private R$drawable() {
    }
}
