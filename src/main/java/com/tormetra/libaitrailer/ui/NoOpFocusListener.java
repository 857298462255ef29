/*
 * Focus listener whose callback does nothing, ignoring every focus change.
 */
package com.tormetra.libaitrailer.ui;

import android.view.View;

public final class NoOpFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
    }
}
