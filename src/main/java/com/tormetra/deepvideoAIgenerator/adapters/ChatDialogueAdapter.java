/*
 * Binds chat dialogue entities into list rows that show the question, a formatted timestamp and a
 * tag, with a button strip visible only on the row whose position equals selectedPosition. Each
 * bind gives the row fresh listener objects for long click, item click, copy and more. Each
 * listener receives this adapter, plus the row's position or its entity, so all of them work
 * against the same adapter instance.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.deepvideoAIgenerator.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ChatDialogueAdapter extends BaseRecyclerAdapter {
    public DialogueListener listener;
    /**
     * Index of the row whose button strip is shown; -1 matches no position, so every strip starts
     * hidden.
     */
    public int selectedPosition = -1;

    public ChatDialogueAdapter(Context context) {
        super(context);
    }

    @Override
    public final int getLayoutId(int viewType) {
        // The same layout resource is returned for every view type.
        return 2131558606;
    }

    @Override
    public final void bindItem(BaseViewHolder viewHolder, Object itemData, int pos) {
        ChatDialogueEntity data = (ChatDialogueEntity) itemData;

        TextView tvName = (TextView) viewHolder.findView(R.id.tv_name);
        TextView tvDate = (TextView) viewHolder.findView(R.id.tv_date);
        TextView tvContent = (TextView) viewHolder.findView(R.id.tv_content);

        View llBtns = (LinearLayout) viewHolder.findView(R.id.ll_btns);
        View btnCopy = (TextView) viewHolder.findView(R.id.btn_copy);
        View btnMore = (TextView) viewHolder.findView(R.id.btn_more);

        TextView chatTag = (TextView) viewHolder.findView(R.id.tv_tag);

        // 仅选中的条目显示操作按钮
        llBtns.setVisibility(selectedPosition == pos ? View.VISIBLE : View.GONE);

        tvName.setText(data.getQuestion());

        // 将时间戳转换为日期时间显示
        long timestamp = data.getTimestamp(); // 获取对话产生的时间戳
        // A new formatter is built on each bind; HH gives 24-hour time, so 3 pm shows as 15.
        SimpleDateFormat sdff = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());
        // The timestamp is read as milliseconds since the epoch, as the Date constructor requires.
        String formattedDate = sdff.format(new Date(timestamp));

        tvName.setText(data.getQuestion());
        tvDate.setText(formattedDate);

        String tag = data.getChatTag();
        chatTag.setText(tag);

        // pos is captured at bind time, so the listener reports the position the row had when it
        // was last bound.
        viewHolder.itemView.setOnLongClickListener(new PositionLongClickListener(this, pos));

        viewHolder.itemView.setOnClickListener(new ItemClickHandler(this, 2, data));

        btnCopy.setOnClickListener(new ChatClickListener(this, llBtns, data, 0));

        btnMore.setOnClickListener(new MultiActionClickListener(this, llBtns, data, 0));
    }

    @Override
    public final int[] getItemMargins() {
        // An empty array hands the base adapter no margin values.
        return new int[0];
    }

    public interface DialogueListener {
    }
}
