package com.tormetra.baselib;

/**
 * Holds the view ID constants for this package, one int per name. Code looks views up by these
 * names, so renaming a field breaks every caller that uses it. Every field is a static final int
 * initialised with a literal, so Java copies the value into each class that reads it at compile
 * time. A class compiled against an older value keeps that old value until it is compiled again.
 */
public final class R$id {
    /**
     * IDs follow the Android package/type/entry layout. For example, 2131361908 is 0x7F0A0074:
     * package byte 0x7F, type byte 0x0A, and entry 0x0074. Every value from here to the last field
     * falls between 0x7F0A0000 and 0x7F0AFFFF, so all of them share one package and type.
     */
    public static final int ai_box_caption = 2131361908;
    public static final int ai_box_points = 2131361920;
    public static final int ai_box_simple_points = 2131361927;
    public static final int ai_box_video_seek_bar = 2131361936;
    public static final int ai_download_failed_view = 2131361947;
    public static final int ai_forever_goods = 2131361949;
    public static final int ai_load = 2131361964;
    public static final int ai_no_abbreviation_box_points = 2131361979;
    public static final int ai_pay_type = 2131361980;
    public static final int ai_points = 2131361994;
    public static final int ai_protocol = 2131361997;
    public static final int ai_smear_view = 2131362000;
    public static final int ai_top_bar = 2131362003;
    public static final int ai_volume = 2131362011;
    /**
     * Short generic names like all, bottom, center, gone, left, none, right, top and visible are
     * view IDs like any other field here. Each name maps to exactly one value, however many
     * layouts use it.
     */
    public static final int all = 2131362015;
    public static final int bottom = 2131362046;
    public static final int btn_close_pop = 2131362066;
    public static final int btn_phone_login = 2131362073;
    public static final int btn_pressed_speak = 2131362078;
    public static final int c_choose_img_size = 2131362106;
    public static final int c_crop_m = 2131362109;
    public static final int c_crop_manage = 2131362110;
    public static final int c_crop_view = 2131362111;
    public static final int c_edit_view = 2131362116;
    public static final int c_loading_view = 2131362130;
    public static final int c_main_content_view = 2131362132;
    public static final int c_top_title = 2131362153;
    public static final int c_zssy = 2131362160;
    /**
     * Names keep their camelCase spelling, such as captureButton, cropImageView and previewView.
     * Callers must match the spelling exactly, since Java field names are case-sensitive.
     */
    public static final int captureButton = 2131362167;
    public static final int card_avatar = 2131362168;
    public static final int card_data = 2131362170;
    public static final int card_script = 2131362186;
    public static final int card_view = 2131362193;
    public static final int cb_ali_pay = 2131362204;
    public static final int cb_checked = 2131362209;
    public static final int cb_forever_vip = 2131362214;
    public static final int cb_protocol = 2131362231;
    public static final int cb_wx_pay = 2131362238;
    public static final int center = 2131362239;
    public static final int chose_abbreviation = 2131362256;
    public static final int chose_no_abbreviation = 2131362258;
    public static final int cl_layout = 2131362270;
    public static final int cl_top_tip = 2131362286;
    public static final int cl_video_layout = 2131362290;
    public static final int close_dialog = 2131362301;
    public static final int container_bottom_tools = 2131362330;
    public static final int container_data = 2131362337;
    public static final int container_fast_progress = 2131362350;
    public static final int container_illegal = 2131362356;
    public static final int container_loading = 2131362364;
    public static final int container_root = 2131362370;
    public static final int container_top_bar = 2131362377;
    public static final int crop_view = 2131362413;
    /**
     * Fields are not strictly in ascending value order. csl_audio_cancel (2131362414) comes before
     * cropImageView (2131362405). Anything that needs these values sorted must sort them itself
     * rather than rely on declaration order.
     */
    public static final int csl_audio_cancel = 2131362414;
    public static final int cropImageView = 2131362405;
    public static final int crop_frame = 2131362406;
    /**
     * cv_m and its neighbours stand as named. Each is only a number, and what view it points to
     * depends on the layout that declares it.
     */
    public static final int cv_m = 2131362425;
    public static final int cv_video = 2131362427;
    public static final int dark = 2131362431;
    public static final int decelerate = 2131362435;
    public static final int disable = 2131362454;
    public static final int et_input_question_string = 2131362536;
    public static final int et_input_report = 2131362538;
    public static final int et_login_psw = 2131362540;
    public static final int et_order_number = 2131362546;
    public static final int et_other_message = 2131362547;
    public static final int frame_failed = 2131362651;
    public static final int frame_loading = 2131362656;
    public static final int frame_points = 2131362659;
    public static final int gone = 2131362688;
    public static final int group_uploaded = 2131362725;
    public static final int icon = 2131362747;
    public static final int img_ali = 2131362769;
    public static final int img_audio = 2131362771;
    public static final int img_back = 2131362776;
    public static final int img_board_audio = 2131362781;
    public static final int img_board_frame = 2131362782;
    public static final int img_bottom_bg = 2131362784;
    public static final int img_cancel = 2131362789;
    public static final int img_close = 2131362801;
    public static final int img_crop_guide = 2131362822;
    public static final int img_detail = 2131362831;
    public static final int img_dismiss = 2131362837;
    public static final int img_edit = 2131362846;
    public static final int img_fast_state = 2131362862;
    public static final int img_finish = 2131362866;
    public static final int img_first_frame = 2131362868;
    public static final int img_guide_finger = 2131362882;
    public static final int img_guide_hand = 2131362883;
    public static final int img_history = 2131362888;
    public static final int img_icon = 2131362896;
    public static final int img_illegal_tag = 2131362899;
    public static final int img_line = 2131362911;
    public static final int img_local_picture = 2131362925;
    public static final int img_logo = 2131362928;
    public static final int img_next_style = 2131362947;
    public static final int img_page_close = 2131362951;
    public static final int img_pic_example = 2131362961;
    public static final int img_picture = 2131362963;
    public static final int img_picture_delete = 2131362964;
    public static final int img_picture_preview = 2131362965;
    public static final int img_play = 2131362966;
    public static final int img_points_load = 2131362972;
    public static final int img_points_tag = 2131362973;
    public static final int img_pop_close = 2131362977;
    public static final int img_preview = 2131362979;
    public static final int img_previous_style = 2131362981;
    public static final int img_prompt_copy = 2131362984;
    public static final int img_record_key = 2131362989;
    public static final int img_remind_tag = 2131362994;
    public static final int img_show = 2131363019;
    public static final int img_tool_bg = 2131363074;
    public static final int img_top_view = 2131363079;
    public static final int img_trumpet = 2131363081;
    public static final int img_upload_first = 2131363084;
    public static final int img_upload_second = 2131363086;
    public static final int img_upload_third = 2131363088;
    public static final int img_uploaded_picture = 2131363091;
    public static final int img_video_frame = 2131363097;
    public static final int img_video_play = 2131363099;
    public static final int img_video_resume = 2131363100;
    public static final int img_vip_logo = 2131363105;
    public static final int img_voice_avatar = 2131363109;
    public static final int img_voice_tag = 2131363111;
    public static final int img_wx = 2131363116;
    public static final int left = 2131363165;
    public static final int light = 2131363171;
    public static final int linear_add_picture = 2131363178;
    public static final int linear_ali_pay = 2131363181;
    public static final int linear_audio_behavior = 2131363182;
    public static final int linear_empty_state = 2131363206;
    public static final int linear_failed = 2131363209;
    /**
     * linear_failed, linear_failed_169 and linear_failed_916_11 are three separate IDs with three
     * separate values. Looking up one of them does not find the others.
     */
    public static final int linear_failed_169 = 2131363210;
    public static final int linear_failed_916_11 = 2131363211;
    public static final int linear_frame_container = 2131363212;
    public static final int linear_save = 2131363237;
    public static final int linear_share = 2131363240;
    public static final int linear_upload_pic = 2131363246;
    public static final int linear_wx_pay = 2131363257;
    public static final int ll_feedback_pop = 2131363270;
    public static final int ll_layout = 2131363277;
    public static final int ll_transfer_times = 2131363292;
    public static final int loading = 2131363298;
    public static final int lottie_comment = 2131363303;
    public static final int lottie_error = 2131363305;
    public static final int lottie_loading = 2131363315;
    public static final int lottie_remind_anim = 2131363316;
    public static final int lottie_robot_anim = 2131363318;
    public static final int lottie_voice_waves = 2131363325;
    public static final int main = 2131363330;
    public static final int message = 2131363364;
    public static final int month_day = 2131363370;
    public static final int net_warning_layout = 2131363428;
    public static final int none = 2131363435;
    public static final int normal = 2131363436;
    /**
     * options1, options2 and options3 hold consecutive values, 2131363460 through 2131363462. Even
     * so, callers should refer to each one by name and not compute one from another.
     */
    public static final int options1 = 2131363460;
    public static final int options2 = 2131363461;
    public static final int options3 = 2131363462;
    public static final int optionspicker = 2131363463;
    /**
     * page_right_btn1 through page_right_btn3 are consecutive in the same way, 2131363474 through
     * 2131363476. The same rule applies: use the names, not arithmetic on the values.
     */
    public static final int page_back_btn = 2131363473;
    public static final int page_right_btn1 = 2131363474;
    public static final int page_right_btn2 = 2131363475;
    public static final int page_right_btn3 = 2131363476;
    public static final int permission_content = 2131363491;
    public static final int permission_title = 2131363492;
    public static final int photo_view = 2131363495;
    public static final int play_btn = 2131363503;
    public static final int points_bg = 2131363505;
    public static final int points_no_abbreviation_bg = 2131363506;
    public static final int pop_container = 2131363508;
    public static final int pop_title = 2131363510;
    public static final int previewView = 2131363518;
    public static final int progress_video_bar = 2131363531;
    public static final int rb_select_picture = 2131363566;
    public static final int recycler_view_frame = 2131363595;
    public static final int recycler_view_other_goods = 2131363605;
    public static final int recycler_view_picture = 2131363606;
    public static final int report_line = 2131363621;
    public static final int retry_network = 2131363623;
    public static final int right = 2131363631;
    public static final int rl_animation_layout = 2131363636;
    public static final int rl_top_layout = 2131363688;
    public static final int rolling_forever_price = 2131363691;
    public static final int rv_choose_size = 2131363709;
    public static final int rv_crop_list = 2131363712;
    public static final int rv_feedback_list = 2131363719;
    public static final int scroll_hor_view = 2131363774;
    public static final int scroll_view = 2131363777;
    public static final int space = 2131363855;
    public static final int start_play = 2131363876;
    public static final int status_btn = 2131363880;
    public static final int strikeThrough = 2131363888;
    public static final int string_network_hint = 2131363889;
    /**
     * textView and textView2 are unrelated IDs that happen to have adjacent values. Adding a
     * suffix to a name has no effect on which view it resolves to.
     */
    public static final int textView = 2131363945;
    public static final int textView2 = 2131363946;
    public static final int texture_view = 2131363956;
    public static final int thumb = 2131364000;
    public static final int title = 2131364003;
    public static final int top = 2131364011;
    public static final int translate = 2131364030;
    public static final int tv_abbreviation_content = 2131364039;
    public static final int tv_abbreviation_title = 2131364041;
    public static final int tv_active_vip = 2131364044;
    public static final int tv_after_moment = 2131364060;
    public static final int tv_ali_pay = 2131364089;
    public static final int tv_all_times = 2131364091;
    public static final int tv_bgm_duration = 2131364116;
    public static final int tv_born = 2131364124;
    public static final int tv_born_content = 2131364125;
    public static final int tv_born_intro = 2131364130;
    public static final int tv_bottom = 2131364137;
    public static final int tv_btn = 2131364145;
    public static final int tv_buy_good = 2131364147;
    public static final int tv_c_size = 2131364153;
    public static final int tv_cancel = 2131364155;
    public static final int tv_chose_finish = 2131364191;
    public static final int tv_click_check = 2131364201;
    public static final int tv_close_title = 2131364208;
    public static final int tv_confirm = 2131364214;
    public static final int tv_content = 2131364217;
    public static final int tv_content1 = 2131364218;
    public static final int tv_content2 = 2131364219;
    public static final int tv_content3 = 2131364220;
    public static final int tv_correct = 2131364225;
    public static final int tv_correct_crop = 2131364228;
    public static final int tv_correct_pay = 2131364231;
    public static final int tv_correct_restore = 2131364233;
    public static final int tv_correct_select = 2131364234;
    public static final int tv_count_down = 2131364236;
    public static final int tv_current_phone = 2131364246;
    public static final int tv_delete = 2131364259;
    public static final int tv_dialog_msg = 2131364266;
    public static final int tv_discount = 2131364268;
    public static final int tv_download_failed = 2131364275;
    public static final int tv_example_tip = 2131364297;
    public static final int tv_failed_msg = 2131364303;
    public static final int tv_finger_state = 2131364311;
    public static final int tv_forever_title = 2131364317;
    public static final int tv_fou_btn = 2131364320;
    public static final int tv_func_get_verify = 2131364333;
    public static final int tv_func_left_count = 2131364334;
    public static final int tv_func_use_count = 2131364338;
    public static final int tv_go_comment = 2131364347;
    public static final int tv_goods_title = 2131364355;
    public static final int tv_hint = 2131364372;
    public static final int tv_hint_content = 2131364375;
    public static final int tv_how_to_choice = 2131364377;
    public static final int tv_illegal_content = 2131364383;
    public static final int tv_illegal_remind = 2131364385;
    public static final int tv_illegal_words = 2131364388;
    public static final int tv_input_tip = 2131364398;
    public static final int tv_last_phone = 2131364409;
    public static final int tv_left_title = 2131364419;
    public static final int tv_load_msg = 2131364431;
    public static final int tv_make_same = 2131364445;
    public static final int tv_make_same_outside = 2131364446;
    public static final int tv_name = 2131364493;
    public static final int tv_new_price = 2131364497;
    public static final int tv_no_abbreviation_content = 2131364504;
    public static final int tv_no_abbreviation_title = 2131364505;
    public static final int tv_o_price = 2131364513;
    public static final int tv_ok = 2131364515;
    public static final int tv_page_title = 2131364524;
    public static final int tv_percent_price = 2131364531;
    public static final int tv_permission_name = 2131364532;
    public static final int tv_permission_remind = 2131364533;
    public static final int tv_phone = 2131364539;
    public static final int tv_points_count = 2131364552;
    public static final int tv_pop_correct = 2131364558;
    public static final int tv_pop_reminder = 2131364559;
    public static final int tv_pop_report_title = 2131364560;
    public static final int tv_pop_title = 2131364562;
    /**
     * tv_preview_desc (2131364567) sits above tv_press_speak (2131364566), which is a second place
     * where value order and declaration order differ.
     */
    public static final int tv_preview_desc = 2131364567;
    public static final int tv_press_speak = 2131364566;
    public static final int tv_price_tag = 2131364570;
    public static final int tv_progress = 2131364571;
    public static final int tv_prompt_content = 2131364580;
    public static final int tv_protocol = 2131364583;
    public static final int tv_protocol_agree = 2131364584;
    public static final int tv_protocol_desc = 2131364585;
    public static final int tv_protocol_disagree = 2131364586;
    public static final int tv_radio_text = 2131364593;
    public static final int tv_remind_cancel = 2131364611;
    public static final int tv_remind_correct = 2131364613;
    public static final int tv_remind_msg = 2131364616;
    public static final int tv_remind_title = 2131364617;
    public static final int tv_report = 2131364623;
    public static final int tv_report_submit = 2131364624;
    public static final int tv_request = 2131364625;
    public static final int tv_request_intro = 2131364626;
    public static final int tv_restore_msg = 2131364628;
    public static final int tv_restore_remind = 2131364629;
    public static final int tv_retry = 2131364631;
    public static final int tv_right_title = 2131364635;
    public static final int tv_robot_load_msg = 2131364637;
    public static final int tv_script_content = 2131364643;
    public static final int tv_select_current = 2131364649;
    public static final int tv_send_dy = 2131364652;
    public static final int tv_size_name = 2131364666;
    public static final int tv_sm_detail = 2131364669;
    public static final int tv_special_info = 2131364672;
    public static final int tv_submit = 2131364691;
    public static final int tv_sure = 2131364693;
    public static final int tv_sure_bind_phone_number = 2131364694;
    public static final int tv_sure_btn = 2131364695;
    public static final int tv_tab = 2131364700;
    public static final int tv_tab_title = 2131364702;
    public static final int tv_tag_name = 2131364704;
    public static final int tv_teach_find_order = 2131364707;
    public static final int tv_title = 2131364722;
    public static final int tv_toast_str = 2131364726;
    public static final int tv_tool = 2131364727;
    public static final int tv_tool_bar_title = 2131364728;
    public static final int tv_tool_copy = 2131364729;
    public static final int tv_tool_delete = 2131364730;
    public static final int tv_tool_intro = 2131364731;
    public static final int tv_tool_report = 2131364732;
    public static final int tv_total_numer = 2131364738;
    public static final int tv_total_times = 2131364740;
    public static final int tv_upload_pic = 2131364750;
    /**
     * tv_use_1 has no tv_use_2 in this class. A lookup that builds a name at runtime must handle a
     * missing field rather than assume a numbered series.
     */
    public static final int tv_use_1 = 2131364754;
    public static final int tv_use_outside = 2131364758;
    public static final int tv_user_code = 2131364762;
    public static final int tv_video_progress = 2131364776;
    public static final int tv_video_title = 2131364781;
    public static final int tv_voice_name = 2131364791;
    public static final int tv_web_title = 2131364801;
    public static final int tv_wx_order = 2131364809;
    public static final int tv_wx_pay = 2131364810;
    public static final int tv_zfb_order = 2131364812;
    public static final int uniform = 2131364822;
    /**
     * v1 stands as named. Only its value is fixed here.
     */
    public static final int v1 = 2131364829;
    public static final int v_bg = 2131364832;
    public static final int v_bottom = 2131364833;
    public static final int v_choose = 2131364835;
    public static final int v_interval = 2131364840;
    public static final int v_line1 = 2131364842;
    public static final int v_line2 = 2131364843;
    public static final int v_video_play = 2131364856;
    public static final int video_auto_view = 2131364861;
    public static final int video_view = 2131364884;
    public static final int view_audio_holder = 2131364891;
    public static final int view_background = 2131364893;
    public static final int view_bg = 2131364894;
    public static final int view_board_audio_bg = 2131364896;
    public static final int view_bottom_bg = 2131364899;
    public static final int view_check = 2131364903;
    public static final int view_check_abbreviation_item = 2131364904;
    public static final int view_check_forever_vip = 2131364906;
    public static final int view_check_no_abbreviation_item = 2131364907;
    public static final int view_click = 2131364909;
    public static final int view_click_check = 2131364911;
    public static final int view_disable_click = 2131364919;
    public static final int view_edit_bg = 2131364921;
    public static final int view_header_view = 2131364927;
    public static final int view_left_bg = 2131364933;
    public static final int view_left_line = 2131364934;
    public static final int view_mask = 2131364938;
    public static final int view_mid_bg = 2131364939;
    public static final int view_place_holder = 2131364951;
    public static final int view_pop_bg = 2131364955;
    public static final int view_right_bg = 2131364957;
    public static final int view_right_line = 2131364958;
    public static final int view_split_line = 2131364969;
    public static final int view_top_bg = 2131364979;
    public static final int view_wave_mask = 2131364992;
    public static final int visible = 2131364994;
    public static final int web_protocol = 2131364999;
    /**
     * year_month and year_month_day are distinct IDs, 2131365013 and 2131365014. Passing the wrong
     * one finds a different view, or none at all.
     */
    public static final int year_month = 2131365013;
    /**
     * This is the highest value in the class, 2131365014, which is 0x7F0A0C96. All fields are
     * distinct, so any of them can be used as a switch case label without a duplicate-case error.
     */
    public static final int year_month_day = 2131365014;

    /**
     * The private constructor and final class mean no instance or subclass can exist. Fields are
     * read only through the class name, as in R$id.tv_title.
     */
    private R$id() {
    }
}
