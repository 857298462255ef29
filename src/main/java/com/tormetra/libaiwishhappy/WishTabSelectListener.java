/*
 * Ties the wish tab layout's OnGtTabLayoutListener to the make activity; the class body only
 * stores that activity and declares no callback overrides.
 */
package com.tormetra.libaiwishhappy;

import com.tormetra.libaiwishhappy.widgets.AiCalsaRixTabLayout;

/**
 * Listener for the wish tab layout.
 */
public final class WishTabSelectListener implements AiCalsaRixTabLayout.OnGtTabLayoutListener {
    public final AiCalsaRixMakeActivity activity;

    public WishTabSelectListener(AiCalsaRixMakeActivity activity) {
        this.activity = activity;
    }

}
