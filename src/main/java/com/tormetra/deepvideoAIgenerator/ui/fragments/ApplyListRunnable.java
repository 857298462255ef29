/*
 * Loads the chat records for one context id from the fragment's record DAO and switches the page
 * on whether any came back. With records it stores them, saves the chat id and shows the first
 * page. With none it turns off pull-to-refresh and shows the empty layout.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.View;

import java.util.ArrayList;

/**
 * 处理查询数据
 */
public final class ApplyListRunnable implements Runnable {
    public final AiChatFragment fragment;
    public final String keyword;

    public ApplyListRunnable(AiChatFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        // keyword is used as the context id; the DAO must return a list, not null, because size()
        // is called on it at once.
        ArrayList chatDialogues = fragment.chatRecordDao.getByContextId(keyword);
        int size = chatDialogues.size();
        if (size != 0) {
            fragment.binding.emptyLayout.setVisibility(View.GONE);
            fragment.binding.messageList.setVisibility(View.GONE);
            // The records are stored and the chat id saved before addNextPageChatData(true) is
            // asked for the page.
            fragment.records = chatDialogues;
            fragment.saveCurrentChatId();
            fragment.addNextPageChatData(true);
        } else {
            fragment.binding.refreshLayout.setEnabled(false);
            fragment.binding.emptyLayout.setVisibility(View.VISIBLE);
            fragment.binding.messageList.setVisibility(View.VISIBLE);
        }
    }
}
