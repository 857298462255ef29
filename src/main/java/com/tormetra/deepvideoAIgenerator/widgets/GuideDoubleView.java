package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tormetra.baselib.utils.DimenUtils;

/**
 * Guide overlay of the writing tools page: the window is dimmed except around titleView, and
 * iconView (the hint with its arrow and "next" text) is shown rowIndex dp below the top of the
 * window. columnIndex is the shape of the cut-out (GuideView's SHAPE_ values). The page removes the
 * overlay from decorLayout when it is tapped.
 */
public class GuideDoubleView extends GuideView {
    public View titleView;
    public View iconView;
    public int rowIndex;
    public int columnIndex = SHAPE_ROUND_RECT;
    public ViewGroup decorLayout;

    public GuideDoubleView(Context context) {
        super(context);
        decorLayout = parentView;
    }

    @Override
    public void getTargetViewPosition() {
        targetView = titleView;
        super.getTargetViewPosition();
    }

    /**
     * Adds the hint and puts the overlay over the whole window.
     */
    public void show() {
        shape = columnIndex;
        if (iconView != null && iconView.getParent() == null) {
            LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            hintParams.topMargin = DimenUtils.dp(rowIndex);
            addView(iconView, hintParams);
        }
        if (decorLayout != null && getParent() == null) {
            decorLayout.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        invalidate();
    }
}
