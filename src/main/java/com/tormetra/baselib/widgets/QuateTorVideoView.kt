/*
 * Shows a looping video over a cover image, with cached-file lookup and background download for
 * remote sources. playVideo and playTaskVideo store the requested path, cover and volume settings
 * first, then choose a local file or stream the URL and register this view as listener. onPrepared
 * applies that stored state once the player is ready. loadCover, seekTo, resumeVideo and
 * clearVideo act on the same VideoView and cover ImageView, so the latest play call sets what they
 * work on.
 */
package com.tormetra.baselib.widgets

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.support.v4.media.PhotoViewListener
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import app.wellevex.work.ResultTasks.DownloadInterceptor
import app.binding.VideoBinding
import com.tormetra.baselib.R
import com.tormetra.baselib.entities.TaskEntity
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.utils.AppDirUtils
import com.tormetra.baselib.utils.CommonUtils
import com.tormetra.baselib.utils.DimenUtils
import com.tormetra.baselib.utils.ImageLoader
import com.tormetra.baselib.utils.UserChecker
import java.io.File

/**
 * Looping video view with a cover image. isAiTagShow is read from the QuateTorVideoView styleable
 * attributes.
 */
class QuateTorVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {
    var uri: Uri = Uri.EMPTY
    /**
     * Holds the local file path chosen by the latest play call that had a remote URL. It is not
     * reset when the source is a plain path.
     */
    var videoFilePath = ""
    private val handler = Handler(Looper.getMainLooper())
    val videoView: VideoView
    val imgFirstFrame: ImageView
    val viewBinding: VideoBinding
    /**
     * Written by each play call and read later in onPrepared. For that reason it must be set
     * before the video source is assigned.
     */
    private var hideCoverOnPrepared = false
    /**
     * Never changed in this class, so onCompletion restarts playback whenever this view is the
     * completion listener.
     */
    private var looping = true
    var mediaPlayer: MediaPlayer? = null

    private var playing: Boolean = false
    private var volumeOn: Boolean = false
    var pathOrUrl: String = ""

    private var aiTagShow = false
    /**
     * Consumes every info event. playTaskVideo installs this only when the caller passes no
     * listener of its own.
     */
    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        return true
    }

    @get:JvmName("getIsVideoPlay")
    val isVideoPlay: Boolean get() = videoView.isPlaying

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_ai_camera_video_view, this, false)
        viewBinding = VideoBinding.bind(view)
        imgFirstFrame = viewBinding.imgFirstFrame
        videoView = viewBinding.videoView
        // isAiTagShow falls back to the field's false default when the attribute is absent.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuateTorVideoView)
        aiTagShow = typedArray.getBoolean(R.styleable.QuateTorVideoView_isAiTagShow, aiTagShow)
        // TypedArray is AutoCloseable from API 31, so close is used there and recycle on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            typedArray.close()
        } else {
            typedArray.recycle()
        }
        addView(view)
    }

    /**
     * Runs only when no caller listener was passed to a play call. A caller's listener replaces
     * this one, so the loop stops.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        if (looping) {
            if (!CommonUtils.isNetworkConnected(context)) {
                return
            }
            videoView.start()
        }
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        UserManage.reportRequestErrorDetail("QuateTorVideoView-onError", "QuateTorVideoView onError intercept", "&what=$what")
        return true
    }

    /**
     * Volume is 1.0 on both channels when volumeOn is true, and 0.0 when it is false. Playback
     * therefore starts muted under playVideo's defaults.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        mediaPlayer = mp
        val curVolume = (if (volumeOn) 1 else 0).toFloat()
        mp?.setVolume(curVolume, curVolume)
        if (hideCoverOnPrepared) {
            handler.postDelayed(hideCoverTask, 400)
        }
    }

    /**
     * Resets the cover to a blank solid colour and drops the video source. The next play call
     * therefore begins from the non-playing branch.
     */
    fun clearVideo() {
        imgFirstFrame.visibility = VISIBLE
        imgFirstFrame.setImageResource(0)
        imgFirstFrame.setBackgroundColor(context.getColor(R.color.color_121212))
        videoView.setVideoURI(null)
        videoView.stopPlayback()
        playing = false
    }

    /**
     * The settings are stored before the network check, so an offline call still changes
     * hideCoverOnPrepared and volumeOn for any player prepared later.
     */
    fun playVideo(
        pathOrUrl: String,
        hideCoverOnPrepared: Boolean = true,
        startPlay: Boolean = true,
        volumeOn: Boolean = false,
        listener: MediaPlayer.OnCompletionListener? = null
    ) {
        handler.removeCallbacks(hideCoverTask)
        this.pathOrUrl = pathOrUrl
        this.hideCoverOnPrepared = hideCoverOnPrepared
        this.volumeOn = volumeOn
        if (!CommonUtils.isNetworkConnected(context)) {
            return
        }
        if (pathOrUrl.isEmpty()) {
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
        // On a cache miss, the URL is streamed and downloaded in the background into the same file
        // key, so a later call with the same URL can play the local copy.
        if (pathOrUrl.startsWith("https", false) ||
            pathOrUrl.startsWith("http", false)
        ) {
            val filesDir = AppDirUtils.getAppFilesDir(videoView.context, "download_resources")
            val shortPathKey = AppDirUtils.getShortPathKey(pathOrUrl)
            videoFilePath = File(filesDir, shortPathKey).path
            if (UserChecker.isValid(videoFilePath)) {
                videoView.setVideoPath(videoFilePath)
            } else {
                videoView.setVideoURI(Uri.parse(pathOrUrl))
                AppDirUtils.downloadAsync(pathOrUrl, filesDir, shortPathKey, null)
            }
        } else {
            videoView.setVideoPath(pathOrUrl)
        }
        videoView.setOnPreparedListener(this)
        // Any caller listener takes the place of this view's completion handling, which also
        // disables the loop restart.
        videoView.setOnCompletionListener(listener ?: this)
        videoView.setOnErrorListener(this)
        // With startPlay false, the source and listeners are set but nothing starts. playing then
        // keeps its previous value.
        if (startPlay) {
            videoView.start()
            playing = true
        }
    }

    /**
     * Task variant: sound is always on, and the cover is never hidden on prepare. It never calls
     * start itself. A non-empty videoPath from the task that passes the PhotoViewListener.fileExists check is played
     * directly. Otherwise the URL is streamed and downloaded with a DownloadInterceptor for that
     * task.
     */
    fun playTaskVideo(
        pathOrUrl: String,
        taskId: String,
        listener: MediaPlayer.OnCompletionListener? = null,
        onInfo: MediaPlayer.OnInfoListener? = null
    ) {
        handler.removeCallbacks(hideCoverTask)
        this.pathOrUrl = pathOrUrl
        this.hideCoverOnPrepared = false
        this.volumeOn = true
        if (!CommonUtils.isNetworkConnected(context)) {
            return
        }
        if (pathOrUrl.isEmpty()) {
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
        if (pathOrUrl.startsWith("https", false) ||
            pathOrUrl.startsWith("http", false)
        ) {
            // The local copy is looked up through the task's stored videoPath, not through the
            // download_resources key. The key is used only as the download target.
            val filesDir = AppDirUtils.getAppFilesDir(videoView.context, "download_resources")
            val shortPathKey = AppDirUtils.getShortPathKey(pathOrUrl)
            val aiTaskEntity: TaskEntity = UserManage.getTaskById(taskId)
            val videoPath = UserManage.getTaskById(taskId).videoPath
            if (!TextUtils.isEmpty(videoPath) && PhotoViewListener.fileExists(videoPath)) {
                videoFilePath = aiTaskEntity.videoPath
                videoView.setVideoPath(videoFilePath)
            } else {
                videoView.setVideoURI(Uri.parse(pathOrUrl))
                AppDirUtils.downloadAsync(pathOrUrl, filesDir, shortPathKey, DownloadInterceptor(aiTaskEntity))
            }
        } else {
            videoView.setVideoPath(pathOrUrl)
        }
        videoView.setOnPreparedListener(this)
        videoView.setOnCompletionListener(listener ?: this)
        // A caller's info listener replaces the default one that consumes every event.
        videoView.setOnInfoListener(onInfo ?: this)
        videoView.setOnErrorListener(this)
    }

    private val hideCoverTask = Runnable {
    }

    /**
     * The value goes straight to both seekTo overloads, which take milliseconds. Once a player is
     * prepared on API 26 and up, SEEK_CLOSEST seeks to the nearest frame rather than the nearest
     * sync frame.
     */
    fun seekTo(second: Int) {
        if (mediaPlayer == null) {
            videoView.seekTo(second)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer?.seekTo(second.toLong(), MediaPlayer.SEEK_CLOSEST)
            } else {
                videoView.seekTo(second)
            }
        }
    }

    /**
     * Same as playVideo with its defaults: the cover hides on prepare, playback starts at once and
     * sound is muted.
     */
    fun prepareVideo(pathOrUrl: String) {
        playVideo(pathOrUrl)
    }

    /**
     * Same as prepareVideo except that sound is on.
     */
    fun play(pathOrUrl: String) {
        playVideo(pathOrUrl, true, true, true)
    }

    /**
     * Remote string covers are cached under "ai_video_clip". On a miss, the image loads from the
     * URL while a background download fills the cache. Any other string or object goes straight to
     * ImageLoader.
     */
    fun loadCover(obj: Any) {
        imgFirstFrame.visibility = VISIBLE
        if (obj is String) {
            if (obj.startsWith("http", false)) {
                val aiClipFilesDirectory = AppDirUtils.getAppFilesDir(context, "ai_video_clip")
                val shortPathKey = AppDirUtils.getShortPathKey(obj)
                val coverFile = File(aiClipFilesDirectory, shortPathKey)
                if (coverFile.exists()) {
                    ImageLoader.load(context, imgFirstFrame, coverFile, true)
                } else {
                    AppDirUtils.downloadAsync(obj, aiClipFilesDirectory, shortPathKey, null)
                    ImageLoader.load(context, imgFirstFrame, obj, true)
                }
            } else {
                ImageLoader.load(context, imgFirstFrame, obj, true)
            }
        } else {
            ImageLoader.load(context, imgFirstFrame, obj, true)
        }
    }

    /**
     * When the video is already playing, resume runs before start; otherwise hideCoverTask is
     * scheduled 400 ms ahead. start is called in both cases.
     */
    fun resumeVideo() {
        if (isVideoPlay) {
            videoView.resume()
        } else {
            handler.postDelayed(hideCoverTask, 400)
        }
        videoView.start()
    }

    /**
     * Hands layout placement within the given ConstraintLayout to DimenUtils, passing this view
     * and the two sides.
     */
    fun constrainTo(
        containerView: ConstraintLayout,
        startSide: Int,
        endSide: Int
    ) {
        DimenUtils.constrainTo(containerView, this, startSide, endSide, true)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
