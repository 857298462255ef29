/*
 * Click handler for a chat reply's regenerate control: it asks the chat adapter's listener to
 * regenerate the bound dialogue entity.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.utils.ClickUtils;

public final class RefreshClickListener implements View.OnClickListener {
    public final ChatDialogueAdapter3 adapter;
    public final ImageView imageView;
    public final ChatDialogueEntity entity;

    public RefreshClickListener(ChatDialogueAdapter3 adapter, ImageView imageView, ChatDialogueEntity entity) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // Taps that the click helper reports as too fast on this image view are only logged, so a
        // quick double tap does not request a second regeneration.
        if (ClickUtils.isFastDoubleClick(imageView)) {
            Log.d("wdc", "btnCommenRefresh_快速点击");
        } else {
            if (adapter.listener != null) {
                adapter.listener.onRegenerate(entity);
            }
        }
    }
}
