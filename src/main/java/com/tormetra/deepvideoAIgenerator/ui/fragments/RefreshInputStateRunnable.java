/*
 * Resets AiChatFragment2's attachment area after use. It empties the file adapter and hides
 * listThree, listFour, the divider and imageOne, then sets imageTwo by whether the input has text.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 更新输入框内容和样式
 */
public final class RefreshInputStateRunnable implements Runnable{

    public final AiChatFragment2 fragment;

    public RefreshInputStateRunnable(AiChatFragment2 f) {
        this.fragment = f;
    }

    @Override
    public final void run() {
        fragment.fileAdapter.setData(new ArrayList<>());
        fragment.binding.listThree.setVisibility(View.GONE);
        fragment.binding.listFour.setVisibility(View.GONE);
        fragment.binding.divider.setVisibility(View.GONE);
        fragment.binding.imageOne.setVisibility(View.GONE);
        // With text, the tint is cleared and imageTwo is enabled, and textTwo is left as it is.
        // With empty or null input, the tint comes from the helper and the fixed resource id,
        // imageTwo is disabled and textTwo is hidden.
        if (!TextUtils.isEmpty(fragment.inputView.getInputContent())) {
            fragment.binding.imageTwo.setImageTintList(null);
            fragment.binding.imageTwo.setEnabled(true);
            return;
        }
        ImageView imageView2 = fragment.binding.imageTwo;
        android.support.v4.media.StringJsonHelper.setTintFromColor(fragment.fragmentActivity, 2131099849, imageView2);
        fragment.binding.imageTwo.setEnabled(false);
        fragment.binding.textTwo.setVisibility(View.GONE);
    }
}
