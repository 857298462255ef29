package com.tormetra.libaitrailer;

/**
 * View IDs for findViewById and for references between views in layout XML. The same ID can be
 * declared in several layouts, so a lookup only finds a view inside a hierarchy inflated from a
 * layout that declares it; anywhere else findViewById returns null.
 */
public final class R$id {
    /**
     * Values rise strictly in name order here, so no two entries share a number, and a click
     * handler comparing a view's ID against these can tell each one apart. As constant expressions
     * they are valid switch case labels. Like any static final int, they are copied into callers
     * at compile time, so a caller built against an older value keeps the old number until
     * rebuilt.
     */
    public static final int ai_born_load = 2131361901;
    public static final int ai_box_bgm_voice = 2131361904;
    public static final int ai_box_bgm_voice_select = 2131361905;
    public static final int ai_box_drag_listen = 2131361910;
    public static final int ai_box_points = 2131361920;
    public static final int ai_box_progress_bar = 2131361923;
    public static final int ai_box_speed_seek_bar = 2131361930;
    public static final int ai_box_tone_seek_bar = 2131361934;
    public static final int ai_box_top_bar = 2131361935;
    public static final int ai_box_video_view = 2131361937;
    public static final int ai_load = 2131361964;
    public static final int ai_printer = 2131361996;
    public static final int btn_good = 2131362070;
    public static final int btn_rubbish = 2131362084;
    public static final int c_add_sucai = 2131362096;
    public static final int c_change_sort = 2131362104;
    public static final int c_download_view = 2131362114;
    public static final int c_input_param = 2131362125;
    public static final int c_input_view = 2131362126;
    public static final int c_master_m = 2131362134;
    public static final int c_share_save = 2131362142;
    public static final int c_video_detail = 2131362157;
    public static final int c_video_m = 2131362158;
    public static final int canshu_line = 2131362166;
    public static final int card_data = 2131362170;
    public static final int card_item_logo = 2131362180;
    public static final int card_item_video = 2131362181;
    public static final int cb_bgm_select = 2131362205;
    public static final int cb_check = 2131362207;
    public static final int cb_img_video_edit = 2131362220;
    public static final int cb_item_bg = 2131362221;
    public static final int cb_select_mood = 2131362234;
    public static final int constraint_param_title = 2131362316;
    public static final int constraint_subtitle_site_style = 2131362318;
    public static final int constraint_video_ratio = 2131362319;
    public static final int container_config_data = 2131362335;
    /**
     * Container, group and frame IDs name parent views. Showing or hiding one of these affects
     * every child inside it, not just a single widget.
     */
    public static final int container_control = 2131362336;
    public static final int container_data = 2131362337;
    public static final int container_empty = 2131362339;
    public static final int container_frame = 2131362352;
    public static final int container_input = 2131362359;
    public static final int cover_img = 2131362401;
    public static final int cover_manage = 2131362402;
    public static final int detail = 2131362449;
    public static final int et_idea_input = 2131362529;
    public static final int fail_hint_img = 2131362615;
    public static final int frame_loading = 2131362656;
    public static final int frame_play_area = 2131362658;
    public static final int frame_show = 2131362661;
    public static final int group_bgm_list = 2131362693;
    public static final int group_bgm_voice_loading = 2131362694;
    public static final int group_drag_listen = 2131362703;
    public static final int group_error = 2131362705;
    public static final int group_loading = 2131362713;
    public static final int group_mood = 2131362714;
    public static final int group_script_ok = 2131362718;
    public static final int group_selector = 2131362721;
    public static final int img_board_frame = 2131362782;
    public static final int img_can_speed = 2131362788;
    public static final int img_clear_content = 2131362799;
    public static final int img_clear_input = 2131362800;
    public static final int img_del_photo = 2131362826;
    public static final int img_delete_material = 2131362828;
    public static final int img_dialog_close = 2131362834;
    public static final int img_history = 2131362888;
    public static final int img_history_more = 2131362891;
    public static final int img_icon = 2131362896;
    public static final int img_illegal = 2131362898;
    public static final int img_linear_check_tag = 2131362912;
    public static final int img_listen_bgm = 2131362913;
    public static final int img_listener_try = 2131362914;
    public static final int img_loading = 2131362923;
    public static final int img_material = 2131362931;
    public static final int img_mood_logo = 2131362937;
    public static final int img_normal_pic = 2131362949;
    public static final int img_page_close = 2131362951;
    public static final int img_pic = 2131362959;
    public static final int img_play_video = 2131362970;
    public static final int img_pop_close = 2131362977;
    public static final int img_recommend_tag = 2131362986;
    public static final int img_script_ok = 2131363008;
    public static final int img_scroll_to_right = 2131363010;
    public static final int img_size_sample = 2131363026;
    public static final int img_static_frame = 2131363038;
    public static final int img_time_tag = 2131363070;
    public static final int img_video_play = 2131363099;
    public static final int img_voice_logo = 2131363110;
    public static final int jg_view = 2131363150;
    public static final int l_make_view = 2131363157;
    public static final int linear_album_upload = 2131363180;
    public static final int linear_check_info = 2131363189;
    public static final int linear_dynamic_born = 2131363200;
    public static final int linear_dynamic_failed = 2131363201;
    public static final int linear_dynamic_illegal = 2131363203;
    public static final int linear_video_born_failed = 2131363247;
    public static final int linear_video_title = 2131363249;
    public static final int linear_video_tools = 2131363250;
    public static final int linear_works_upload = 2131363254;
    public static final int lottie_error = 2131363305;
    public static final int lottie_failed = 2131363307;
    public static final int lottie_load_error = 2131363314;
    public static final int lottie_loading = 2131363315;
    public static final int p_progressbar = 2131363471;
    public static final int progress_bar = 2131363523;
    public static final int recycler_view_bgm = 2131363588;
    public static final int recycler_view_frame = 2131363595;
    public static final int recycler_view_mood = 2131363604;
    public static final int recycler_view_size = 2131363612;
    public static final int recycler_view_voice = 2131363617;
    public static final int rl_not_standardized = 2131363672;
    public static final int rl_record = 2131363680;
    public static final int rv_param = 2131363733;
    public static final int rv_photo_choose_list = 2131363737;
    public static final int rv_size_list = 2131363744;
    public static final int scroll_input_view = 2131363775;
    public static final int sel_video = 2131363798;
    public static final int select_album_btn = 2131363799;
    public static final int simple = 2131363833;
    public static final int tab_return_btn = 2131363907;
    public static final int thick = 2131363957;
    public static final int thin = 2131363958;
    public static final int tv_add_music_type = 2131364052;
    public static final int tv_ai_born = 2131364063;
    public static final int tv_ai_born_tag = 2131364064;
    public static final int tv_bgm_continue = 2131364114;
    public static final int tv_bgm_desc = 2131364115;
    public static final int tv_bgm_duration = 2131364116;
    public static final int tv_bgm_name = 2131364117;
    public static final int tv_bgm_retry = 2131364118;
    public static final int tv_bgm_selector = 2131364120;
    public static final int tv_bgm_tag = 2131364121;
    public static final int tv_board_num = 2131364123;
    public static final int tv_born_desc = 2131364126;
    public static final int tv_born_video = 2131364136;
    public static final int tv_change_frame = 2131364162;
    public static final int tv_check_born = 2131364179;
    public static final int tv_check_video = 2131364181;
    public static final int tv_click_disable_toast = 2131364202;
    public static final int tv_correct = 2131364225;
    public static final int tv_correct_use = 2131364235;
    public static final int tv_des = 2131364262;
    public static final int tv_description = 2131364264;
    public static final int tv_download_fail_reason = 2131364274;
    public static final int tv_download_progress = 2131364277;
    public static final int tv_drag_try_listen = 2131364278;
    public static final int tv_frame_desc = 2131364323;
    public static final int tv_frame_desc_tag = 2131364324;
    public static final int tv_go_use_func = 2131364349;
    public static final int tv_illegal_remind = 2131364385;
    public static final int tv_illegal_state = 2131364386;
    public static final int tv_illegal_type = 2131364387;
    public static final int tv_input_limit = 2131364395;
    public static final int tv_item_video_title = 2131364403;
    public static final int tv_load_content = 2131364429;
    public static final int tv_load_error = 2131364430;
    public static final int tv_loading = 2131364435;
    public static final int tv_make_video = 2131364447;
    public static final int tv_make_video_btn = 2131364448;
    public static final int tv_mood_name = 2131364464;
    public static final int tv_name = 2131364493;
    public static final int tv_ok = 2131364515;
    public static final int tv_order_num = 2131364519;
    public static final int tv_pop_reminder = 2131364559;
    public static final int tv_progress_info = 2131364572;
    public static final int tv_progress_tag = 2131364574;
    public static final int tv_progress_tag_manage = 2131364575;
    public static final int tv_remind = 2131364610;
    public static final int tv_retry = 2131364631;
    public static final int tv_save_1 = 2131364640;
    public static final int tv_share = 2131364655;
    public static final int tv_share_line = 2131364656;
    public static final int tv_site_tag = 2131364664;
    public static final int tv_size_name = 2131364666;
    public static final int tv_subtitle_site = 2131364692;
    public static final int tv_sure = 2131364693;
    public static final int tv_upload = 2131364747;
    public static final int tv_upload_frame = 2131364749;
    public static final int tv_upload_pic = 2131364750;
    public static final int tv_use_ai_born = 2131364755;
    public static final int tv_video_born_time = 2131364768;
    public static final int tv_video_date_time = 2131364769;
    public static final int tv_video_duration = 2131364770;
    public static final int tv_video_ratio = 2131364777;
    public static final int tv_video_tpye = 2131364782;
    public static final int tv_voice_name = 2131364791;
    public static final int tv_voice_retry = 2131364792;
    public static final int tv_voice_selector = 2131364793;
    public static final int tv_voice_tag = 2131364795;
    public static final int v_edit_m = 2131364836;
    public static final int v_h = 2131364839;
    public static final int v_line = 2131364841;
    public static final int view_bottom_bg = 2131364899;
    public static final int view_check_area = 2131364905;
    public static final int view_click_check = 2131364911;
    public static final int view_cover_bg = 2131364918;
    public static final int view_disable_click = 2131364919;
    public static final int view_line = 2131364935;
    public static final int view_parent = 2131364950;
    public static final int view_pop_bg = 2131364955;
    public static final int view_show_area = 2131364963;
    public static final int view_size = 2131364964;
    public static final int view_status_bar = 2131364971;
    public static final int view_top_bar = 2131364978;

    /**
     * Private constructor keeps this a constants-only holder.
     */
    private R$id() {
    }
}
