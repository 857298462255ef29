package com.tormetra.baselib.utils;

import java.math.BigDecimal;

/**
 * Amount arithmetic on BigDecimal, so that sums and ratios keep exact decimals.
 */
public final class MoneyComputer {

    private MoneyComputer() {
    }

    /** The amount in yuan (a number or numeric text; null or no number is 0) as fen. */
    public static BigDecimal yuanToFen(Object yuan) {
        return PlaybackStats.toBigDecimal(yuan).multiply(BigDecimal.valueOf(100));
    }
}
