package com.tormetra.libpicdance;

/**
 * Mipmap resource IDs. For example, 2131755170 is 0x7F1000A2: package 0x7F, type 0x10, entry 0xA2.
 */
public final class R$mipmap {
    public static final int fail_1 = 2131755170;
    public static final int fail_2 = 2131755171;
    public static final int fail_3 = 2131755172;
    public static final int fail_4 = 2131755173;
    public static final int func_test_explore_frame = 2131755196;
    public static final int img_explore_ai_pic_dance_frame = 2131755351;
    public static final int img_explore_ai_pic_dance_frame_chunjie = 2131755352;
    public static final int individual_enter_small = 2131755416;
    public static final int movin_replay_sc = 2131757486;
    public static final int pay_audio = 2131757554;
    public static final int pay_audio_close = 2131757555;
    public static final int sel_pic_u = 2131757697;
    public static final int sure_1 = 2131757750;
    public static final int tab_sel_s = 2131757767;

    private R$mipmap() {
    }
}
