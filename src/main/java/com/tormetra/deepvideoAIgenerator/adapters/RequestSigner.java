/*
 * Click handler for one history video item. While the adapter is in select mode, clicks do
 * nothing; otherwise, if a guide listener is set, it opens a PopHistoryTools popup anchored on the
 * clicked view, wired to a VideoDeleteListener for this video.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.deepvideoAIgenerator.pop.PopHistoryTools;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaHistoryFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoDeleteListener;

public final class RequestSigner implements View.OnClickListener {
    public final VideoListAdapter2 owner;
    public final VideoDetailEntity videoDetail;

    public RequestSigner(VideoListAdapter2 owner, VideoDetailEntity videoDetail) {
        this.owner = owner;
        this.videoDetail = videoDetail;
    }

    @Override
    public final void onClick(View view) {
        if (owner.inSelectMode) return;
        VideoListAdapter2.OnGuideListener listener = owner.guideListener;
        // With no guide listener the click is ignored; each click stores its new popup in
        // historyPopup, replacing whatever the fragment held.
        if (listener != null) {
            // The listener must be an MivoViaHistoryFragment, or this cast throws. The popup is
            // stored on the fragment.
            MivoViaHistoryFragment fragment = (MivoViaHistoryFragment) listener;
            (fragment.historyPopup = new PopHistoryTools(fragment.fragmentActivity,
                    new VideoDeleteListener(fragment, videoDetail, view, 1))).showPopupWindow(view);
        }
    }
}
