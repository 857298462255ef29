/*
 * Handles a playback error for one sound item: unless the activity is finishing, it shows a toast
 * asking the user to check the network and stops that item in the fragment's preview sound
 * adapter.
 */
package com.tormetra.libaiperson.fragment;

import android.media.MediaPlayer;
import android.widget.Toast;

import ai.person.adapter.SoundAdapter;

public final class PlayErrorListener implements MediaPlayer.OnErrorListener {
    public final DallaVoMakeFragment fragment;
    public final int position;

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        DallaVoMakeFragment fragment = this.fragment;
        int position = this.position;
        if (!fragment.getFragmentActivity().isFinishing()) {
            Toast.makeText(fragment.getFragmentActivity(), "请检查网络后重试播放", Toast.LENGTH_SHORT).show();
            SoundAdapter soundAdapter = fragment.preSoundAdapter;
            soundAdapter.stopPlaying(position);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }

    public PlayErrorListener( DallaVoMakeFragment dallaVoMakeFragment, int position) {
        this.fragment=dallaVoMakeFragment;
        this.position=position;
    }
}
