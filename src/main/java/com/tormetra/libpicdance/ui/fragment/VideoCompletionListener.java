/*
 * Restarts the fragment's preview VideoView each time playback completes, so the style preview
 * that StyleSelectedObserver starts keeps looping.
 */
package com.tormetra.libpicdance.ui.fragment;

import android.media.MediaPlayer;
import android.widget.VideoView;


public final class VideoCompletionListener
    implements MediaPlayer.OnCompletionListener
{

    public final AiZaltaRelFragment fragment;

    @Override
    public final void onCompletion(MediaPlayer mediaplayer)
    {
        ((VideoView)fragment.binding.extraView).start();
    }

    public VideoCompletionListener(AiZaltaRelFragment aipicdancefragment)
    {
        fragment = aipicdancefragment;
    }
}
