/*
 * A single click listener serves three unrelated screens and branches on the what code given to
 * the constructor. The three Object fields are cast to different types in each branch, so callers
 * must pass them in the order that branch expects, or the cast fails when the user clicks.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.pop.PopReminder;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiChatFragment;

import app.wellevex.work.CallbackAdapter;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int what;

    public final Object source;

    public final Object data;

    public final Object field;

    public MultiActionClickListener(Object adapter, Object target, Object copyBtn, int what) {
        this.what = what;
        this.source = adapter;
        this.data = target;
        this.field = copyBtn;
    }

    @Override
    public void onClick(View view) {
        // Code 0 handles a chat dialogue row, 1 handles a scene mode item, and any other value
        // goes to the chat fragment's settings handler.
        switch (what){
            case 0:
                ChatDialogueAdapter cda = (ChatDialogueAdapter) source;
                LinearLayout llCopy = (LinearLayout) data;
                ChatDialogueEntity item = (ChatDialogueEntity)field ;
                // Resetting selectedPosition to -1 and hiding the copy layout happen even when no
                // listener is set, so the row's action state is cleared before the report callback
                // or without it.
                cda.selectedPosition = -1;
                llCopy.setVisibility(View.GONE);
                if (cda.listener != null) {
                    // 打开举报弹窗
                    ((com.tormetra.deepvideoAIgenerator.ui.HistoryDialogueListener) cda.listener).onReport(item);
                }
                break;
            case 1:
                SceneModeAdapter sm = (SceneModeAdapter) source;
                TextView holder = (TextView) data;
                TextView tv = (TextView) field;
                // The date range picker is opened with the scene adapter's context, and both
                // TextViews are handed to the CallbackAdapter that receives its result.
                PlaybackStats.pickDateRange(sm.context,new CallbackAdapter(holder,5,tv));
                break;
            default:
                AiChatFragment cf = (AiChatFragment) source;
                PopReminder remindFragment = (PopReminder) data;
                Context context = (Context) field;
                // The remind popup and the context come from the fields in that order.
                cf.onSettingsClick(remindFragment,context);
                break;
        }
    }
}
