package com.tormetra.baselib.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The points a generation costs: an icon with the count, or, while the cost is still being
 * worked out (reset until the next setPointsCount), a "计算中" hint in their place.
 */
public class QuateTorPointsView extends LinearLayout {

    /** Holds the icon and the count. */
    public final LinearLayout pointsContainer;
    public final ImageView pointsIcon;
    public final TextView countView;
    /** Shown instead of the points while they are calculated. */
    public final TextView hintView;

    /** True while the cost is being calculated; callers block generating until it is known. */
    public boolean isCalculating;
    /** True while the calculating hint is shown. */
    public boolean dotsVisible;

    public QuateTorPointsView(Context context) {
        this(context, null);
    }

    public QuateTorPointsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorPointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        pointsContainer = new LinearLayout(context);
        pointsContainer.setOrientation(HORIZONTAL);
        pointsContainer.setGravity(Gravity.CENTER_VERTICAL);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        pointsIcon = new ImageView(context);
        pointsContainer.addView(pointsIcon, new LayoutParams(iconSize, iconSize));
        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        pointsContainer.addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(pointsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        hintView = new TextView(context);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        hintView.setText("计算中...");
        hintView.setVisibility(GONE);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the count and ends the calculating state. */
    public void setPointsCount(int count) {
        setPointsCount(String.valueOf(count));
    }

    public void setPointsCount(String count) {
        isCalculating = false;
        dotsVisible = false;
        countView.setText(TextUtils.isEmpty(count) ? "0" : count);
        pointsContainer.setVisibility(VISIBLE);
        hintView.setVisibility(GONE);
    }

    /** Width and height of the points icon, in pixels. */
    public void setPointsIconSize(int size) {
        LayoutParams params = (LayoutParams) pointsIcon.getLayoutParams();
        params.width = size;
        params.height = size;
        pointsIcon.setLayoutParams(params);
    }

    /** Starts a new calculation: the hint replaces the points until setPointsCount. */
    public void reset() {
        isCalculating = true;
        dotsVisible = true;
        pointsContainer.setVisibility(GONE);
        hintView.setVisibility(VISIBLE);
    }
}
