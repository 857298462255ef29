package com.tormetra.libaipicmosaic;

/**
 * View ID constants for this module's layouts. The values are assigned at build time, so code must
 * refer to the names and never the numbers.
 */
public final class R$id {
  /**
   * Required child of activity_ai_pic_mosaic. A missing view makes createContentViewBy throw.
   */
  public static final int ai_auto_comparison = 2131361897;

  public static final int ai_box_born_click = 2131361907;

  public static final int ai_box_load = 2131361914;

  public static final int ai_box_seek_bar = 2131361926;

  public static final int ai_box_smear = 2131361929;

  /**
   * Required child. It supplies the top bar whose history click opens the history page.
   */
  public static final int ai_box_top_bar = 2131361935;

  public static final int bottom_interval_v = 2131362049;

  public static final int c_show_pic = 2131362143;

  public static final int card_data = 2131362170;

  public static final int cb_img_video_edit = 2131362220;

  public static final int container_failed = 2131362346;

  public static final int container_failed_violation = 2131362349;

  public static final int container_inline = 2131362358;

  public static final int container_making = 2131362365;

  public static final int container_success = 2131362374;

  public static final int container_top_bar = 2131362377;

  public static final int empty_data_hint_view = 2131362511;

  /**
   * Required child of the mosaic screen layout, looked up during binding.
   */
  public static final int group_default_view = 2131362700;

  public static final int img_change_normal = 2131362791;

  public static final int img_corruption = 2131362817;

  public static final int img_guide_hand = 2131362883;

  public static final int img_normal_pic = 2131362949;

  public static final int img_page_close = 2131362951;

  public static final int img_pic = 2131362959;

  public static final int img_pop_close = 2131362977;

  public static final int img_remind = 2131362992;

  public static final int img_tool_more = 2131363075;

  public static final int img_wg = 2131363113;

  public static final int lottie_failed = 2131363307;

  public static final int lottie_head = 2131363309;

  public static final int pic_mosaic_history_rv = 2131363499;

  public static final int rv_pic = 2131363738;

  public static final int tab_layout = 2131363906;

  /**
   * Required child. Its click starts the network check and opens the picture picker.
   */
  public static final int tv_click_upload = 2131364206;

  public static final int tv_eraser = 2131364294;

  public static final int tv_failed = 2131364302;

  public static final int tv_failed_violation = 2131364304;

  public static final int tv_i_know = 2131364378;

  public static final int tv_inline = 2131364393;

  public static final int tv_making = 2131364450;

  public static final int tv_page_title = 2131364524;

  public static final int tv_pic_save = 2131364542;

  public static final int tv_pic_share = 2131364543;

  /**
   * Required child of the mosaic screen layout.
   */
  public static final int tv_remind = 2131364610;

  public static final int tv_retry = 2131364631;

  /**
   * Required child of the mosaic screen layout.
   */
  public static final int tv_test_enhance = 2131364710;

  public static final int tv_tips = 2131364720;

  public static final int tv_video_date_time = 2131364769;

  public static final int tv_video_title = 2131364781;

  public static final int v_zw = 2131364858;

  /**
   * The last four view IDs checked by createContentViewBy start here. Any of them being absent
   * aborts inflation.
   */
  public static final int view_bottom_bg = 2131364899;

  public static final int view_check_area = 2131364905;

  public static final int view_control_bg = 2131364917;

  public static final int view_cover_bg = 2131364918;

  public static final int view_dot = 2131364920;

  public static final int view_holder = 2131364928;

  public static final int view_mask = 2131364938;

  public static final int view_pager = 2131364946;

  public static final int view_status_bar = 2131364971;

  private R$id() {
  }
}
