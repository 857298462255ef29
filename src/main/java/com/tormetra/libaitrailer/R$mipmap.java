package com.tormetra.libaitrailer;

/**
 * Mipmap resource IDs. They resolve through the same calls as drawables, such as setImageResource
 * or getDrawable; the int is not an image.
 */
public final class R$mipmap {
    public static final int adjustable_speed_speech = 2131755014;
    public static final int ai_t_add_picture = 2131755034;
    public static final int ai_t_bg_music_img = 2131755035;
    public static final int ai_t_close_white = 2131755036;
    public static final int ai_t_select_album_btn = 2131755037;
    public static final int composition_upload = 2131755092;
    public static final int del_red_img = 2131755127;
    public static final int font_input_sx = 2131755182;
    public static final int history_more = 2131755237;
    public static final int home_times = 2131755288;
    public static final int looklook_packup = 2131757461;
    public static final int looklook_unfold = 2131757462;
    public static final int pay_sel_n = 2131757573;
    public static final int pay_sel_s = 2131757574;
    public static final int photos_upload = 2131757607;
    public static final int playback_btn = 2131757637;
    public static final int progressbar_complete = 2131757657;
    public static final int sc_mtlg = 2131757688;
    public static final int sc_tips = 2131757689;
    public static final int scsc_img = 2131757691;
    public static final int upload_annotations = 2131757811;
    public static final int video_default_bg = 2131757823;
    public static final int zhsb_tips_img = 2131757876;

    /**
     * Private constructor keeps this a constants-only holder.
     */
    private R$mipmap() {
    }
}
