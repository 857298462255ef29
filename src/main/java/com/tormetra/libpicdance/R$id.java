package com.tormetra.libpicdance;

/**
 * View ID constants used with findViewById-style lookups. Each value encodes package, type and
 * entry. For example, frame_container 2131362648 is 0x7F0A0358: package 0x7F, type 0x0A, entry
 * 0x358. Every entry here shares type 0x0A. A value must match the resource table built into the
 * app. If it is edited by hand, lookups return null or a different view.
 */
public final class R$id {
    public static final int ai_box_born = 2131361906;
    public static final int ai_box_load = 2131361914;
    public static final int ai_box_points = 2131361920;
    public static final int ai_box_video_seek_bar = 2131361936;
    public static final int ai_box_video_view = 2131361937;
    public static final int ai_download_failed_view = 2131361947;
    public static final int ai_imitation_view = 2131361962;
    public static final int ai_pic_picker = 2131361990;
    public static final int ai_points = 2131361994;
    public static final int ai_top_bar = 2131362003;
    public static final int born_content = 2131362045;
    public static final int bottom_interval_v = 2131362049;
    public static final int cb_img_video_edit = 2131362220;
    public static final int cb_select = 2131362233;
    /**
     * Entries are not sorted by value, because card_data is lower than cb_img_video_edit above it.
     * Nothing may locate an ID by its position in this list.
     */
    public static final int card_data = 2131362170;
    public static final int card_example = 2131362172;
    public static final int click_view = 2131362296;
    public static final int container = 2131362321;
    public static final int container_bottom = 2131362328;
    public static final int container_bottom_tools = 2131362330;
    public static final int container_failed = 2131362346;
    public static final int container_fast_progress = 2131362350;
    public static final int container_func = 2131362353;
    public static final int container_inline = 2131362358;
    public static final int container_making = 2131362365;
    public static final int container_success = 2131362374;
    public static final int container_top_bar = 2131362377;
    public static final int container_upload = 2131362379;
    public static final int correct_img_1 = 2131362394;
    public static final int correct_img_2 = 2131362395;
    public static final int correct_img_3 = 2131362396;
    public static final int correct_img_4 = 2131362397;
    public static final int cover_cv = 2131362400;
    public static final int dance_material_rv = 2131362430;
    public static final int dis_frg_cv = 2131362453;
    public static final int empty_data_hint_view = 2131362511;
    public static final int error_img_1 = 2131362518;
    public static final int et_content = 2131362524;
    /**
     * frame_container, img_page_close, pic_dance_history, tv_page_title and view_top_bar must all
     * exist in activity_ai_pic_dance. Otherwise AiZaltaRelActivity throws a NullPointerException
     * naming the first one missing.
     */
    public static final int frame_container = 2131362648;
    public static final int frame_control = 2131362649;
    public static final int frame_data = 2131362650;
    public static final int func_test_anim_settings = 2131362669;
    public static final int group_picture = 2131362716;
    public static final int img_back = 2131362776;
    public static final int img_fail = 2131362859;
    public static final int img_fail_1 = 2131362860;
    public static final int img_fast_state = 2131362862;
    public static final int img_frame = 2131362873;
    public static final int img_func_frame = 2131362877;
    public static final int img_mix_scroll_to_right = 2131362934;
    public static final int img_normal_pic = 2131362949;
    public static final int img_page_close = 2131362951;
    public static final int img_pic_close = 2131362960;
    public static final int img_picker_pic = 2131362962;
    public static final int img_picture = 2131362963;
    public static final int img_play_audio_btn = 2131362967;
    public static final int img_pop_close = 2131362977;
    public static final int img_replay_sc = 2131362996;
    public static final int img_select = 2131363012;
    public static final int img_select_state = 2131363014;
    public static final int img_setting_close = 2131363018;
    public static final int img_sure_1 = 2131363046;
    public static final int img_tool_more = 2131363075;
    public static final int img_video_play = 2131363099;
    public static final int img_video_resume = 2131363100;
    public static final int linear_add_picture = 2131363178;
    public static final int linear_save = 2131363237;
    public static final int linear_share = 2131363240;
    public static final int llc_hint_words = 2131363293;
    public static final int lottie_failed = 2131363307;
    public static final int lottie_head = 2131363309;
    public static final int lottie_remind_anim = 2131363316;
    public static final int nest_scroll_view = 2131363420;
    public static final int pic_dance_history = 2131363496;
    public static final int pic_dance_history_rv = 2131363497;
    public static final int progress_video_bar = 2131363531;
    public static final int tv_qsz = 2131364587;
    public static final int recycler_template_list = 2131363582;
    public static final int recycler_template_tab = 2131363583;
    public static final int recycler_view_chat = 2131363591;
    public static final int recycler_view_same = 2131363610;
    public static final int tv_remind_msg = 2131364616;
    public static final int rl_layout = 2131363662;
    public static final int rv_fail_demo = 2131363718;
    public static final int rv_video = 2131363761;
    public static final int sel_main_v = 2131363794;
    public static final int sel_not_hint = 2131363796;
    public static final int tv_stwzl = 2131364685;
    public static final int tab_layout = 2131363906;
    public static final int tv_cancel = 2131364155;
    public static final int tv_change_chat = 2131364161;
    public static final int tv_click_born = 2131364200;
    public static final int tv_click_check = 2131364201;
    public static final int tv_content = 2131364217;
    public static final int tv_correct = 2131364225;
    public static final int tv_failed = 2131364302;
    public static final int tv_gender = 2131364339;
    public static final int tv_go_born = 2131364341;
    public static final int tv_how_to_choice = 2131364377;
    public static final int tv_illegal_remind = 2131364385;
    public static final int tv_inline = 2131364393;
    public static final int tv_kinds_of_name = 2131364405;
    public static final int tv_making = 2131364450;
    public static final int tv_manage = 2131364451;
    public static final int tv_mode_name = 2131364459;
    public static final int tv_more = 2131364465;
    public static final int tv_name = 2131364493;
    public static final int tv_page_title = 2131364524;
    public static final int tv_remind = 2131364610;
    public static final int tv_retry = 2131364631;
    public static final int tv_sel_words = 2131364648;
    public static final int tv_tab_name = 2131364701;
    public static final int tv_title = 2131364722;
    public static final int tv_upload_btn = 2131364748;
    public static final int tv_upload_pic = 2131364750;
    public static final int tv_upload_tag = 2131364751;
    public static final int tv_video_date_time = 2131364769;
    public static final int tv_video_name = 2131364775;
    public static final int tv_video_progress = 2131364776;
    public static final int tv_video_title = 2131364781;
    public static final int tv_zmzl = 2131364813;
    public static final int tv_zsjt = 2131364814;
    public static final int video_cover = 2131364864;
    public static final int video_play = 2131364872;
    public static final int video_view = 2131364884;
    public static final int video_view_func = 2131364885;
    public static final int view_bottom_bg = 2131364899;
    public static final int view_born_click = 2131364897;
    public static final int view_check_area = 2131364905;
    public static final int view_click = 2131364909;
    public static final int view_click_upload = 2131364914;
    public static final int view_cover_bg = 2131364918;
    public static final int view_disable_click = 2131364919;
    public static final int view_indicator = 2131364929;
    public static final int view_line = 2131364935;
    public static final int view_mask = 2131364938;
    public static final int view_pop_bg = 2131364955;
    public static final int view_status_bar = 2131364971;
    public static final int view_top_bar = 2131364978;
    public static final int vp_chat = 2131364997;

    /**
     * Holder of constants only; the private constructor blocks instances.
     */
    private R$id() {
    }
}
