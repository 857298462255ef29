package com.tormetra.baselib;

/**
 * Resource IDs for this library's layouts, passed to inflation calls such as setContentView or
 * LayoutInflater.inflate. Each value must match its entry in the compiled resource table. A
 * hand-edited number makes inflation load a different layout or throw Resources.NotFoundException,
 * so the values change only by regenerating the class.
 */
public final class R$layout {
   /**
    * An ID packs package, type and entry as 0xPPTTEEEE. For example, 2131558440 is 0x7F0D0028:
    * package 0x7F, type 0x0D, entry 0x28. Every layout here keeps the 0x7F0D prefix, so all values
    * fall between 2131558400 and 2131623935.
    */
   public static final int activity_ai_game_play_custom_restore = 2131558440;
   /**
    * Fields are listed by name, and their values rise in the same order. The order of fields has
    * no effect at run time, because lookups use only the number.
    */
   public static final int activity_ai_game_play_point_ratio_restore = 2131558441;
   public static final int activity_ai_pic_dance_pic_restore = 2131558469;
   public static final int activity_ai_pic_sing_pic_restore = 2131558482;
   public static final int activity_chat_pic_crop = 2131558509;
   public static final int activity_crop_image = 2131558511;
   public static final int activity_crop_pic = 2131558512;
   public static final int activity_protocol_web = 2131558539;
   public static final int activity_select_picture = 2131558557;
   public static final int activity_select_video = 2131558558;
   public static final int activity_show_photo = 2131558559;
   public static final int activity_take_photo = 2131558565;
   public static final int activity_transfer_vip = 2131558567;
   public static final int activity_video_play = 2131558569;
   public static final int ai_chat_toast_custom = 2131558574;
   public static final int feedback_item = 2131558653;
   /**
    * These are static final int compile-time constants, so javac copies the number into every
    * class that reads it. A changed value reaches callers only after they are recompiled as well.
    */
   public static final int item_ai_box_mix_video_frame_clip_result_layout = 2131558752;
   public static final int item_ai_box_video_frame_clip_load_layout = 2131558753;
   public static final int item_ai_box_video_frame_clip_load_success_layout = 2131558754;
   public static final int item_ai_box_video_frame_clip_result_layout = 2131558755;
   public static final int item_ai_game_play_voice_layout = 2131558757;
   public static final int item_crop_pic_choose_size = 2131558793;
   public static final int item_normal_goods_v2_layout = 2131558829;
   public static final int item_pic_sing_preview_layout = 2131558847;
   public static final int item_select_picture = 2131558867;
   public static final int item_three_pic = 2131558875;
   public static final int layout_ai_born_text_view = 2131558905;
   public static final int layout_ai_box_born_click_view = 2131558908;
   public static final int layout_ai_box_caption_config_view = 2131558909;
   public static final int layout_ai_box_control_video_view = 2131558910;
   public static final int layout_ai_box_download_failed_item_view = 2131558911;
   public static final int layout_ai_box_download_failed_page_view = 2131558912;
   public static final int layout_ai_box_mix_video_clip_view = 2131558921;
   public static final int layout_ai_box_pic_chat_voice_button = 2131558924;
   public static final int layout_ai_box_points_view = 2131558927;
   public static final int layout_ai_box_script_content_view = 2131558928;
   public static final int layout_ai_box_smear_image_view = 2131558930;
   public static final int layout_ai_box_top_bar_view = 2131558931;
   public static final int layout_ai_box_video_clip_view = 2131558932;
   public static final int layout_ai_box_video_load_clip_view = 2131558933;
   public static final int layout_ai_box_voice_button = 2131558935;
   public static final int layout_ai_camera_video_view = 2131558936;
   public static final int layout_ai_muscle_picture_upload = 2131558950;
   public static final int layout_ai_music_forever_goods_view = 2131558954;
   public static final int layout_born_history_tab_item = 2131558966;
   public static final int layout_deep_ai_helper_input_view = 2131558968;
   public static final int layout_empty_state = 2131558969;
   public static final int layout_goods_widget_pay_v2 = 2131558976;
   public static final int layout_guide_video_component = 2131558984;
   public static final int layout_guide_video_load_component = 2131558985;
   public static final int layout_loading_pop_view = 2131558988;
   public static final int layout_pic_deep_ai_helper_input_view = 2131558990;
   public static final int layout_pop_phone_vip_account_change_step_two = 2131558994;
   public static final int layout_pop_vip_account_change_step_one = 2131559000;
   public static final int layout_pop_vip_account_change_success = 2131559001;
   public static final int layout_pop_wx_vip_account_change_step_two = 2131559002;
   public static final int layout_robot_loading_pop_view = 2131559003;
   /**
    * Because they are constants, these IDs can serve as case labels in a switch over an inflated
    * layout ID.
    */
   public static final int network_error = 2131559066;
   public static final int permission_layout = 2131559083;
   public static final int player_layout_view_item = 2131559089;
   public static final int pop_abbreviation_context_tool = 2131559090;
   public static final int pop_agree_cancel = 2131559092;
   public static final int pop_audio_born_remind = 2131559103;
   public static final int pop_audio_catch_born_remind = 2131559104;
   public static final int pop_cannot_find_order_tip_layout = 2131559110;
   public static final int pop_cannot_transfer_tip_layout = 2131559111;
   public static final int pop_chose_city_list = 2131559118;
   public static final int pop_comment_reminder = 2131559119;
   public static final int pop_comment_star_reminder = 2131559120;
   public static final int pop_corner_video_preview = 2131559121;
   public static final int pop_delete_remind = 2131559125;
   public static final int pop_detail_more_tools = 2131559126;
   public static final int pop_detail_prompt = 2131559127;
   public static final int pop_feedback_window = 2131559131;
   public static final int pop_find_order = 2131559132;
   public static final int pop_find_order_by_service_tip_layout = 2131559133;
   public static final int pop_free_count_over = 2131559135;
   public static final int pop_func_use_perm = 2131559139;
   public static final int pop_history_context_tool = 2131559145;
   public static final int pop_history_context_tool_copy = 2131559146;
   public static final int pop_history_context_tool_copy_on = 2131559147;
   public static final int pop_illegal_word_reminder = 2131559150;
   public static final int pop_input_illegal_reminder = 2131559156;
   public static final int pop_kf_teach = 2131559157;
   public static final int pop_layout_reminder = 2131559158;
   public static final int pop_novel_video_load_progress = 2131559169;
   public static final int pop_oppo_comment_reminder = 2131559170;
   public static final int pop_permission_set_reminder = 2131559175;
   public static final int pop_phone_login = 2131559176;
   public static final int pop_picture_detail = 2131559180;
   public static final int pop_picture_illegal_reminder = 2131559181;
   public static final int pop_picture_preview = 2131559182;
   public static final int pop_picture_use = 2131559183;
   public static final int pop_protocol = 2131559191;
   public static final int pop_regular_vip_pic_count_over = 2131559193;
   public static final int pop_report_delete_layout = 2131559194;
   public static final int pop_select_corner_video_preview = 2131559196;
   public static final int pop_select_image_material = 2131559197;
   public static final int pop_select_video_material = 2131559199;
   public static final int pop_service_update = 2131559200;
   public static final int pop_transfer_times_tip_layout = 2131559210;
   public static final int pop_update_vip_copyright = 2131559212;
   public static final int pop_video_analysis = 2131559219;
   public static final int pop_video_born_remind = 2131559221;
   public static final int pop_video_illegal_report = 2131559224;
   public static final int pop_video_novel_guide_dy = 2131559227;
   public static final int pop_wish_happy_picture_use = 2131559238;
   public static final int top_title_layout = 2131559315;
   public static final int view_toast_custom = 2131559316;
   public static final int widget_drag_listen_layout = 2131559319;
   public static final int widget_layout_ai_box_pay_type_container_v2 = 2131559322;
   public static final int widget_layout_inter_base_tool_bar = 2131559323;
   public static final int widget_layout_pay_type_container_v2 = 2131559325;
   public static final int widget_layout_protocol = 2131559326;
   public static final int widget_layout_select_pic_inter_base_tool_bar = 2131559327;
   public static final int widget_layout_voice_pop_tool = 2131559328;

   /**
    * The class only holds constants. Nothing in it creates an instance, and the private
    * constructor stops any other class from doing so.
    */
   private R$layout() {
   }
}
