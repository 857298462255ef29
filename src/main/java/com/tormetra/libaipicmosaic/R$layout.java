package com.tormetra.libaipicmosaic;

/**
 * Layout resource IDs for this module, assigned at build time.
 */
public final class R$layout {
  /**
   * Inflated by AiPicMosaicActivity, which requires every bound child in it.
   */
  public static final int activity_ai_pic_mosaic = 2131558478;

  public static final int activity_ai_pic_mosaic_play = 2131558479;

  public static final int activity_ai_pic_smear = 2131558484;

  public static final int fragment_ai_pic_mosaic_history = 2131558693;

  public static final int item_ai_pic_mosaic_play = 2131558770;

  public static final int item_pic_mosaic_record = 2131558846;

  public static final int layout_pic_mosaic_detail_tab_item = 2131558991;

  public static final int pop_mosaic_detail = 2131559161;

  public static final int pop_mosaic_tips = 2131559162;

  private R$layout() {
  }
}
