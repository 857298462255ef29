package com.tormetra.libaitrailer;

/**
 * Layout resource IDs for setContentView or LayoutInflater.inflate. Code that looks up R$id
 * entries after inflating must use a layout that declares those IDs, or the lookups come back
 * null.
 */
public final class R$layout {
    public static final int activity_ai_change_trailer_board_list = 2131558434;
    public static final int activity_ai_trailer_make = 2131558492;
    /**
     * The plain, add_pic and two_pic variants are distinct layouts with distinct IDs. A caller
     * picks exactly one per inflation.
     */
    public static final int ai_mv_chose_photo_list_add_pic_layout = 2131558591;
    public static final int ai_mv_chose_photo_list_layout = 2131558592;
    public static final int ai_mv_chose_photo_list_layout_two_pic = 2131558593;
    public static final int dialog_trailer_ai_born = 2131558629;
    public static final int fragment_ai_trailer_make = 2131558697;
    public static final int item_ai_img_video_works_layout = 2131558761;
    public static final int item_ai_trailer_history_layout = 2131558773;
    public static final int item_fragment_trailer_video_size_select_layout = 2131558806;
    public static final int item_person_works_record = 2131558842;
    public static final int item_pic_dance_works_record = 2131558845;
    public static final int item_pic_sing_works_record = 2131558849;
    public static final int item_trailer_board_frame_layout = 2131558877;
    public static final int item_trailer_material_layout = 2131558878;
    public static final int item_trailer_material_v2_layout = 2131558879;
    public static final int item_trailer_material_v2_layout_two_pic = 2131558880;
    public static final int item_trailer_select_bgm_layout = 2131558881;
    public static final int item_trailer_select_mood_layout = 2131558882;
    public static final int item_trailer_select_no_bgm_layout = 2131558883;
    public static final int item_trailer_select_voice_layout = 2131558884;
    public static final int item_trailer_video_size_select_layout = 2131558885;
    public static final int layout_ai_trailer_bgm_voice_select_widget = 2131558959;
    public static final int layout_ai_trailer_param_item = 2131558960;
    public static final int pop_choose_video_size = 2131559117;
    public static final int pop_less_use_ai_born = 2131559159;
    public static final int pop_no_works_go_use_func = 2131559167;
    public static final int pop_trailer_bgm_selector = 2131559208;
    public static final int pop_trailer_voice_configure = 2131559209;
    public static final int pop_upload_material = 2131559216;
    public static final int pop_upload_remind = 2131559217;
    public static final int widget_ai_box_trailer_convert_progress_bar_layout = 2131559318;

    /**
     * Private, so the class is never instantiated.
     */
    private R$layout() {
    }
}
