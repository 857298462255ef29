/*
 * Plays a timbre's sample audio from its URL when it is chosen in the sound list, and pauses
 * playback when the choice is cleared. The completion and error listeners receive the activity and
 * the item position.
 */
package app.dallavo.make

import com.tormetra.libaiperson.DallaVoMakeActivity
import com.tormetra.libaiperson.entities.AiPreCharacterEntity
import com.tormetra.libaiperson.manager.AudioPlayer
import ai.person.adapter.SoundAdapter

/** 音色点击后试听 */
class TimbreClickListener(
    private val activity: DallaVoMakeActivity
) : SoundAdapter.SoundListener {

    override fun onSoundSelected(bean: AiPreCharacterEntity.ResultBean.TimbreListBean, position: Int) {
        val audioUrl = bean.audioUrl
        // 播放音频
        AudioPlayer.playUrl(
            audioUrl,
            PreSoundPlayCompletionListener(activity, position),
            PreSoundPlayErrorListener(activity, position)
        )
    }

    override fun onSoundCleared() {
        AudioPlayer.pause()
    }
}
