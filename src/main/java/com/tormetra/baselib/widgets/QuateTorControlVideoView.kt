/*
 * Shows a video with a cover image, a play icon and a volume control, and keeps a persisted user
 * flag saying whether the user last chose to play or pause. loadVideo picks a cached local file or
 * the remote URL, registers this view as the player's listener, and either starts playback or
 * shows the cover, depending on that flag. Taps go through onClick to the shared startPlayback or
 * to pauseVideo, and both write the flag back through UserManage. onPrepared then hands the
 * MediaPlayer to the volume widget and applies the audio setting.
 */
package com.tormetra.baselib.widgets

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import app.binding.VolumeBinding
import com.tormetra.baselib.R
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.utils.AppDirUtils
import com.tormetra.baselib.utils.CommonUtils
import com.tormetra.baselib.utils.UserChecker
import java.io.File

/**
 * Acts as its own prepared, completion, error and click listener, so one instance handles the
 * whole player lifecycle of its inner VideoView.
 */
class QuateTorControlVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener, View.OnClickListener {
    /**
     * Optional hook. startPlayback calls it when playback starts from a non-playing state, and
     * loadVideo calls it when it starts playback automatically.
     */
    var onVideoPlayedCallback: OnVideoPlayedCallback? = null
    /**
     * Tracks what the user asked for, not the player state. loadVideo sets it true even when it
     * only shows the cover.
     */
    private var playing: Boolean = false
    private val handler = Handler(Looper.getMainLooper())
    val videoView: VideoView
    private val imgFirstFrame: ImageView
    private val imgPlay: ImageView
    val viewBinding: VolumeBinding
    /**
     * Defaults to false, so completion rewinds to the start and shows the cover unless a caller
     * turns looping on.
     */
    var looping = false
    var mediaPlayer: MediaPlayer? = null
    /**
     * Read in onPrepared to choose full or zero volume. loadVideo sets it true on every call.
     */
    var audioEnabled = false

    /**
     * Java callers see getIsVideoPlay. The value is read live from the VideoView on each access.
     */
    @get:JvmName("getIsVideoPlay")
    val isVideoPlay: Boolean
        get() = videoView.isPlaying

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching, so the binding wraps the inflated root before addView
        // attaches it.
        val view = inflater.inflate(R.layout.layout_ai_box_control_video_view, this, false)
        viewBinding = VolumeBinding.bind(view)
        imgFirstFrame = viewBinding.imgFirstFrame
        imgPlay = viewBinding.imgPlay
        videoView = viewBinding.videoView
        imgFirstFrame.setOnClickListener(this)
        videoView.setOnClickListener(this)
        addView(view)
    }

    /**
     * Audio is enabled before the network check, so it stays on even when the call returns early.
     * With no connection, or with an empty path, no source or listeners are set.
     */
    fun loadVideo(pathOrUrl: String) {
        viewBinding.aiVolume.setImageResource(R.mipmap.pay_audio)
        handler.removeCallbacks(hideTask)
        audioEnabled = true
        if (!CommonUtils.isNetworkConnected(context)) {
            return
        }
        if (TextUtils.isEmpty(pathOrUrl)) {
            if (videoView.isPlaying) {
                videoView.stopPlayback()
            }
            return
        }
        if (playing) {
            videoView.pause()
        } else {
            if (videoView.isPlaying) {
                videoView.start()
            }
        }
        // Remote URLs are checked first against a local copy in "download_resources", named by
        // getShortPathKey. The URL is streamed only when UserChecker rejects that path.
        if (pathOrUrl.startsWith("https", false) || pathOrUrl.startsWith(
                "http",
                false
            )
        ) {
            val filesDir =
                AppDirUtils.getAppFilesDir(videoView.context, "download_resources")
            val shortPathKey = AppDirUtils.getShortPathKey(pathOrUrl)
            val tempFile = File(filesDir, shortPathKey)
            if (UserChecker.isValid(tempFile.path)) {
                videoView.setVideoPath(tempFile.path)
                val path = tempFile.path
            } else {
                videoView.setVideoURI(Uri.parse(pathOrUrl))
            }
        } else {
            videoView.setVideoPath(pathOrUrl)
        }
        videoView.setOnPreparedListener(this)
        videoView.setOnCompletionListener(this)
        videoView.setOnErrorListener(this)

        // The persisted flag decides autoplay. After pauseVideo stores false, later loads show the
        // cover and play icon instead of starting.
        if (UserManage.getUserBean().hadIsVideoPlay) {
            videoView.start()
            onVideoPlayedCallback?.let {
                it.stopAllAudio()
            }
        } else {
            imgFirstFrame.visibility = VISIBLE
            imgPlay.visibility = VISIBLE
        }

        playing = true
    }

    /**
     * Keeps the player so the volume widget can change it. With audioEnabled true, the volume is
     * 1.0 on both channels; with false, it is 0.0.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        mediaPlayer = mp
        viewBinding.aiVolume.mediaPlayer = mp
        val curVolume = (if (audioEnabled) 1 else 0).toFloat()
        mp?.setVolume(curVolume, curVolume)
        handler.postDelayed(hideTask, 400)
    }

    private val hideTask = Runnable {
    }

    /**
     * A tap on the cover always starts playback. A tap on the video toggles between pause and play
     * based on the playing field.
     */
    override fun onClick(v: View) {
        if (v == imgFirstFrame) {
            startPlayback(this)
        } else if (v == videoView) {
            if (playing) {
                pauseVideo()
            } else {
                startPlayback(this)
            }
        }
    }

    /**
     * Starts or resumes playback as a tap on the cover does.
     */
    fun startPlayback() {
        startPlayback(this)
    }

    /**
     * Stores the pause in the user bean and saves it, which turns off autoplay for later loadVideo
     * calls.
     */
    fun pauseVideo() {
        videoView.pause()
        imgPlay.visibility = VISIBLE
        playing = false
        val userBean = UserManage.getUserBean()
        userBean.hadIsVideoPlay = false
        UserManage.saveUserBean()
    }

    /**
     * A looping restart is skipped when the network is down, so the video stays on its last frame.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        if (looping) {
            if (!CommonUtils.isNetworkConnected(context)) {
                return
            }
            imgFirstFrame.visibility = GONE
            videoView.start()
        } else {
            videoView.seekTo(DEFAULT_POSITION)
            imgFirstFrame.visibility = VISIBLE
            imgPlay.visibility = VISIBLE
        }
    }

    /**
     * Returning true marks the error as handled, so VideoView shows no error dialog and does not
     * call the completion listener.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        UserManage.reportRequestErrorDetail("QuateTorVideoView-onError", "QuateTorVideoView onError intercept", "&what=$what")
        return true
    }

    companion object {
        private const val DEFAULT_POSITION = 0

        /**
         * Cancels any pending hideTask and reschedules it 400 ms out, so repeated taps leave one
         * pending run. Only a start from a non-playing state saves the play flag and stops other
         * audio.
         */
        private fun startPlayback(view: QuateTorControlVideoView) {
            view.handler.removeCallbacks(view.hideTask)
            view.handler.postDelayed(view.hideTask, 400)
            view.playing = true
            view.imgPlay.visibility = GONE
            if (view.isVideoPlay) {
                view.videoView.start()
            } else {
                view.videoView.start()
                val userBean = UserManage.getUserBean()
                userBean.hadIsVideoPlay = true
                UserManage.saveUserBean()
                view.onVideoPlayedCallback?.stopAllAudio()
            }
        }
    }

    interface OnVideoPlayedCallback {
        fun stopAllAudio()
    }
}
