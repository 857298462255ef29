package com.tormetra.libaipicmosaic;

/**
 * Color resource IDs for this module, assigned at build time.
 */
public final class R$color {
  public static final int color_2C438D = 2131099767;

  public static final int color_5A5A5A = 2131099856;

  public static final int color_735DFF = 2131099915;

  public static final int color_trans_2C438D_60 = 2131100208;

  private R$color() {
  }
}
