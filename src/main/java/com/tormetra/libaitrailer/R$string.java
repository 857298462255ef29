package com.tormetra.libaitrailer;

/**
 * String resource ID; read the text with getString.
 */
public final class R$string {
    public static final int hello_blank_fragment = 2131951846;

    private R$string() {
    }
}
