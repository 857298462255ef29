package com.tormetra.baselib;

/**
 * String resource IDs, resolved through Context.getString or Resources.getString. The same rules
 * apply as for the layout IDs: the numbers mirror the compiled resource table and change only when
 * it is regenerated, not by hand.
 */
public final class R$string {
   /**
    * For example, 2131951650 is 0x7F130022: package 0x7F, type 0x13, entry 0x22. Every string here
    * shares the 0x7F13 prefix, so values stay between 2131951616 and 2132017151 and never collide
    * with layout IDs, which carry a different type byte.
    */
   public static final int app_name_auto_pay = 2131951650;
   public static final int ar_app_name = 2131951652;
   /**
    * All IDs are plain ints, so passing a layout ID where a string ID is expected still compiles.
    * It then fails at run time with Resources.NotFoundException, and the type byte is the only
    * thing that tells the two apart.
    */
   public static final int format_current_char_total_video_duration = 2131951782;
   public static final int format_current_num_page = 2131951783;
   public static final int format_get_str_points = 2131951788;
   public static final int format_img_translate_result_lang = 2131951790;
   public static final int format_lottie_name_anim_json = 2131951797;
   public static final int format_lottie_name_images_assets_folder = 2131951798;
   public static final int format_mobo_cheap_num_price = 2131951800;
   public static final int format_mobo_count_down_h_m_s = 2131951801;
   public static final int format_mobo_cycle_card_type = 2131951803;
   public static final int format_mobo_input_num_3000_limit = 2131951804;
   public static final int format_mobo_input_num_limit = 2131951805;
   public static final int format_mobo_left_count = 2131951806;
   public static final int format_mobo_left_price = 2131951807;
   public static final int format_mobo_left_str_right = 2131951808;
   public static final int format_mobo_money_num_be_4ever_vip = 2131951809;
   public static final int format_mobo_num_price_percent = 2131951810;
   public static final int format_mobo_num_yuan_per_month = 2131951811;
   public static final int format_mobo_pop_correct_num_pay = 2131951812;
   public static final int format_mobo_price_tag_left_price = 2131951813;
   public static final int format_mobo_tk_photo_count = 2131951814;
   public static final int format_pay_num_yuan_be_vip = 2131951825;
   public static final int format_price_num_per_day = 2131951826;
   public static final int format_rmb_num = 2131951832;
   /**
    * No two names in this class share a value. If two did, one name would resolve to the other's
    * text.
    */
   public static final int string_add_child_grade = 2131952075;
   public static final int string_add_del_this = 2131952076;
   public static final int string_add_dissmiss = 2131952077;
   public static final int string_add_same_grade = 2131952078;
   /**
    * string_agree and string_mobo_agree are separate entries with separate IDs. The shown code
    * does not tie one to the other, so changing one leaves the other as it is.
    */
   public static final int string_agree = 2131952079;
   public static final int string_ai_drawing_content = 2131952087;
   public static final int string_ai_drawing_title = 2131952088;
   public static final int string_ai_drawing_title_abtest = 2131952089;
   public static final int string_ai_make = 2131952093;
   public static final int string_ai_tips = 2131952099;
   public static final int string_ali_pay = 2131952106;
   public static final int string_bind_phone_vip = 2131952113;
   public static final int string_bind_phone_vip_bind_phone_tip = 2131952114;
   public static final int string_bind_phone_vip_input_hint = 2131952115;
   public static final int string_bind_phone_vip_input_order_number = 2131952116;
   public static final int string_bind_phone_vip_teach_find_order = 2131952117;
   public static final int string_bind_phone_vip_tip = 2131952118;
   public static final int string_cancel = 2131952127;
   public static final int string_cancel_get_info = 2131952128;
   public static final int string_change_vip_pop_phone_code_content = 2131952135;
   public static final int string_change_vip_pop_phone_content = 2131952136;
   public static final int string_change_vip_pop_wx_content = 2131952137;
   public static final int string_chat_edit_hint = 2131952140;
   public static final int string_chat_warn = 2131952144;
   public static final int string_chose_drawing_size = 2131952148;
   public static final int string_chose_drawing_style = 2131952149;
   public static final int string_clear_history = 2131952152;
   public static final int string_day_vip = 2131952168;
   public static final int string_disagree = 2131952171;
   public static final int string_drawing_edit_hint = 2131952175;
   public static final int string_drawing_edit_logo_hint = 2131952176;
   public static final int string_drawing_edit_test_hint = 2131952177;
   public static final int string_feedback_submit = 2131952186;
   public static final int string_feedback_title = 2131952187;
   public static final int string_finish = 2131952190;
   public static final int string_forever_vip = 2131952193;
   public static final int string_format_change_phone_count_down_s = 2131952194;
   public static final int string_half_year_vip = 2131952219;
   public static final int string_illegal_report_desc = 2131952226;
   public static final int string_introduce = 2131952228;
   public static final int string_join_vip_need_read_and_agree_protocol_v2 = 2131952229;
   public static final int string_login_read_protocol = 2131952232;
   public static final int string_long_press_speak = 2131952233;
   public static final int string_man_ai_drawing_inspiration1 = 2131952240;
   public static final int string_man_ai_drawing_inspiration2 = 2131952241;
   public static final int string_man_ai_drawing_inspiration3 = 2131952242;
   public static final int string_man_ai_drawing_inspiration4 = 2131952243;
   /**
    * Values are inlined into callers as compile-time constants, so a rebuilt resource table with
    * renumbered entries needs every dependent class recompiled. Otherwise stale numbers point at
    * other strings.
    */
   public static final int string_mobo_365_rotate_request_comment = 2131952245;
   public static final int string_mobo_active_regular_vip = 2131952246;
   public static final int string_mobo_active_vip = 2131952247;
   public static final int string_mobo_after_moment = 2131952249;
   public static final int string_mobo_agree = 2131952250;
   public static final int string_mobo_album = 2131952251;
   public static final int string_mobo_ali_pay = 2131952252;
   public static final int string_mobo_auto_check = 2131952253;
   public static final int string_mobo_clear_ads = 2131952254;
   public static final int string_mobo_clear_all_history = 2131952255;
   public static final int string_mobo_comment_receive_for_free = 2131952256;
   public static final int string_mobo_continue = 2131952257;
   public static final int string_mobo_copy = 2131952258;
   public static final int string_mobo_correct = 2131952259;
   public static final int string_mobo_correct_select = 2131952260;
   public static final int string_mobo_delete = 2131952261;
   public static final int string_mobo_disagree = 2131952263;
   public static final int string_mobo_favor = 2131952264;
   public static final int string_mobo_five_star_for_unlocking_gift = 2131952265;
   public static final int string_mobo_history_result = 2131952267;
   public static final int string_mobo_huawei_try_vip_num_35_weekly = 2131952268;
   public static final int string_mobo_input_translate = 2131952270;
   public static final int string_mobo_know_that = 2131952272;
   public static final int string_mobo_own_channel = 2131952278;
   public static final int string_mobo_pay_for_it_after = 2131952279;
   public static final int string_mobo_personal_center = 2131952280;
   public static final int string_mobo_phone_login = 2131952281;
   public static final int string_mobo_picture = 2131952282;
   public static final int string_mobo_pls_select_picture = 2131952283;
   public static final int string_mobo_pressed_speak = 2131952284;
   public static final int string_mobo_regular_vip_num_45_weekly = 2131952286;
   public static final int string_mobo_release_cancel = 2131952287;
   public static final int string_mobo_release_quiz = 2131952288;
   public static final int string_mobo_report = 2131952290;
   public static final int string_mobo_save = 2131952291;
   public static final int string_mobo_text = 2131952295;
   public static final int string_mobo_tk_photo = 2131952297;
   public static final int string_mobo_tk_photo_translate = 2131952298;
   public static final int string_mobo_translate = 2131952299;
   public static final int string_mobo_translate_count_over = 2131952300;
   public static final int string_mobo_translate_failed_retry = 2131952301;
   public static final int string_mobo_try_vip_num_45_weekly = 2131952303;
   public static final int string_mobo_try_vip_price_0_99 = 2131952304;
   public static final int string_mobo_txt_translate = 2131952305;
   public static final int string_mobo_usual_language = 2131952308;
   public static final int string_mobo_voice = 2131952312;
   public static final int string_mobo_voice_translate = 2131952313;
   public static final int string_mobo_wechat_pay = 2131952314;
   public static final int string_money_tag = 2131952315;
   public static final int string_network_hint = 2131952325;
   public static final int string_not_remind_again = 2131952331;
   public static final int string_one_month_vip = 2131952334;
   public static final int string_one_week_vip = 2131952337;
   public static final int string_one_year_vip = 2131952338;
   public static final int string_privacy_protocol_char = 2131952346;
   public static final int string_prompt = 2131952347;
   public static final int string_request_album_read_permission = 2131952360;
   public static final int string_request_album_read_permission_v2 = 2131952361;
   public static final int string_request_album_read_permission_v3 = 2131952362;
   public static final int string_request_album_video_read_permission = 2131952363;
   public static final int string_retry = 2131952369;
   public static final int string_save = 2131952370;
   public static final int string_share = 2131952373;
   public static final int string_subscribe_join_vip = 2131952391;
   public static final int string_subscribe_protocol_char = 2131952392;
   public static final int string_tip_city = 2131952397;
   public static final int string_tip_province = 2131952398;
   public static final int string_tjyc_correct_select = 2131952402;
   public static final int string_tjyc_huawei_try_vip_num_35_weekly = 2131952403;
   public static final int string_tjyc_pls_select_picture = 2131952404;
   public static final int string_tjyc_regular_vip_num_45_weekly = 2131952405;
   public static final int string_tjyc_try_vip_num_35_weekly = 2131952406;
   public static final int string_tools_hint = 2131952410;
   public static final int string_tools_mainbody = 2131952412;
   public static final int string_tools_mainbody_edit = 2131952413;
   public static final int string_tools_title = 2131952414;
   public static final int string_transfert_to_phone = 2131952415;
   public static final int string_transfert_to_total_number = 2131952416;
   public static final int string_user_protocol_char = 2131952432;
   public static final int string_video_fail_reason = 2131952436;
   public static final int string_video_script_abbreviation = 2131952440;
   public static final int string_video_script_no_abbreviation = 2131952441;
   public static final int string_vip_page_protocol_normal_v3_content = 2131952445;
   public static final int string_vip_pay_protocol_char = 2131952447;
   public static final int string_vip_protocol_char = 2131952448;
   public static final int string_woman_ai_drawing_inspiration1 = 2131952452;
   public static final int string_woman_ai_drawing_inspiration2 = 2131952453;
   public static final int string_woman_ai_drawing_inspiration3 = 2131952454;
   public static final int string_woman_ai_drawing_inspiration4 = 2131952455;
   public static final int string_wx_pay = 2131952457;
   public static final int string_yczj_pls_select_picture = 2131952458;
   public static final int string_zero_sub_pay_desc = 2131952459;

   /**
    * The class only holds constants. Nothing in it creates an instance, and the private
    * constructor stops any other class from doing so.
    */
   private R$string() {
   }
}
