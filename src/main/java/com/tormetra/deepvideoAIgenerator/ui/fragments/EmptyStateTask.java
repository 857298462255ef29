package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Switches the chat screen to its empty state: clears the file list, hides all three lists and the
 * loading view, and shows the empty image.
 */
public final class EmptyStateTask implements Runnable {
    public final ChatFragment2 fragment;

    public EmptyStateTask(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.fileAdapter.setNewData(new ArrayList<>());
        ((RecyclerView) fragment.binding.chatList).setVisibility(View.GONE);
        ((RecyclerView) fragment.binding.historyList).setVisibility(View.GONE);
        ((RecyclerView) fragment.binding.fileList).setVisibility(View.GONE);
        fragment.binding.emptyImage.setVisibility(View.VISIBLE);
        fragment.binding.emptyImage.setImageResource(2131757812);
        fragment.binding.loadingView.setVisibility(View.GONE);
        // The send button stays enabled only while the input holds text. Otherwise it is tinted
        // and disabled, and the hint is hidden.
        if (!TextUtils.isEmpty(fragment.inputView.getInputContent())) {
            fragment.binding.sendButton.setImageTintList(null);
            fragment.binding.sendButton.setEnabled(true);
        } else {
            android.support.v4.media.u1fec_2.䋎(fragment.activity, 2131099849, fragment.binding.sendButton);
            fragment.binding.sendButton.setEnabled(false);
            fragment.binding.hintText.setVisibility(View.GONE);
        }
    }
}
