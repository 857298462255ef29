/*
 * Shows chat file attachments as rows with name, formatted size and format icon, plus a bottom
 * notice when the file cannot be used. The notice is chosen by the icon first and the file length
 * second. The more button and the whole row each get a listener holding this adapter and the row's
 * entity, and the row listener also gets its position. The FileListener given to the constructor
 * is kept in a public field.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import app.ai.model.FileFormat;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.ChatFileEntity;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.R;

public final class ChatFileAdapter extends BaseRecyclerAdapter {
    public FileListener listener;

    public ChatFileAdapter(FragmentActivity context, FileListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final void bindItem(BaseViewHolder viewHolder, Object itemData, int pos) {
        ChatFileEntity data = (ChatFileEntity) itemData;
        Group gpBottom = (Group) viewHolder.findView(R.id.gp_bottom);
        ImageView ivCover = (ImageView) viewHolder.findView(R.id.ivCover);
        TextView tvName = (TextView) viewHolder.findView(R.id.tv_name);
        TextView tvSize = (TextView) viewHolder.findView(R.id.tv_size);
        TextView tvBottom = (TextView) viewHolder.findView(R.id.tv_bottom);
        View ivMore = (ImageView) viewHolder.findView(R.id.iv_more);
        viewHolder.findView(R.id.iv_delete);

        tvName.setText(data.getFileName());
        tvSize.setText(data.getFormattedFileSize());
        ivCover.setImageResource(data.getFileIcon());
        // The unsupported-format notice wins: a file whose icon equals the NPFORMAT icon gets that
        // text even if it is also empty, and the length check is never reached.
        if (data.getFileIcon() == FileFormat.NPFORMAT.icon) {
            gpBottom.setVisibility(View.VISIBLE);
            tvBottom.setText("格式暂不支持");
        } else if (FileUtils.getFileLength(data.filePath) == 0) {
            gpBottom.setVisibility(View.VISIBLE);
            tvBottom.setText("未检测到文档内容");
        } else {
            // Hiding the group here is needed because rows are recycled; without it, a row that
            // once showed a notice would keep it for a normal file.
            gpBottom.setVisibility(View.GONE);
        }

        ivMore.setOnClickListener(new ChatFileClickListener(this, data));
        viewHolder.itemView.setOnClickListener(new FileItemClickListener(this, data, pos));
    }

    @Override
    public final int getLayoutId(int viewType) {
        // One fixed layout resource is used for every view type.
        return 2131558886;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    public interface FileListener {
        void onFileOpen();

        void onFileMore();
    }
}
