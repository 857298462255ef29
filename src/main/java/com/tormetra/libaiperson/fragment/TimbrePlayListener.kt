/*
 * Plays a timbre's sample when it is chosen in the sound list, and pauses playback when the choice
 * is cleared. The bean's audio URL goes to AudioPlayer.playUrl together with an ActivityUiTask and
 * a PlayErrorListener, each bound to the fragment and the chosen position.
 */
package com.tormetra.libaiperson.fragment

import ai.person.adapter.SoundAdapter
import com.tormetra.libaiperson.entities.AiPreCharacterEntity
import com.tormetra.libaiperson.manager.AudioPlayer

/**
 * 播放监听
 */
class TimbrePlayListener(private val fragment: DallaVoMakeFragment) : SoundAdapter.SoundListener {
    override fun onSoundSelected(bean: AiPreCharacterEntity.ResultBean.TimbreListBean, position: Int) {
        // 播放音频
        val audioUrl = bean.audioUrl
        AudioPlayer.playUrl(
            audioUrl,
            ActivityUiTask(fragment, position),
            PlayErrorListener(fragment, position)
        )
    }

    override fun onSoundCleared() {
        // 音频停止
        AudioPlayer.pause()
    }
}
