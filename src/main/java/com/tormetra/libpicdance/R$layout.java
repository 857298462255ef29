package com.tormetra.libpicdance;

/**
 * Layout resource IDs. For example, 2131558466 is 0x7F0D0042: package 0x7F, type 0x0D, entry 0x42.
 */
public final class R$layout {
    /**
     * Inflated by AiZaltaRelActivity. Its root must be a ConstraintLayout, and it must contain the
     * five views that activity requires.
     */
    public static final int activity_ai_pic_dance = 2131558466;
    public static final int activity_ai_pic_dance_make = 2131558467;
    public static final int activity_ai_pic_dance_more_template = 2131558468;
    public static final int activity_ai_pic_dance_play = 2131558470;
    public static final int activity_ai_pic_dance_upload = 2131558471;
    public static final int activity_ai_pic_dance_upload_inspiration = 2131558472;
    public static final int activity_func_test_anim_make = 2131558515;
    public static final int activity_func_test_change_chat = 2131558517;
    public static final int fragment_ai_pic_dance = 2131558688;
    public static final int fragment_ai_pic_dance_history = 2131558689;
    public static final int fragment_ai_pic_dance_upload = 2131558690;
    public static final int fragment_func_test_chat = 2131558706;
    public static final int item_ai_pic_dance_horizontal = 2131558764;
    public static final int item_ai_pic_dance_item = 2131558765;
    public static final int item_ai_pic_dance_mk_same = 2131558766;
    public static final int item_ai_pic_dance_style = 2131558767;
    public static final int item_ai_pic_dance_top_tab = 2131558768;
    public static final int item_dance_material_layout = 2131558794;
    public static final int item_func_test_anim_video_chat = 2131558807;
    public static final int item_func_test_chat_change_layout = 2131558808;
    public static final int item_pic_dance_record = 2131558844;
    public static final int item_upload_img_fail_demo = 2131558888;
    public static final int layout_ai_pic_dance_pic_picker = 2131558956;
    public static final int layout_func_test_anim_video_setting_widget = 2131558972;
    public static final int layout_tab_model_item = 2131559007;
    public static final int pop_choice_pic_guide = 2131559115;
    public static final int pop_pic_dance_making_remind = 2131559178;

    private R$layout() {
    }
}
