package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.tormetra.baselib.entities.ChatPicEntity;
import com.tormetra.deepvideoAIgenerator.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * The pictures attached to the next chat question, shown in a row above the input. Each shows its
 * local file and a delete button that drops it from the list.
 */
public final class ChatPicAdapter extends BaseRecyclerAdapter<ChatPicEntity> {

    /** Hears taps on a picture, its delete button and the upload button of the row. */
    public interface PicListener {
        void onPicClick(ChatPicEntity pic, int position);

        void onPicDelete(ChatPicEntity pic);

        void onUploadClick(View view);
    }

    public PicListener listener;

    public ChatPicAdapter(FragmentActivity context) {
        super(context);
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_chat_pic;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, ChatPicEntity item, int position) {
        ImageView picView = (ImageView) holder.findViewById(R.id.iv_chat_pic);
        ImageView deleteView = (ImageView) holder.findViewById(R.id.iv_chat_pic_delete);
        Glide.with(context).load(item.picPath).into(picView);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = items.indexOf(item);
                if (index >= 0) {
                    removeItem(index);
                }
            }
        });
    }
}
