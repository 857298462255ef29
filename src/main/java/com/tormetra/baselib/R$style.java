package com.tormetra.baselib;

/**
 * Style and theme IDs sharing the 0x7F14 prefix, starting at 2132017152.
 */
public final class R$style {
   public static final int BottomSlideAnimation = 2132017440;
   public static final int BottomSlideTheme = 2132017441;
   public static final int NormalDialog = 2132017498;
   public static final int WebProtocolTextAlignment = 2132017947;
   public static final int WheelDefault = 2132017948;

   private R$style() {
   }
}
