package com.tormetra.libaiperson.fragment

import android.media.MediaPlayer

/**
 * A timbre preview finished playing: its row on the AI person page leaves the playing state.
 */
class ActivityUiTask(
    private val fragment: DallaVoMakeFragment,
    private val position: Int
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        fragment.preSoundAdapter.stopPlaying(position)
    }
}
