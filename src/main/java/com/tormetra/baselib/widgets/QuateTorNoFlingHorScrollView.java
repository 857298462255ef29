/*
 * HorizontalScrollView that cuts fling velocity to a thousandth, so releasing a drag barely
 * glides.
 */
package com.tormetra.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class QuateTorNoFlingHorScrollView extends HorizontalScrollView {
    public QuateTorNoFlingHorScrollView(@NonNull Context context) {
        this(context, null);
    }

    public QuateTorNoFlingHorScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorNoFlingHorScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Integer division: 8000 px/s becomes 8, and any speed under 1000 becomes 0.
     */
    @Override
    public final void fling(int velocity) {

        // 大幅削弱惯性滑动
        super.fling(velocity / 1000);
    }
}
