/*
 * Shows a recorded video for the person-correction step and, on confirmation, compresses it with
 * an ffmpeg command before handing off further work. The companion launch method puts the video
 * path and two flags into Intent extras, and initData reads them back. createContentView inflates
 * the layout by hand and wraps its children in a binding object. initView and initData read that
 * binding, so they rely on createContentView having assigned it first. All taps go through
 * onClick: the first frame or play icon starts playback, a tap on the video toggles pause, and the
 * confirm text starts compression on the manager's executor.
 */
package com.tormetra.libaiperson.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.support.v4.media.PhotoViewListener
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.AppContextHolder
import binding.DallaVoCorrectBinding
import app.callback2.VideoCompletionListener
import com.tormetra.baselib.base.BaseBindActivity
import com.tormetra.baselib.base.BasePresenter
import com.tormetra.baselib.mgr.FfmpegCommandTask
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.mgr.VideoProcessManage
import com.tormetra.baselib.pop.LoadingRobotPopView
import com.tormetra.baselib.utils.ClickUtils
import com.tormetra.baselib.utils.FileUtils
import com.tormetra.baselib.utils.FuncAccessGate
import com.tormetra.baselib.utils.FunnelEventReporter
import com.tormetra.libaiperson.R
import app.ai.callback.AiViewModelFactory
import app.ai.model.HomeTab
import app.dallavo.playback.OnPreparedHandler
import playback.PlaybackCallback
import playback.PopStateListener
import app.tasks.DispatchListener
import com.tormetra.libaiperson.vm.DallaVoCorrectViewModel as AiPersonCorrectViewModel
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.Executors

/**
 * 人物校正
 */
class DallaVoCorrectActivity : BaseBindActivity<BasePresenter>() {
    /**
     * Set from the KEY_VIDEO_URL extra in initData and may be null when the extra is absent; a
     * null path makes the confirm branch do nothing after reporting its event.
     */
    @JvmField var videoPath: String? = ""
    /**
     * Taken from the Intent; it decides the effects panel's visibility and is passed to the
     * compression task.
     */
    private var openEffects = false
    private lateinit var videoView: VideoView
    lateinit var imgFirstFrame: ImageView
    lateinit var imgPlay: ImageView
    lateinit var viewModel: AiPersonCorrectViewModel
    @JvmField var loadingPopup: LoadingRobotPopView? = null
    /**
     * Only taps on the video itself flip this. It starts false, so the first such tap pauses
     * playback and shows the play icon.
     */
    private var paused = false
    private lateinit var imgPageClose: ImageView
    private lateinit var tvBackRecord: TextView
    private lateinit var tvClickBorn: TextView
    private var eventReporter: FunnelEventReporter? = null
    /**
     * Written on a background thread in initData and read on the UI thread once the result is
     * posted back.
     */
    @JvmField var frameBitmap: Bitmap? = null
    override fun onClick(v: View) {
        super.onClick(v)
        // A fast repeated click is dropped before any branch runs, so no action starts twice.
        if (ClickUtils.isFastClick(v)) {
            return
        }
        if (v == imgPageClose || v == tvBackRecord) {
            finish()
        } else if (v == imgFirstFrame || v == imgPlay) {
            if (videoView.isPlaying) {
            }
            // Playback takes the path straight from the Intent extra rather than from the
            // videoPath field.
            val videoPath = intent.getStringExtra(KEY_VIDEO_URL)
            videoView.setVideoPath(videoPath)
            // Both listeners are attached before start() so that they see this playback's prepare
            // and completion events.
            videoView.setOnPreparedListener(OnPreparedHandler(this))
            videoView.setOnCompletionListener(VideoCompletionListener(this, 6))
            videoView.start()
        } else if (v == videoView) {
            // Example: playing, then a tap gives paused=true with the icon visible; a second tap
            // resumes playback and hides the icon.
            if (paused) {
                videoView.start()
                imgPlay.visibility = View.GONE
                paused = false
            } else {
                imgPlay.visibility = View.VISIBLE
                videoView.pause()
                paused = true
            }
        } else if (v == tvClickBorn) {
            eventReporter?.reportFunnelEvent(
                8,
                FunnelEventReporter.funnelId1943
            )
            val context = WeakReference<Context>(this).get()
            // When the gate check returns true, the handler returns here, and no popup or
            // compression follows.
            if (FuncAccessGate.checkFuncUsable(HomeTab.AI_PERSON.id)) {
                return
            }
            val videoPath = this.videoPath
            if (videoPath != null) {
                val popup = LoadingRobotPopView(this)
                loadingPopup = popup
                popup.showPopupWindow()
                // The dismiss listener is attached to the popup that was just shown, which is the
                // one stored in loadingPopup.
                loadingPopup?.setOnDismissListener(PopStateListener(this))
                val videoProcessManage = VideoProcessManage.getInstance()
                val activity = AppContextHolder.getCurrentActivity()
                val listener = DispatchListener(13, this)
                // The output goes in the source's directory. For "/a/b/clip.mp4" with a file name
                // of clip.mp4, the index is 4, the directory is "/a/b/", and the output is
                // "/a/b/compress_clip.mp4". Without a separator, the directory is empty and the
                // output name is relative.
                val index = videoPath.lastIndexOf(File.separator)
                var compressDir = ""
                if (index != -1) {
                    compressDir = videoPath.substring(0, index + 1)
                }
                val compressVideoPath = compressDir + "compress_" + FileUtils.getFileName(
                    videoPath
                )
                val outputFileTmp = File(compressVideoPath)
                // A leftover output from an earlier run is removed. The command has no -y flag,
                // and ffmpeg would otherwise stop to ask before overwriting.
                if (outputFileTmp.exists()) {
                    outputFileTmp.delete()
                }
                // Compression is only built and submitted when the source file exists.
                if (PhotoViewListener.fileExists(videoPath)) {
                    val bitmap = videoProcessManage.getFirstFrame(videoPath)
                    val rowPx: Int
                    val colPx: Int
                    // The target size follows the first frame's orientation. A 1920x1080 frame is
                    // wider than tall and yields scale=960:540. Portrait or square frames yield
                    // scale=540:960.
                    if (bitmap.width > bitmap.height) {
                        rowPx = 540
                        colPx = 960
                    } else {
                        colPx = 540
                        rowPx = 960
                    }
                    // The video is re-encoded as H.264 main profile, fast preset, 2000k bitrate
                    // and yuv420p, with AAC audio, into compressVideoPath.
                    val compressCommandStr = arrayOf(
                        "ffmpeg",
                        "-i", videoPath,
                        "-b:v", "2000k",
                        "-vf", String.format(Locale.CHINA, "scale=%s:%s", colPx, rowPx),
                        "-c:v", "libx264",
                        "-profile:v", "main",
                        "-preset", "fast",
                        "-c:a", "aac",
                        "-pix_fmt", "yuv420p",
                        compressVideoPath
                    )
                    // The executor is fetched and stored on the manager before submit. The !!
                    // depends on getCachedExecutor returning non-null.
                    videoProcessManage.cachedExecutor = videoProcessManage.getCachedExecutor()
                    videoProcessManage.cachedExecutor!!
                        .submit(
                            FfmpegCommandTask(
                                videoProcessManage,
                                compressCommandStr,
                                listener,
                                videoPath,
                                activity,
                                openEffects,
                                compressVideoPath,
                                outputFileTmp
                            )
                        )
                }
            }
        }
    }

    lateinit var viewBinding: DallaVoCorrectBinding
    override fun initData() {
        // These keys are the ones launch writes, so values arrive only when the screen is started
        // through launch.
        videoPath = intent.getStringExtra(KEY_VIDEO_URL)
        openEffects = intent.getBooleanExtra(KEY_VIDEO_OPEN_EFFICTS, false)
        val takeVideoType = intent.getBooleanExtra(KEY_TAKE_VIDEO_TYPE, false)
        // The effects panel is shown only when both the user setting and the Intent flag are true;
        // otherwise it is removed from layout.
        if (UserManage.isShowGreet() && openEffects) {
            viewBinding.clSpecialEffects.visibility = View.VISIBLE
        } else {
            viewBinding.clSpecialEffects.visibility = View.GONE
        }
        //加载首帧
        val videoProcessManage = VideoProcessManage.getInstance()
        // The first frame is decoded off the main thread on a fresh cached pool. The bitmap is set
        // on the UI thread, and a null result leaves the image unchanged.
        Executors.newCachedThreadPool()
            .submit(Runnable {
                frameBitmap = videoProcessManage.getFirstFrame(videoPath)
                runOnUiThread {
                    if (frameBitmap != null) {
                        imgFirstFrame.setImageBitmap(frameBitmap)
                    }
                }
            })
    }

    /**
     * The binding's views are copied into fields and this activity becomes their click listener,
     * which routes every tap into onClick.
     */
    override fun initView() {
        eventReporter = FunnelEventReporter.getInstance()
        imgPageClose = viewBinding.imgPageClose
        tvBackRecord = viewBinding.tvBackRecord
        videoView = viewBinding.videoView
        imgFirstFrame = viewBinding.imgFirstFrame
        imgPlay = viewBinding.imgPlay
        tvClickBorn = viewBinding.tvClickBorn
        imgPageClose.setOnClickListener(this)
        tvBackRecord.setOnClickListener(this)
        imgFirstFrame.setOnClickListener(this)
        videoView.setOnClickListener(this)
        imgPlay.setOnClickListener(this)
        tvClickBorn.setOnClickListener(this)
        // The ViewModel is scoped to this activity through the factory. The observer follows the
        // activity lifecycle, so results stop arriving once it is destroyed.
        viewModel = ViewModelProvider(
            this,
            AiViewModelFactory()
        )[AiPersonCorrectViewModel::class.java]
        viewModel.resultData.observe(this, PlaybackCallback(this))
    }

    override fun onRelease() {}
    override fun createPresenter(): BasePresenter {
        return BasePresenter(this)
    }

    override fun createContentView(): View {
        // The layout is inflated without a parent. Its root must be a ConstraintLayout, or the
        // cast below throws.
        val contentView = layoutInflater.inflate(R.layout.activity_ai_person_correct, null, false)
        val rootView: ConstraintLayout = contentView as ConstraintLayout
        val cardVideo: CardView = requireChildView(contentView, R.id.card_video)
        val clSpecialEffects: ConstraintLayout =
            requireChildView(contentView, R.id.cl_special_effects)
        val frameVideo: FrameLayout = requireChildView(contentView, R.id.frame_video)
        val imgFirstFrame: ImageView = requireChildView(contentView, R.id.img_first_frame)
        val imgPageClose: ImageView = requireChildView(contentView, R.id.img_page_close)
        val imgPlay: ImageView = requireChildView(contentView, R.id.img_play)
        val imgSpecialEffects1Bg: ImageView =
            requireChildView(contentView, R.id.img_special_effects1_bg)
        val imgSpecialEffects2Bg: ImageView =
            requireChildView(contentView, R.id.img_special_effects2_bg)
        val tvBackRecord: TextView = requireChildView(contentView, R.id.tv_back_record)
        val tvClickBorn: TextView = requireChildView(contentView, R.id.tv_click_born)
        val tvCorrectRemind: TextView = requireChildView(contentView, R.id.tv_correct_remind)
        val tvRemind: TextView = requireChildView(contentView, R.id.tv_remind)
        val tvRemindFace: TextView = requireChildView(contentView, R.id.tv_remind_face)
        val tvRemindLimit: TextView = requireChildView(contentView, R.id.tv_remind_limit)
        val videoView: VideoView = requireChildView(contentView, R.id.video_view)
        val viewBottomBg: View = requireChildView(contentView, R.id.view_bottom_bg)
        val viewTopBar: View = requireChildView(contentView, R.id.view_top_bar)
        // The arguments are positional and must match the binding constructor's parameter order.
        viewBinding = DallaVoCorrectBinding(
            rootView, cardVideo,
            clSpecialEffects,
            frameVideo,
            imgFirstFrame,
            imgPageClose,
            imgPlay,
            imgSpecialEffects1Bg,
            imgSpecialEffects2Bg,
            tvBackRecord,
            tvClickBorn,
            tvCorrectRemind,
            tvRemind,
            tvRemindFace,
            tvRemindLimit,
            videoView,
            viewBottomBg,
            viewTopBar
        )
        return rootView
    }

    // Fails like generated view binding when a layout child is missing
    private fun <T : View> requireChildView(root: View, id: Int): T {
        // The exception message names the missing view by its resource name, not by its numeric
        // ID.
        return root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    companion object {
        const val STATE_IDLE = 0
        /**
         * These private keys are shared only between launch and initData.
         */
        private const val KEY_VIDEO_URL = "KEY_VIDEO_URL"
        private const val KEY_VIDEO_OPEN_EFFICTS = "KEY_VIDEO_OPEN_EFFICTS"
        private const val KEY_TAKE_VIDEO_TYPE = "KEY_TAKE_VIDEO_TYPE"

        /**
         * 人物校正
         *
         * @param videoPath      视频地址
         * @param videoOpen      是否打开特效
         * @param takeVideoType  拍摄视频类型
         */
        @JvmStatic
        fun launch(videoPath: String, videoOpen: Boolean, takeVideoType: Boolean) {
            // The currently foreground activity serves as the context for both the Intent and
            // startActivity.
            val activity = AppContextHolder.getCurrentActivity()

            val intent = Intent(activity, DallaVoCorrectActivity::class.java)
            intent.putExtra(KEY_VIDEO_URL, videoPath)
            intent.putExtra(KEY_VIDEO_OPEN_EFFICTS, videoOpen)
            intent.putExtra(KEY_TAKE_VIDEO_TYPE, takeVideoType)
            activity.startActivity(intent)
        }
    }
}
