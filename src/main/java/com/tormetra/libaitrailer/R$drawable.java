package com.tormetra.libaitrailer;

/**
 * Drawable resource IDs. Pass them to setImageResource, setBackgroundResource or getDrawable; the
 * int itself is neither an image nor a color.
 */
public final class R$drawable {
    /**
     * Being static final, these ints are inlined into callers at compile time, so a changed value
     * only reaches callers once they are recompiled.
     */
    public static final int layer_rb_reason_list_v2 = 2131231056;
    public static final int layer_trailer_board_frame_selected = 2131231058;
    public static final int layer_video_born_progress_bar = 2131231059;
    public static final int selector_change_board_new_enabled_21dp = 2131231217;
    public static final int selector_trailer_bgm_voice_pressed = 2131231259;
    public static final int selector_trailer_board_frame_checked = 2131231260;
    public static final int selector_trailer_list_checked = 2131231261;
    public static final int selector_trailer_select_mood_checked = 2131231262;
    public static final int selector_trailer_voice_item_checked = 2131231263;
    public static final int selector_vip_pay_protocol_checked = 2131231266;
    public static final int shape_corner_eeeeee_solid_10dp = 2131231341;
    public static final int shape_corner_gradient_21dp = 2131231343;
    public static final int shape_corner_solid_2dp = 2131231388;
    public static final int shape_corner_solid_79_stroke_10dp_1dp = 2131231404;
    public static final int shape_corner_solid_79_stroke_14dp_2dp = 2131231405;
    public static final int shape_corner_solid_b48e00_16dp = 2131231407;
    public static final int shape_corner_solid_blue_stroke_10dp_1dp = 2131231412;
    public static final int shape_corner_solid_blue_stroke_14dp_2dp = 2131231413;
    public static final int shape_corner_solid_green_stroke_10dp_1dp = 2131231424;
    public static final int shape_corner_solid_green_stroke_14dp_2dp = 2131231425;
    public static final int shape_corner_solid_red_stroke_10dp_1dp = 2131231426;
    public static final int shape_corner_solid_red_stroke_14dp_2dp = 2131231427;
    public static final int shape_oval_upload_material = 2131231468;
    public static final int shape_trailer_make_input_bg = 2131231537;

    /**
     * Private constructor keeps this a constants-only holder.
     */
    private R$drawable() {
    }
}
