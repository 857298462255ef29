/*
 * Handles a click on a video row's preview icon outside selection mode. It reports action 1 for
 * the video, with an empty string, to the adapter's guide listener. It then swaps the two icons:
 * showView is shown with the selected drawable, and hideView is reset to the normal drawable and
 * hidden.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaHistoryFragment;

public final class VideoToggleListener implements View.OnClickListener {
    public final VideoListAdapter2 adapter;
    public final ImageView hideView;
    public final VideoDetailEntity video;
    public final ImageView showView;

    public VideoToggleListener(VideoListAdapter2 adapter, ImageView hideView,
                               VideoDetailEntity video, ImageView showView) {
        this.adapter = adapter;
        this.hideView = hideView;
        this.video = video;
        this.showView = showView;
    }

    @Override
    public final void onClick(View v) {
        // In selection mode the click does nothing here.
        if (!adapter.inSelectMode) {
            // A hidden hideView means this row's icons have already been swapped, so repeat clicks
            // return early without reporting again.
            if (hideView.getVisibility() == View.GONE) {
                return;
            }

            // Requires guideListener to be an MivoViaHistoryFragment. The icons swap only when a
            // guideListener is set, and only after the action has been reported.
            if (adapter.guideListener != null) {
                ((MivoViaHistoryFragment) adapter.guideListener).reportVideoAction(1, video, "");
                showView.setImageDrawable(adapter.context.getDrawable(R.drawable.ic_video_item_preview_sel));
                showView.setVisibility(View.VISIBLE);
                hideView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_video_item_preview_nor));
                hideView.setVisibility(View.GONE);
            }
        }
    }
}
