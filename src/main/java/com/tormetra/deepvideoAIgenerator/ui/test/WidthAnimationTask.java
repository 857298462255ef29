/*
 * Cycles the activity's widthView through a list of widths given in dp, applying one width per run
 * and reposting itself on the activity's handler every 200 ms until its callbacks are removed.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.view.ViewGroup;

import com.tormetra.baselib.utils.DimenUtils;

//循环修改 widthView 布局宽度的任务类
public final class WidthAnimationTask implements Runnable {
    public final AiFuncTestVideoScheduleActivity activity;
    public final int[] widths;
    public int index;

    @Override
    public final void run(){
        int[] widthsValue = widths;
        // widths must be non-empty; an empty array throws on this first read.
        int width = widthsValue[index];
        // Values are in dp and are converted to pixels before they are assigned.
        int widthPx = DimenUtils.dpToPx(width);
        ViewGroup.LayoutParams layoutParams = activity.widthView.getLayoutParams();
        layoutParams.width = widthPx;
        // Setting the params back makes the view apply the new width.
        activity.widthView.setLayoutParams(layoutParams);
        int index = this.index + 1;
        this.index = index;
        int widthCount = widthsValue.length;
        // Wraps the index, so with widths {40, 80, 120} the runs apply 40, 80, 120, then 40 again.
        if(index >= widthCount){
            this.index = 0;
        }
        activity.handler.postDelayed(this, 200L);
    }
    public WidthAnimationTask(AiFuncTestVideoScheduleActivity activity,int[] widths){
        this.activity = activity;
        this.widths = widths;
        this.index = 0;
    }
}
