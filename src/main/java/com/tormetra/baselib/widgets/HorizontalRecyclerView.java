/*
 * Lets a horizontal list nested in a vertically scrolling parent keep horizontal drags and hand
 * vertical ones back. It does this by switching the parent's right to intercept touches as the
 * gesture goes on, and every event still reaches the list through the normal dispatch.
 */
package com.tormetra.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表：放在纵向可滑动的父布局里时，横向拖动由自己处理，纵向拖动交还父布局。
 */
public class HorizontalRecyclerView extends RecyclerView {
    /**
     * Touch point of the gesture's ACTION_DOWN. Each move measures its total travel from here, not
     * from the previous move.
     */
    public float downX;
    public float downY;

    public HorizontalRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claims the gesture at once so the parent can't take it before any direction is
                // known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 纵向位移大于横向位移时，让父布局接管滑动
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // A tie stays with the list. Example: dx 10, dy 30 gives false, so the parent may
                // intercept; once it does, the list gets ACTION_CANCEL.
                getParent().requestDisallowInterceptTouchEvent(dx >= dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifts the ban so the next gesture starts with the parent free to intercept
                // again.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
