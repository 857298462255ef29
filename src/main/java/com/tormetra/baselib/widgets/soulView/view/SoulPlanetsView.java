package com.tormetra.baselib.widgets.soulView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import planets.PlanetsAdapter;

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

    /** Takes the adapter's colour for every planet (text child) the view holds and redraws. */
    public void setAdapter(PlanetsAdapter adapter) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(adapter.color);
            }
        }
        invalidate();
    }
}
