package com.tormetra.baselib;

/**
 * Holds this module's drawable resource IDs as compile-time int constants. Each field is static
 * final with a constant initialiser, so javac copies the number into every class that reads it. A
 * changed value only reaches those callers after they are recompiled. The IDs are only valid with
 * the resource table built alongside them, and they can be reassigned when drawables are added or
 * removed. They should not be stored anywhere that outlives the build.
 */
public final class R$drawable {
  /**
   * Each value follows the Android resource ID layout 0xPPTTEEEE: package, type, entry. Here
   * 2131230855 is 0x7F080087, which is package 0x7F, type 0x08 and entry 0x0087 (135). Every
   * constant in this class shares the 0x7F08 prefix, and only the low entry part differs.
   */
  public static final int crop_frame_background = 2131230855;
  
  public static final int cursor_color = 2131230859;
  
  public static final int download_manager_white = 2131230907;
  
  public static final int draw_edit_to_img_btn_background = 2131230908;
  
  public static final int drawable_313131_placeholder = 2131230909;
  
  public static final int gradient_00000000_to_76_000000 = 2131230990;
  
  public static final int gradient_00000000_to_86_000000 = 2131230991;
  
  public static final int gradient_000000_to_60000000 = 2131230992;
  
  public static final int gradient_00121212_to_121212 = 2131230993;
  
  public static final int gradient_00ffffff_to_80_111111 = 2131230994;
  
  public static final int gradient_0266f9_to_00e0ce_round21 = 2131230995;
  
  public static final int gradient_0_000000_to_90_000000_round12 = 2131230996;
  
  public static final int gradient_272727_to_111111_round8 = 2131230997;
  
  public static final int gradient_283659_to_2f2959_round21 = 2131230998;
  
  public static final int gradient_2c46a1_to_76349a_round18 = 2131230999;
  
  public static final int gradient_314898_to_713891_round8 = 2131231000;
  
  public static final int gradient_4060b5_1_round22 = 2131231001;
  
  public static final int gradient_4060b5_1_round6 = 2131231002;
  
  public static final int gradient_42cbff_to_7868ff_round20 = 2131231003;
  
  public static final int gradient_5b88fe_to_735dff = 2131231006;
  
  public static final int gradient_5b88fe_to_735dff_bottom_round12 = 2131231007;
  
  /**
   * Declaration order is not ID order. This entry is 2131231005, which is below the two 735dff
   * entries declared above it at 2131231006 and 2131231007. Look a drawable up by its field, never
   * by its position in the class or by adding an offset to a neighbouring ID.
   */
  public static final int gradient_5b88fe_to_725fff_round12 = 2131231005;
  
  public static final int gradient_5b88fe_to_735dff_round15 = 2131231008;
  
  public static final int gradient_5b88fe_to_735dff_round18 = 2131231009;
  
  public static final int gradient_5b88fe_to_735dff_round21 = 2131231010;
  
  public static final int gradient_5b88fe_to_735dff_round_1_5 = 2131231011;
  
  public static final int gradient_5b88fe_to_735dff_top_tag = 2131231012;
  
  public static final int gradient_8cf0f2_to_a0ccff_round12 = 2131231013;
  
  public static final int gradient_8cf0f2_to_a0ccff_round6 = 2131231014;
  
  public static final int icon_round_close_30dp = 2131231040;
  
  public static final int layer_guide_select_button = 2131231049;
  
  public static final int layer_guide_select_button_test = 2131231050;
  
  public static final int layer_history_edit_disabled_edit_button = 2131231051;
  
  public static final int layer_history_edit_enable_edit_button = 2131231052;
  
  public static final int layer_rb_protocol_checked = 2131231054;
  
  public static final int layer_rb_reason_list = 2131231055;
  
  public static final int layer_video_play_progress_bar = 2131231060;
  
  public static final int player_selector_button = 2131231133;
  
  public static final int ps_image_placeholder = 2131231178;
  
  public static final int selector_age_cb_checked = 2131231203;
  
  public static final int selector_ai_voice_checked = 2131231205;
  
  public static final int selector_application_reason_button = 2131231206;
  
  public static final int selector_born_ppt_enabled_21dp = 2131231209;
  
  public static final int selector_born_video_3160fa_b140ea_7f7f7f_6dp = 2131231210;
  
  public static final int selector_born_video_3160fa_b140ea_enabled_6dp = 2131231211;
  
  public static final int selector_born_video_enabled_22dp = 2131231212;
  
  public static final int selector_born_video_enabled_6dp = 2131231213;
  
  public static final int selector_born_video_new_enabled_6dp = 2131231216;
  
  public static final int selector_crop_enabled_21dp = 2131231219;
  
  public static final int selector_font_type_face_checked = 2131231222;
  
  public static final int selector_goods_checked_v2 = 2131231224;
  
  public static final int selector_history_edit_enabled = 2131231232;
  
  public static final int selector_item_cb_checked = 2131231237;
  
  public static final int selector_login_btn_enable = 2131231239;
  
  public static final int selector_picture_select_checked = 2131231253;
  
  public static final int selector_vip_pay_protocol_checked = 2131231266;
  
  public static final int shape_1c294c_round14 = 2131231273;
  
  public static final int shape_1d1d1d_round12 = 2131231274;
  
  public static final int shape_1d1d1d_round14 = 2131231275;
  
  public static final int shape_1d1d1d_round6 = 2131231276;
  
  public static final int shape_1d1e20_round6 = 2131231277;
  
  public static final int shape_1d1f24_round12 = 2131231278;
  
  public static final int shape_7f7f7f_round6 = 2131231279;
  
  public static final int shape_blr_corner_solid_16dp = 2131231282;
  
  public static final int shape_city_dialog_bg = 2131231287;
  
  public static final int shape_city_dialog_bg_v2 = 2131231288;
  
  public static final int shape_comment_tag_corner_10dp = 2131231289;
  
  public static final int shape_comment_tag_corner_10dp_2e2e2e = 2131231290;
  
  public static final int shape_corner_000000_solid_vertical_16dp = 2131231291;
  
  public static final int shape_corner_10dp_66000000 = 2131231292;
  
  public static final int shape_corner_12dp_66000000 = 2131231294;
  
  public static final int shape_corner_3160fa_b140ea_22dp = 2131231313;
  
  public static final int shape_corner_3160fa_b140ea_black_6dp = 2131231314;
  
  public static final int shape_corner_484848_6dp = 2131231320;
  
  public static final int shape_corner_515151_21dp_line = 2131231324;
  
  public static final int shape_corner_bcbcbc_22dp = 2131231334;
  
  public static final int shape_corner_black_22dp = 2131231335;
  
  public static final int shape_corner_black_6dp = 2131231336;
  
  public static final int shape_corner_gradient_12dp = 2131231342;
  
  public static final int shape_corner_gradient_22dp = 2131231344;
  
  public static final int shape_corner_gradient_26dp = 2131231345;
  
  public static final int shape_corner_gradient_6dp = 2131231346;
  
  public static final int shape_corner_gradient_8dp = 2131231347;
  
  public static final int shape_corner_gradient_blue_12dp = 2131231350;
  
  public static final int shape_corner_gradient_dark_22dp = 2131231353;
  
  public static final int shape_corner_gradient_enabled_22dp = 2131231355;
  
  public static final int shape_corner_gradient_enabled_6dp = 2131231356;
  
  public static final int shape_corner_gradient_new_enabled_22dp = 2131231360;
  
  public static final int shape_corner_gradient_new_enabled_6dp = 2131231361;
  
  public static final int shape_corner_lr_solid_white_16dp = 2131231363;
  
  public static final int shape_corner_solid_000000_15dp = 2131231365;
  
  public static final int shape_corner_solid_0_12_0_6dp = 2131231366;
  
  public static final int shape_corner_solid_0_16_0_10dp = 2131231367;
  
  public static final int shape_corner_solid_10dp = 2131231368;
  
  public static final int shape_corner_solid_121212_top_left_right_16dp = 2131231371;
  
  public static final int shape_corner_solid_12dp = 2131231372;
  
  public static final int shape_corner_solid_16_0_10_0dp = 2131231374;
  
  public static final int shape_corner_solid_16dp = 2131231375;
  
  public static final int shape_corner_solid_1c294c_12dp = 2131231377;
  
  public static final int shape_corner_solid_1d1d1d_12dp = 2131231378;
  
  public static final int shape_corner_solid_242733_15dp = 2131231383;
  
  public static final int shape_corner_solid_293040_15dp = 2131231385;
  
  public static final int shape_corner_solid_2d2d2d_15dp = 2131231387;
  
  public static final int shape_corner_solid_2e2e2e_16dp = 2131231389;
  
  public static final int shape_corner_solid_2e2e2e_6dp = 2131231390;
  
  public static final int shape_corner_solid_2e2e2e_8dp = 2131231391;
  
  public static final int shape_corner_solid_2e2e2e_top_16dp = 2131231392;
  
  public static final int shape_corner_solid_333333_15dp = 2131231394;
  
  public static final int shape_corner_solid_45121212_16dp = 2131231396;
  
  public static final int shape_corner_solid_464646_22dp = 2131231397;
  
  public static final int shape_corner_solid_50_000000_12dp_10dp = 2131231398;
  
  public static final int shape_corner_solid_5b88fr_6dp = 2131231399;
  
  public static final int shape_corner_solid_60_000000_34dp = 2131231400;
  
  public static final int shape_corner_solid_60_000000_8dp = 2131231401;
  
  public static final int shape_corner_solid_979797_15dp = 2131231406;
  
  public static final int shape_corner_solid_black_16dp = 2131231408;
  
  public static final int shape_corner_solid_f5f6f7_22dp = 2131231416;
  
  public static final int shape_corner_solid_gray_22dp = 2131231420;
  
  public static final int shape_corner_solid_gray_stroke_blue_12dp = 2131231423;
  
  public static final int shape_corner_solid_stroke_12dp = 2131231428;
  
  public static final int shape_corner_solid_stroke_16dp = 2131231430;
  
  public static final int shape_corner_solid_stroke_18dp = 2131231431;
  
  public static final int shape_corner_solid_stroke_7dp = 2131231435;
  
  public static final int shape_corner_solid_top_left_right_2e2e2e_16dp = 2131231444;
  
  public static final int shape_corner_solid_white_8dp = 2131231446;
  
  public static final int shape_corner_speak_gradient_22dp = 2131231447;
  
  public static final int shape_corner_stroke_black_12dp = 2131231451;
  
  public static final int shape_corner_trans_0_solid_12dp = 2131231454;
  
  public static final int shape_corner_trans_solid_stroke_14dp = 2131231455;
  
  public static final int shape_d8d8d8_round_0_5 = 2131231456;
  
  public static final int shape_dash_line = 2131231457;
  
  public static final int shape_edit_corner_solid_16dp = 2131231459;
  
  public static final int shape_font_size_solid_corner_stroke_12dp = 2131231463;
  
  public static final int shape_input_indicator = 2131231467;
  
  public static final int shape_pay_type_bg = 2131231469;
  
  public static final int shape_printer_9789ff_cursor = 2131231472;
  
  public static final int shape_solid_121212_vertical_76_0_gradient = 2131231476;
  
  public static final int shape_solid_353434_corner_11dp = 2131231478;
  
  public static final int shape_solid_5c86fe_corner_1dp = 2131231480;
  
  public static final int shape_solid_9d9d9d_corner_0_5dp = 2131231481;
  
  public static final int shape_solid_black_corner_stroke_6dp = 2131231482;
  
  public static final int shape_solid_black_prom_vertical_gradient = 2131231483;
  
  public static final int shape_solid_black_vertical_0_76_gradient = 2131231484;
  
  public static final int shape_solid_black_vertical_60_0_gradient = 2131231485;
  
  public static final int shape_solid_black_vertical_76_0_gradient = 2131231486;
  
  public static final int shape_solid_black_vertical_76_28_0_gradient = 2131231487;
  
  public static final int shape_solid_corner_4dp = 2131231488;
  
  public static final int shape_solid_corner_6dp = 2131231489;
  
  public static final int shape_solid_gradient = 2131231490;
  
  public static final int shape_solid_gray_corner_12dp = 2131231491;
  
  public static final int shape_solid_gray_corner_20dp = 2131231492;
  
  public static final int shape_solid_gray_corner_6dp = 2131231493;
  
  public static final int shape_solid_gray_corner_stroke_121212_12dp = 2131231494;
  
  public static final int shape_solid_gray_corner_stroke_12dp = 2131231495;
  
  public static final int shape_solid_gray_corner_stroke_purple_12dp = 2131231496;
  
  public static final int shape_solid_gray_horizontal_gradient = 2131231497;
  
  public static final int shape_solid_purple_corner_stroke_purple_12dp = 2131231499;
  
  public static final int shape_solid_purple_corner_stroke_purple_14dp = 2131231500;
  
  public static final int shape_solid_purple_cursor = 2131231501;
  
  public static final int shape_solid_white_bottom_corner_12dp = 2131231502;
  
  public static final int shape_solid_white_corner_12dp = 2131231503;
  
  public static final int shape_solid_white_corner_18dp = 2131231504;
  
  public static final int shape_solid_white_corner_24dp = 2131231505;
  
  public static final int shape_solid_white_corner_32dp = 2131231506;
  
  public static final int shape_solid_white_horizontal_gradient = 2131231507;
  
  public static final int shape_solid_white_top_corner_12dp = 2131231508;
  
  public static final int shape_solid_white_vertical_0_255_gradient = 2131231509;
  
  public static final int shape_solid_white_vertical_gradient = 2131231510;
  
  public static final int shape_solid_yellow_horizontal_gradient = 2131231511;
  
  public static final int shape_stroke_solid_corner_6dp = 2131231519;
  
  public static final int shape_tbl_corner_solid_8dp = 2131231525;
  
  public static final int shape_tlr_corner_solid_12dp = 2131231529;
  
  public static final int shape_tlr_corner_solid_14dp = 2131231530;
  
  public static final int shape_tlr_corner_solid_15dp = 2131231531;
  
  public static final int shape_tlr_corner_solid_16dp = 2131231532;
  
  public static final int shape_tran_0_item_translate = 2131231538;
  
  public static final int shape_trans_0 = 2131231539;
  
  public static final int shape_update_vip_correct_bg = 2131231541;
  
  public static final int shape_update_vip_left_bg = 2131231542;
  
  public static final int shape_update_vip_right_bg = 2131231543;
  
  public static final int shape_vertical_gradient = 2131231544;
  
  public static final int solid_img_contrast_line = 2131231550;
  
  public static final int solid_round10_393f6f = 2131231556;
  
  public static final int solid_round10_656565 = 2131231557;
  
  public static final int solid_round12_2a2a2a = 2131231560;
  
  public static final int solid_round12_434343 = 2131231562;
  
  public static final int solid_round21_272727 = 2131231593;
  
  public static final int solid_round21_5b88fe = 2131231596;
  
  public static final int solid_round21_725fff = 2131231598;
  
  public static final int solid_round22_484848 = 2131231604;
  
  public static final int solid_round22_999999 = 2131231605;
  
  public static final int solid_round29_262626 = 2131231608;
  
  public static final int solid_round2_80000000 = 2131231609;
  
  public static final int solid_round6_2868c4 = 2131231613;
  
  public static final int solid_round6_542581 = 2131231614;
  
  public static final int solid_round7_ffffff = 2131231616;
  
  public static final int solid_round8_182140 = 2131231617;
  
  public static final int solid_round8_202020 = 2131231621;
  
  public static final int solid_round8_252525 = 2131231622;
  
  public static final int solid_round8_f3f3f3 = 2131231631;
  
  public static final int solid_round_5_5_e63535 = 2131231634;
  
  public static final int stroke_1_709dff_solid_f6f8ff_round21 = 2131231642;
  
  /**
   * This is the highest ID in the class: 2131231643 is 0x7F08039B, entry 923. The lowest is entry
   * 135, and the numbers in between are not contiguous. So the number of fields says nothing about
   * the span of IDs, and a range check cannot tell whether an ID belongs here.
   */
  public static final int stroke_1_solid_555555_round6 = 2131231643;
  
  /**
   * The private constructor stops anyone from creating an instance, and the class is final. It
   * serves only as a namespace for the constants above.
   */
  private R$drawable() {}
}
