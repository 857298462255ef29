/*
 * Resets the chat fragment's attachment area to its empty state. It clears the file adapter, hides
 * three lists and one layout, and shows a fixed image in imageOne. It then sets imageTwo according
 * to whether the input box holds text.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class EmptyStateTask implements Runnable {
    public final ChatFragment2 fragment;

    public EmptyStateTask(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.fileAdapter.setData(new ArrayList<>());
        ((RecyclerView) fragment.binding.viewFour).setVisibility(View.GONE);
        ((RecyclerView) fragment.binding.viewFive).setVisibility(View.GONE);
        ((RecyclerView) fragment.binding.viewSix).setVisibility(View.GONE);
        fragment.binding.imageOne.setVisibility(View.VISIBLE);
        fragment.binding.imageOne.setImageResource(2131757812);
        fragment.binding.layoutOne.setVisibility(View.GONE);
        // With input text, imageTwo stays enabled even though there are no files, and
        // setImageTintList(null) removes the tint the other branch applies. With empty input,
        // imageTwo is tinted and disabled and textTwo is hidden.
        if (!TextUtils.isEmpty(fragment.inputView.getInputContent())) {
            fragment.binding.imageTwo.setImageTintList(null);
            fragment.binding.imageTwo.setEnabled(true);
        } else {
            android.support.v4.media.StringJsonHelper.setTintFromColor(fragment.fragmentActivity, 2131099849, fragment.binding.imageTwo);
            fragment.binding.imageTwo.setEnabled(false);
            fragment.binding.textTwo.setVisibility(View.GONE);
        }
    }
}
