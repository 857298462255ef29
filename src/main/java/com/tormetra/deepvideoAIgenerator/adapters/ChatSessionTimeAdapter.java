/*
 * Builds the session drawer's outer list. Each row is a vertical LinearLayout built in code,
 * holding a date label and a nested RecyclerView. bindItem puts group.time in the label and gives
 * the nested list a new ChatSessionAdapter over a copy of the group's sessions. The same listener
 * goes to every inner adapter, so taps and long presses from every group reach one place.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.ChatSessionTimeListEntity;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * The chat session drawer: one block per date group ("今天", "30天内", "yyyy年MM月"), each a label
 * over the group's sessions. Session taps and long presses go to listener.
 */
public final class ChatSessionTimeAdapter extends BaseRecyclerAdapter<ChatSessionTimeListEntity> {
    /**
     * Kept only to hand on to each group's inner ChatSessionAdapter; this adapter handles no taps
     * itself.
     */
    public final ChatSessionAdapter.OnChatSessionActionListener listener;

    public ChatSessionTimeAdapter(Context context, ChatSessionAdapter.OnChatSessionActionListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * A group is a label above a nested list, built in code; getLayoutId is not used.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        LinearLayout group = new LinearLayout(ctx);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 12 dp converted to pixels for the current density, e.g. 24 px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        TextView timeView = new TextView(ctx);
        // No bottom padding, so the label sits right above its first session row, which has its
        // own 12 dp padding.
        timeView.setPadding(padding, padding, padding, 0);
        group.addView(timeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView sessionList = new RecyclerView(ctx);
        sessionList.setLayoutManager(new LinearLayoutManager(ctx, RecyclerView.VERTICAL, false));
        // The inner list does not scroll on its own; it moves with the outer drawer list.
        sessionList.setNestedScrollingEnabled(false);
        group.addView(sessionList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(group);
    }

    @Override
    public int getLayoutId(int viewType) {
        return 0;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public void bindItem(BaseViewHolder holder, ChatSessionTimeListEntity group, int position) {
        LinearLayout root = (LinearLayout) holder.itemView;
        ((TextView) root.getChildAt(0)).setText(group.time);
        // A new inner adapter on every bind, so a recycled group row never keeps the sessions of
        // the group it showed before.
        ChatSessionAdapter sessionAdapter = new ChatSessionAdapter(context, listener);
        sessionAdapter.items = new java.util.ArrayList<>(group.chatSessionList);
        ((RecyclerView) root.getChildAt(1)).setAdapter(sessionAdapter);
    }
}
