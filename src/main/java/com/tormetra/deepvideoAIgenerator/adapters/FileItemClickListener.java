/*
 * Forwards a click on a file item to the adapter's listener.onFileOpen when a listener is set, and
 * otherwise does nothing.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.ChatFileEntity;

/**
 * 文档点击回调事件
 * */
public final class FileItemClickListener implements View.OnClickListener {
    public final ChatFileAdapter adapter;

    /**
     * The file and position arguments are not stored, so onFileOpen receives no item information.
     */
    public FileItemClickListener(ChatFileAdapter adapter, ChatFileEntity file, int position) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onFileOpen();
        }

    }
}
