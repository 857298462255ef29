/*
 * Handles clicks for two adapters, with the adapter picked by the action code given at
 * construction. Action 0 belongs to a ChatDialogueAdapter: it clears the adapter's selection and
 * hides the passed layout, and when a listener is set it shows a tip popup of type 5 on the
 * hosting HistoryActivity, wired to a HistoryDeleteTipListener for the clicked entry. Any other
 * action belongs to a SceneModeAdapter: it calls PlaybackStats.pickDateRange with a
 * CallbackAdapter built from two text views.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.pop.PopPublicTipWindow;
import com.tormetra.deepvideoAIgenerator.ui.HistoryActivity;
import com.tormetra.deepvideoAIgenerator.ui.HistoryDialogueListener;

import adapter.BaseRecyclerAdapter;
import app.wellevex.work.CallbackAdapter;

public final class ChatClickListener implements View.OnClickListener {
    public final BaseRecyclerAdapter adapter;
    public final Object data;
    public final int action;
    public final View view;

    public ChatClickListener(BaseRecyclerAdapter baseRecyclerAdapter, View view, Object object, int i) {
        action = i;
        adapter = baseRecyclerAdapter;
        this.view = view;
        data = object;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                ChatDialogueAdapter adapter = ((ChatDialogueAdapter) this.adapter);
                LinearLayout layout = (LinearLayout) view;
                ChatDialogueEntity item = (ChatDialogueEntity) data;

                // Resets selectedPosition to -1, a value no adapter position can take, and hides
                // the passed layout straight away.
                adapter.selectedPosition = -1;
                layout.setVisibility(View.GONE);
                if (adapter.listener != null) {
                    // Casts the adapter's listener to HistoryDialogueListener. A listener of any other
                    // type throws ClassCastException.
                    HistoryActivity activity = ((HistoryDialogueListener) adapter.listener).host;
                    PopPublicTipWindow popPublicTipWindow = new PopPublicTipWindow(activity, 5);
                    popPublicTipWindow.listener = new com.tormetra.deepvideoAIgenerator.ui.HistoryDeleteTipListener(activity,
                            5, item);
                    popPublicTipWindow.showPopupWindow();
                }
                return;
            }
            default: {
                SceneModeAdapter adapter = ((SceneModeAdapter) this.adapter);
                TextView textView1 = (TextView) view;
                // In this branch data holds a second TextView rather than an entity, and view
                // holds the first; both go to the CallbackAdapter with code 5.
                TextView textView2 = (TextView) data;

                PlaybackStats.pickDateRange(adapter.context, new CallbackAdapter(textView1, 5, textView2));
            }
        }
    }
}
