package com.tormetra.deepvideoAIgenerator.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Full-screen guide overlay. It dims the window with maskColor and cuts a hole around targetView
 * (and any targetViews), shaped by shape (0 circle, 1 rectangle, 2 rounded rectangle) and grown by
 * shapePadding. The caller places hintView with margins computed from location, targetWidth,
 * targetHeight and statusBarHeight, then adds this view to parentView.
 */
public class GuideView extends RelativeLayout {
    public static final int SHAPE_CIRCLE = 0;
    public static final int SHAPE_RECT = 1;
    public static final int SHAPE_ROUND_RECT = 2;

    public View targetView;
    /** Optional centre {x, y} used instead of targetView's position; null when unused. */
    public int[] customTarget;
    public View[] targetViews = new View[0];
    public View hintView;
    public int padding;
    public int hintPosition;
    public int maskColor = 0xCC000000;
    public int shape = SHAPE_ROUND_RECT;
    public int shapePadding;
    public int arrowOffset;
    /** Window position {left, top} of targetView. */
    public int[] location = new int[2];
    /** Window positions {left, top} of each targetViews entry. */
    public int[][] rects = new int[0][];
    /** Width and height of the window content the guide covers. */
    public int targetWidth;
    public int targetHeight;
    public int statusBarHeight;
    public ViewGroup parentView;
    public ViewGroup parentContainer;
    public boolean attached;
    public boolean hintAdded;
    public boolean showAllowed = true;
    public boolean visible = true;

    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (context instanceof Activity) {
            parentView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            parentContainer = parentView;
        }
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        }
    }

    /**
     * Reads the window positions of the targets and the size of the covered area. Must run before
     * the hint margins are computed from these fields.
     */
    public void getTargetViewPosition() {
        if (customTarget != null && customTarget.length >= 2) {
            location[0] = customTarget[0];
            location[1] = customTarget[1];
        } else if (targetView != null) {
            targetView.getLocationInWindow(location);
        }
        rects = new int[targetViews.length][];
        for (int i = 0; i < targetViews.length; i++) {
            int[] pos = new int[2];
            targetViews[i].getLocationInWindow(pos);
            rects[i] = pos;
        }
        if (parentView != null) {
            targetWidth = parentView.getWidth();
            targetHeight = parentView.getHeight();
        }
        if (targetWidth == 0 || targetHeight == 0) {
            targetWidth = getResources().getDisplayMetrics().widthPixels;
            targetHeight = getResources().getDisplayMetrics().heightPixels;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!visible) {
            return;
        }
        maskPaint.setColor(maskColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        int[] own = new int[2];
        getLocationInWindow(own);
        if (targetView != null) {
            drawHole(canvas, location[0] - own[0], location[1] - own[1], targetView.getWidth(), targetView.getHeight());
        }
        for (int i = 0; i < targetViews.length && i < rects.length; i++) {
            drawHole(canvas, rects[i][0] - own[0], rects[i][1] - own[1], targetViews[i].getWidth(), targetViews[i].getHeight());
        }
        super.onDraw(canvas);
    }

    public void drawHole(Canvas canvas, int left, int top, int width, int height) {
        RectF rect = new RectF(left - shapePadding, top - shapePadding, left + width + shapePadding, top + height + shapePadding);
        switch (shape) {
            case SHAPE_CIRCLE:
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2.0F, holePaint);
                break;
            case SHAPE_RECT:
                canvas.drawRect(rect, holePaint);
                break;
            default:
                float radius = Math.min(rect.width(), rect.height()) / 4.0F;
                canvas.drawRoundRect(rect, radius, radius, holePaint);
                break;
        }
    }
}
