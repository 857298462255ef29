package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.ChatSessionListEntity;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * Rows of one date group in the chat session drawer: one line per session, showing its title.
 * A tap opens the session and a long press opens its tool popup, both through listener.
 */
public final class ChatSessionAdapter extends BaseRecyclerAdapter<ChatSessionListEntity> {
    public final OnChatSessionActionListener listener;

    public ChatSessionAdapter(Context context, OnChatSessionActionListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Rows are a single line of text, so they are built in code instead of inflated; getLayoutId
     * is not used.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView titleView = new TextView(parent.getContext());
        titleView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setMinHeight(padding * 4); // 48 dp, a finger's size
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        return new BaseViewHolder(titleView);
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
    public void bindItem(BaseViewHolder holder, ChatSessionListEntity session, int position) {
        ((TextView) holder.itemView).setText(session.firstAnswer);
        holder.itemView.setOnClickListener(new SessionClickListener(this, session));
        holder.itemView.setOnLongClickListener(new SessionLongClickListener(this, session, holder));
    }

    public interface OnChatSessionActionListener {
        void onItemClick(ChatSessionListEntity session);

        void onItemLongClick(ChatSessionListEntity session, View view);
    }
}
