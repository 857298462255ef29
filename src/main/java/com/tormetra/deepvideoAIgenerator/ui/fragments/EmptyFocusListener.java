/*
 * Focus listener that does nothing when a view gains or loses focus.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.View;

public final class EmptyFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Focus changes need no handling.
    }
}
