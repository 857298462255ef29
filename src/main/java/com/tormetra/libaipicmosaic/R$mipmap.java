package com.tormetra.libaipicmosaic;

public final class R$mipmap {
  public static final int clear_img_brush = 2131755067;

  public static final int hy_zs_img_white = 2131755313;

  public static final int image_corruption = 2131755318;

  public static final int image_wg = 2131755319;

  /**
   * Passed first to setImageResources as the effect image. The normal image comes second.
   */
  public static final int img_pic_mosaic_effect = 2131755394;

  public static final int img_pic_mosaic_normal = 2131755395;

  private R$mipmap() {
  }
}
