package com.tormetra.baselib.widgets.soulView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The planets (tag sphere) view of the guide's loading page, layout 2 of PlanetHomeBinding.
 */
public class SoulPlanetsView extends FrameLayout {

    public SoulPlanetsView(Context context) {
        this(context, null);
    }

    public SoulPlanetsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoulPlanetsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
