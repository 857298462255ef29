package com.tormetra.libpicdance;

/**
 * String resource IDs. For example, 2131951763 is 0x7F130093: package 0x7F, type 0x13, entry 0x93.
 */
public final class R$string {
    public static final int format_ai_pic_dance_making_num_min = 2131951763;
    public static final int format_ai_pic_dance_queue_num_min = 2131951764;
    public static final int format_current_char_total_video_duration = 2131951782;
    public static final int hello_blank_fragment = 2131951846;
    public static final int string_born_failed = 2131952120;
    public static final int string_born_violation_failed = 2131952126;

    private R$string() {
    }
}
