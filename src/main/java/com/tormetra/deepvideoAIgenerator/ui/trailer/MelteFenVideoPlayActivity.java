/*
 * Plays one trailer video in a VideoView. The source is either a stored trailer task found by
 * taskId or a plain URL or local path. onResume calls playTaskVideo or playRemoteVideo. Local
 * files go straight to a VideoPlayRunnable, while remote URLs go through
 * VideoProcessManage.checkUrl, whose onSuccess, onError2 and onExpired callbacks set the URI,
 * retry up to three times or show the failure page. onPrepared keeps the MediaPlayer, seeks to the
 * requested start and calls startPlayback, which posts progress and auto-hide tasks on a
 * main-thread Handler; pausing, dragging and completion cancel them. The save and open buttons use
 * the downloaded file when it is complete, otherwise they download first, and storage-permission
 * results come back by clicking the save button again.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppInit;
import androidx.appcompat.widget.StringBuilderUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import app.AppContextHolder;
import contract.RequestPermissionsContract;
import download.DownloadListener;
import listener.OnDownloadRetryClickListener;
import app.tasks2.DispatchRunnable;
import app.ui.binding.VideoPreviewBinding;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.mgr.DaoSessionHolder;
import com.tormetra.baselib.mgr.DatabaseManager;
import com.tormetra.baselib.mgr.FileDownloader;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.widgets.QuateTorDownloadFailedPageView;
import com.tormetra.baselib.widgets.QuateTorVideoSeekBar;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.manage.ShareDownloadCallback;
import com.tormetra.deepvideoAIgenerator.manage.SaveDownloadCallback;
import com.tormetra.deepvideoAIgenerator.manage.VideoManage;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.tormetra.deepvideoAIgenerator.manage.VideoOpenManager;
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorDragVideoView;

import java.util.Objects;

/**
 * 预告片播放页：
 * - 支持播放远程链接或本地文件
 * - 支持拖动进度条、播放/暂停
 * - 支持切换横竖屏
 * - 支持保存视频到相册
 */
public class MelteFenVideoPlayActivity extends BaseBindActivity<BasePresenter> implements QuateTorVideoSeekBar.OnSeekBarDragClickListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, OnDownloadRetryClickListener, VideoProcessManage.VideoPlayCallback {
    /**
     * View binding created in createContentView; initView reads every view from it, so it must be
     * set before initView runs.
     */
    public VideoPreviewBinding binding;

    /**
     * 视频地址（网络链接或本地路径）
     */
    public String videoUrl;

    /**
     * 任务ID（有值时按任务播放视频）
     */
    public String taskId;
    /**
     * Assigned only in onPrepared. While it is null, onResume loads the source instead of
     * resuming, and updateVideoLayout returns without changing anything.
     */
    public MediaPlayer mediaPlayer;
    public ConstraintLayout rootLayout;
    public ConstraintLayout topBar;
    public ConstraintLayout bottomBar;
    public QuateTorVideoSeekBar seekBar;
    public TextView scriptTitleView;
    public ImageView thumbnailView;
    public TextView titleView;
    public ProgressBar loadingProgress;
    public LinearLayout saveButton;
    public LinearLayout downloadButton;
    public QuateTorDownloadFailedPageView downloadFailedView;
    public QuateTorDragVideoView videoView;
    public ImageView backButton;
    public ImageView playButton;
    /**
     * Main-looper handler on which every delayed UI task is posted and from which they are removed
     * on pause.
     */
    public Handler handler;
    /**
     * Created lazily in startPlayback and posted to the handler; removed when the user pauses,
     * onPause runs, a drag starts or playback completes.
     */
    public DownloadFileTask progressUpdater;
    /**
     * Created lazily and posted with a 5000 ms delay each time playback starts, or when controls
     * are shown while playing; removeCallbacks before each post keeps at most one pending run from
     * these calls.
     */
    public HideControlsTask hideControlsTask;
    /**
     * Used by saveVideo for a first storage-permission request on the task path; results go to
     * PlayPermissionCallback.
     */
    public ActivityResultLauncher permissionLauncher;

    /**
     * Start offset in milliseconds from the "millis" extra, 0 when absent; onPrepared seeks only
     * when it is greater than 0, so 15000 starts playback at 15 s.
     */
    public long millis;
    /**
     * True after startPlayback; false after a user pause, onPause, or momentarily inside
     * onDragFinished. The play-button toggle and showControls both read it.
     */
    public boolean isPlaying;

    /**
     * Position captured in onPause and sought back to in onResume when greater than 0.
     */
    public int savedPosition;
    /**
     * Starts true in initView and is flipped by showControls and hideControls; a tap on
     * bottomDivider uses it to pick which one to run.
     */
    public boolean isControlsVisible;
    /**
     * Number of onError2 retries made so far; errors with counts 0, 1 and 2 retry, and the fourth
     * error shows the failure page.
     */
    public int retryCount;

    public long durationMillis;
    /**
     * Cached on the first updateVideoLayout call after preparation; 0 means not read yet.
     */
    public int videoWidth;
    public int videoHeight;

    /**
     * Zero value used as the default start offset, the seek threshold, and an argument to the
     * control animations.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void initData() {
        // Missing string extras come back null and a missing "millis" falls back to 0.
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskId");
        millis = intent.getLongExtra("millis", DEFAULT_INDEX);
        videoUrl = intent.getStringExtra("KEY_VIDEO_URL");
    }

    @Override
    public final View createContentView() {
        // Lets the sensor rotate the screen until updateVideoLayout picks an orientation for the
        // video's aspect ratio.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            // updateVideoLayout does nothing while mediaPlayer is null, so at this point it can
            // only take effect if a player already exists.
            updateVideoLayout();
        }
        // The returned root becomes the content view, and later methods depend on binding being
        // set here.
        binding = VideoPreviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public final void initView() {
        // Full-screen mode and a black navigation bar give the video an uninterrupted dark
        // background.
        ScreenUtils.applyFullScreen(this);
        getWindow().setNavigationBarColor(getColor(R.color.black));
        // Bound to the main looper so posted tasks may touch views directly.
        handler = new Handler(Looper.getMainLooper());

        // Maps generated binding fields to role-named fields; the casts assume the layout declares
        // these exact view types.
        topBar = (ConstraintLayout) binding.footerPanel;
        backButton = binding.secondaryImage;
        scriptTitleView = (TextView) binding.statusView;
        videoView = (QuateTorDragVideoView) binding.videoView;
        playButton = binding.tertiaryImage;
        rootLayout = (ConstraintLayout) binding.previewPanel;
        bottomBar = (ConstraintLayout) binding.progressContainer;
        seekBar = (QuateTorVideoSeekBar) binding.controlView;
        saveButton = binding.primaryRow;
        downloadButton = (LinearLayout) binding.contentRow;
        thumbnailView = binding.primaryImage;
        titleView = binding.hintText;
        loadingProgress = (ProgressBar) binding.loadingView;
        downloadFailedView = (QuateTorDownloadFailedPageView) binding.stateView;
        // Retry taps on the failure page arrive in onDownloadRetryClick.
        downloadFailedView.setOnDownloadRetryClickListener(this);

        // click
        backButton.setOnClickListener(this);
        // The bottomDivider view acts as the tap target that toggles the control bars in onClick.
        binding.bottomDivider.setOnClickListener(this);
        playButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        // Controls start visible, so the first tap on bottomDivider hides them.
        isControlsVisible = true;
        // request permission
        RequestPermissionsContract permissionsContract = new RequestPermissionsContract();
        PlayPermissionCallback callback = new PlayPermissionCallback(this);
        // Activity-result launchers must be registered before the activity is started, so this
        // happens during view setup rather than when saving.
        permissionLauncher = registerForActivityResult(permissionsContract, callback);
        // process back
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // Back, whether from the system or from backButton, finishes with RESULT_OK and hands the
        // current playback position in milliseconds back under KEY_BUNDLE_DATA.
        OnBackPressedCallback callback2 = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent();
                intent.putExtra("KEY_BUNDLE_DATA", videoView.getCurrentPosition());
                // 设置返回结果码和数据
                setResult(Activity.RESULT_OK, intent);
                // 结束当前Activity
                finish();
            }
        };
        dispatcher.addCallback(callback2);
        // 按条件隐藏保存和打开按钮
        if (UserManage.shouldShowWaterMark()) {
            binding.primaryRow.setVisibility(View.GONE);
            binding.contentRow.setVisibility(View.GONE);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; isFastClick then drops rapid repeats of the same
        // view.
        super.onClick(v);
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v == backButton) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == saveButton) {
            saveVideo();
        } else if (v == downloadButton) {
            if (!TextUtils.isEmpty(taskId)) {
                TrailerTaskEntity task = UserManage.getTrailerTaskById(taskId);
                if (task != null) {
                    // The duration is passed as a millisecond string, so videoDuration 30 becomes
                    // "30000"; only a non-empty path whose file passes this check is opened
                    // directly.
                    if (!TextUtils.isEmpty(task.videoPath) && TrailerManage.isVideoFileComplete(task.taskID, "" + task.videoDuration * 1000)) {
                        VideoOpenManager.getInstance().openVideo(task.videoPath);
                    } else {
                        Toast.makeText(AppContextHolder.getCurrentActivity(), AppContextHolder.getCurrentActivity().getString(R.string.m_c_689), Toast.LENGTH_SHORT).show();
                        StringBuilder pathBuilder = new StringBuilder();
                        // Target file goes under the app's external "video" directory and is named
                        // from the prefix "video_" followed by the task id, "_" and ".mp4".
                        pathBuilder.append(AppContextHolder.application.getExternalFilesDir("video")).append("/video_");
                        String path = StringBuilderUtils.appendAndBuild(pathBuilder, task.id, "_", ".mp4");
                        // The download result is delivered to a TrailerVideoDownloadCallback bound
                        // to this activity.
                        FileDownloader.getInstance().addListener(task.videoUrl, path, new TrailerVideoDownloadCallback(this));
                    }
                }
            } else {
                // 跳转外链或三方应用打开
                if (videoUrl.startsWith("http")) {
                    String url = videoUrl;
                    Activity activity = AppContextHolder.getCurrentActivity();
                    String fileName = FileUtils.getFileName(url);
                    FileUtils.downloadFile(url, FileUtils.getDownloadDir("download_resources"), fileName, new ShareDownloadCallback(activity));
                } else {
                    VideoOpenManager.getInstance().openVideo(videoUrl);
                }
            }
        } else if (v == playButton) {
            // Pausing cancels the progress and auto-hide tasks so the controls stay up and the
            // seek bar stops moving; resuming reschedules both through startPlayback.
            if (isPlaying) {
                videoView.pause();
                playButton.setImageResource(R.mipmap.trailer_video_detail_play);
                handler.removeCallbacks(progressUpdater);
                handler.removeCallbacks(hideControlsTask);
                isPlaying = false;
            } else {
                videoView.start();
                startPlayback();
            }
        } else if (v == binding.bottomDivider) {
            // Shows or hides the top and bottom bars depending on the current visibility flag.
            if (isControlsVisible) {
                hideControls();
            } else {
                showControls();
            }
        }
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Position is read before pause so onResume can seek back to it after the activity
        // returns.
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
        playButton.setImageResource(R.mipmap.trailer_video_detail_play);
        // Pending handler tasks are removed so nothing updates or hides controls while the
        // activity is in the background.
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(hideControlsTask);
        isPlaying = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume also runs on first launch, when no player has been prepared yet, so this branch
        // performs the initial load.
        if (mediaPlayer == null) {
            if (!TextUtils.isEmpty(taskId)) {
                playTaskVideo();
            } else {
                playRemoteVideo();
            }
        } else {
            // A saved position of 0 means nothing to restore, so playback simply starts again from
            // the current point.
            if (savedPosition > 0) {
                videoView.seekTo(savedPosition);
            }
            videoView.start();
            startPlayback();
        }
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onDownloadRetryClick() {
        // Runs UiActionRunnable on the UI thread, then repeats the same load path that onResume
        // uses.
        runOnUiThread(new UiActionRunnable(12, this));
        if (!TextUtils.isEmpty(taskId)) {
            playTaskVideo();
        } else {
            playRemoteVideo();
        }
    }

    /**
     * Called by VideoProcessManage after checkUrl succeeds; hideLoading runs at once, and the UI
     * work is posted because the callback thread is not guaranteed.
     */
    @Override
    public final void onSuccess() {
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 按条件隐藏保存和打开按钮
                if (UserManage.shouldShowWaterMark()) {
                    binding.primaryRow.setVisibility(View.GONE);
                    binding.contentRow.setVisibility(View.GONE);
                } else {
                    downloadButton.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.VISIBLE);
                }
                // A found task plays its remote videoUrl; otherwise the plain videoUrl is used,
                // and a null one stops here. Listeners are attached before start so onPrepared can
                // begin playback.
                TrailerTaskEntity task = UserManage.getTrailerTaskById(taskId);
                if (task != null) {
                    videoView.setVideoURI(Uri.parse(task.videoUrl));
                    videoView.setOnInfoListener(MelteFenVideoPlayActivity.this);
                    videoView.setOnErrorListener(MelteFenVideoPlayActivity.this);
                    videoView.setOnPreparedListener(MelteFenVideoPlayActivity.this);
                    videoView.start();
                } else {
                    if (videoUrl == null) return;
                    videoView.setVideoURI(Uri.parse(videoUrl));
                    videoView.setOnInfoListener(MelteFenVideoPlayActivity.this);
                    videoView.setOnErrorListener(MelteFenVideoPlayActivity.this);
                    videoView.setOnPreparedListener(MelteFenVideoPlayActivity.this);
                    videoView.start();
                }
            }
        });
    }


    @Override
    public final void onError2() {
        // Each call below three retries increments the counter and restarts the same load path;
        // after that the loading view goes away and the failure page is shown by
        // UiActionRunnable3.
        if (retryCount < 3) {
            retryCount++;
            if (!TextUtils.isEmpty(taskId)) {
                playTaskVideo();
            } else {
                playRemoteVideo();
            }
            return;
        }
        hideLoading();
        runOnUiThread(new UiActionRunnable3(15, this));
    }

    @Override
    public final void onExpired() {
        // Only the spinner is cleared; no retry or failure page follows.
        hideLoading();
    }

    /**
     * Requires videoUrl to be non-null because startsWith is called on it.
     */
    public final void playRemoteVideo() {
        showLoading();
        playButton.setVisibility(View.GONE);
        videoView.setOnCompletionListener(this);
        String title;
        // An http URL has its title taken from the short path key, and with no network the failure
        // page is shown at once; otherwise the result arrives later in onSuccess, onError2 or
        // onExpired.
        if (videoUrl.startsWith("http")) {
            // 远程视频播放
            title = FileUtils.getShortPathKey(videoUrl);
            if (CommonUtils.isNoNetwork()) {
                hideLoading();
                runOnUiThread(new UiActionRunnable3(15, this));
            } else {
                VideoProcessManage.getInstance().checkUrl(videoUrl, this);
            }
        } else {
            title = FileUtils.getFileName(videoUrl);
            // Non-http values are treated as local file paths and handed straight to
            // VideoPlayRunnable without a URL check.
            runOnUiThread(new VideoPlayRunnable(this, videoUrl));
        }
        scriptTitleView.setText(title);
    }

    public final void playTaskVideo() {
        showLoading();
        playButton.setVisibility(View.GONE);
        // 保存视频观看记录
        if (!UserManage.isVideoWatched(String.valueOf(taskId))) {
            ConfigPreferences.appendVideoWatchState(String.valueOf(taskId));
        }
        videoView.setOnCompletionListener(this);
        TrailerTaskEntity task = UserManage.getTrailerTaskById(taskId);
        if (task != null) {
            // 设置标题
            scriptTitleView.setText(VideoManage.truncateTitle(task.getScriptTitle()));
            // 本地视频播放
            if (task.videoPath != null && FileUtils.isFileReady(task.videoPath)) {
                runOnUiThread(new VideoPlayRunnable(this, task.videoPath));
            } else {
                // 远程视频播放
                String url = task.videoUrl;
                if (CommonUtils.isNoNetwork()) {
                    hideLoading();
                    runOnUiThread(new UiActionRunnable3(15, this));
                } else {
                    VideoProcessManage.getInstance().checkUrl(url, this);
                }
            }
        }
    }

    /**
     * Shared start routine for first play, resume, play-button taps and drag release. It sets the
     * seek bar total from the view's duration, reschedules the 5 s auto-hide, posts the progress
     * task, marks playing, and re-fits the layout.
     */
    public final void startPlayback() {
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.mipmap.trailer_video_detail_pause);
        seekBar.setTotalTime(videoView.getDuration());
        seekBar.setOnSeekBarDragClickListener(this);
        // Keeps the drag view's seek position in step with the seek bar's current percent.
        videoView.setSeekPosition(seekBar.getProgressPercent());
        if (hideControlsTask == null) {
            hideControlsTask = new HideControlsTask(this);
        }
        // Removing before posting ensures repeated starts do not queue several hide runs.
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 5000);
        if (progressUpdater == null) {
            progressUpdater = new DownloadFileTask(this);
        }
        handler.post(progressUpdater);
        isPlaying = true;
        updateVideoLayout();
    }

    @Override
    public final void onPrepared(@NonNull MediaPlayer mp) {
        // Kept so updateVideoLayout can read the video size and onDragFinished can seek precisely.
        mediaPlayer = mp;
        if (millis > DEFAULT_INDEX) {
            // 跳转视频指定位置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                androidx.appcompat.widget.MediaPlayerSeekCompat.seekToClosest(mediaPlayer, millis);
            } else {
                mediaPlayer.seekTo((int) millis);
            }
        }
        hideLoading();
        startPlayback();
    }

    /**
     * 更新视频尺寸
     */
    public final void updateVideoLayout() {
        Objects.toString(mediaPlayer);
        if (mediaPlayer == null) {
            return;
        }
        // Dimensions are read once and reused, so later calls such as rotations keep the first
        // sizes.
        if (videoWidth == 0) {
            videoWidth = mediaPlayer.getVideoWidth();
        }
        if (videoHeight == 0) {
            videoHeight = mediaPlayer.getVideoHeight();
        }
        // A height of 0 makes the ratio infinite or NaN, which matches no exact case and takes the
        // last branch.
        float videoRatio = (float) videoWidth / videoHeight;
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        if (videoRatio == 1.0F) {
            // 正方形
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int defaultWidth = (int) getResources().getDimension(R.dimen.dp_360);
            layoutParams.width = defaultWidth;
            layoutParams.height = defaultWidth;
        } else if (videoRatio == 1.7777778F) {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            int orientation = getResources().getConfiguration().orientation;
            float height360 = getResources().getDimension(R.dimen.dp_360);
            float width640 = getResources().getDimension(R.dimen.dp_640);
            float height202 = getResources().getDimension(R.dimen.dp_202_5);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = (int) width640;
                layoutParams.height = (int) height360;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) height202;
            }
        } else if (videoRatio == 0.5625F) {
            // 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int orientation = getResources().getConfiguration().orientation;
            float width202 = getResources().getDimension(R.dimen.dp_202_5);
            float height640 = getResources().getDimension(R.dimen.dp_640);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = (int) width202;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) height640;
            }
        } else {
            // Any other ratio locks portrait, fills the width, and takes its height from calcScale
            // using the screen width and the video's own size.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // 其他比例
            int oldWidth = layoutParams.width;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            float scaledHeight = VideoProcessManage.calcScale(screenWidth, videoWidth, videoHeight);
            layoutParams.height = (int) scaledHeight;
        }
        videoView.setLayoutParams(layoutParams);
    }

    /**
     * Landscape and portrait pick different sizes in updateVideoLayout, so the layout is
     * recomputed after each rotation.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 重新计算视频尺寸
        updateVideoLayout();
    }

    /**
     * Shows the dragged time through PlayProgressUpdater and cancels the periodic progress and
     * auto-hide tasks so they neither overwrite the dragged value nor hide the bar mid-drag.
     */
    @Override
    public final void onDragProgress(long millis) {
        runOnUiThread(new PlayProgressUpdater(this, millis, 0));
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(hideControlsTask);
    }

    /**
     * Requires mediaPlayer to be prepared, since it is dereferenced without a check. Both the
     * VideoView and the player are sought; API 26 and later use SEEK_CLOSEST for frame accuracy.
     */
    @Override
    public final void onDragFinished(long millis) {
        CommonUtils.logSeekPosition(millis);
        VideoView view = videoView;
        view.seekTo((int) millis);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer.seekTo(millis, MediaPlayer.SEEK_CLOSEST);
        } else {
            mediaPlayer.seekTo((int) millis);
        }
        handler.post(progressUpdater);
        // Cleared before start so startPlayback sets it again along with the reposted tasks.
        isPlaying = false;

        // 继续播放(拖动播放)
        videoView.start();
        startPlayback();

        videoView.getCurrentPosition();
        // A SwitchRunnable is posted after playback restarts.
        runOnUiThread(new SwitchRunnable(20, this));
    }

    /**
     * Slides both bars back and fades the play button in over 300 ms; translate receives the bar's
     * measured height and 0 in the opposite order from hideControls, so the two animations mirror
     * each other.
     */
    public final void showControls() {
        // 显示控制栏
        ButtonPulseAnimator topTilt = new ButtonPulseAnimator();
        topTilt.attachTo(this);
        topTilt.target = topBar;
        topTilt.translate(0, -topTilt.target.getMeasuredHeight(), DEFAULT_INDEX);
        topTilt.setDuration(300);

        ButtonPulseAnimator bottomTilt = new ButtonPulseAnimator();
        bottomTilt.attachTo(this);
        bottomTilt.target = bottomBar;
        bottomTilt.translate(0, bottomTilt.target.getMeasuredHeight(), DEFAULT_INDEX);
        bottomTilt.setDuration(300);

        ButtonPulseAnimator alphaAnim = new ButtonPulseAnimator();
        alphaAnim.attachTo(this);
        alphaAnim.target = playButton;
        playButton.setVisibility(View.VISIBLE);
        alphaAnim.fade(DEFAULT_INDEX, 0f, 1f);
        alphaAnim.setDuration(300);

        isControlsVisible = true;

        // The auto-hide is rescheduled only while playing, so a paused video keeps its controls on
        // screen.
        if (isPlaying) {
            if (hideControlsTask == null) {
                hideControlsTask = new HideControlsTask(this);
            }
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 5000);
        }
    }

    /**
     * Mirror of showControls: the bars slide out by their measured heights and the play button
     * fades out. No auto-hide is cancelled here, so a pending hide can still run later.
     */
    public final void hideControls() {
        // 隐藏控制栏
        ButtonPulseAnimator topTilt = new ButtonPulseAnimator();
        topTilt.attachTo(this);
        topTilt.target = topBar;
        topTilt.translate(0, 0, -topTilt.target.getMeasuredHeight());
        topTilt.setDuration(300);

        ButtonPulseAnimator bottomTilt = new ButtonPulseAnimator();
        bottomTilt.attachTo(this);
        bottomTilt.target = bottomBar;
        bottomTilt.translate(0, 0, bottomTilt.target.getMeasuredHeight());
        bottomTilt.setDuration(300);

        ButtonPulseAnimator alphaAnim = new ButtonPulseAnimator();
        alphaAnim.attachTo(this);
        alphaAnim.target = playButton;
        alphaAnim.fade(DEFAULT_INDEX, 1f, 0f);
        alphaAnim.setDuration(300);
        playButton.setVisibility(View.GONE);
        isControlsVisible = false;
    }

    /**
     * Task videos need storage permission before saving. Only an already-granted permission
     * proceeds; otherwise the first request goes through the launcher with a rationale, and later
     * requests after a recorded denial go through requestWithRationale with code 1002.
     */
    public final void saveVideo() {
        if (!TextUtils.isEmpty(taskId)) {
            TrailerTaskEntity task = UserManage.getTrailerTaskById(taskId);
            if (task == null) {
                return;
            }
            boolean hasPermission = false;
            // API 33 and later check READ_MEDIA_IMAGES; older versions check
            // WRITE_EXTERNAL_STORAGE and request both read and write.
            if (Build.VERSION.SDK_INT >= 33) {
                int permissionCode = AppContextHolder.getCurrentActivity().checkSelfPermission("android.permission.READ_MEDIA_IMAGES");
                if (permissionCode == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                } else if (!ConfigPreferences.getStorePermissionDenied()) {
                    UserManage.requestPermission(AppContextHolder.getCurrentActivity(), permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, "android.permission.READ_MEDIA_IMAGES");
                } else {
                    PermissionRequester.requestWithRationale(AppContextHolder.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                }
            } else {
                int permissionCode = AppContextHolder.getCurrentActivity().checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCode == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                } else if (!ConfigPreferences.getStorePermissionDenied()) {
                    UserManage.requestPermission(AppContextHolder.getCurrentActivity(), permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    PermissionRequester.requestWithRationale(AppContextHolder.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                }
            }
            if (hasPermission) {
                // A complete local file is saved to the album right away; otherwise the video is
                // downloaded to the same path the open button uses and saved when the download
                // finishes.
                if (!TextUtils.isEmpty(task.videoPath) && TrailerManage.isVideoFileComplete(task.taskID, "" + task.videoDuration * 1000)) {
                    String path = task.videoPath;
                    CommonUtils.saveVideoToAlbum(AppContextHolder.getCurrentActivity(), path, new SaveVideoCallback());
                } else {
                    Toast.makeText(AppContextHolder.getCurrentActivity(), AppContextHolder.getCurrentActivity().getString(R.string.m_c_689), Toast.LENGTH_SHORT).show();
                    StringBuilder pathBuilder = new StringBuilder();
                    pathBuilder.append(AppContextHolder.application.getExternalFilesDir("video")).append("/video_");
                    String path = StringBuilderUtils.appendAndBuild(pathBuilder, task.id, "_", ".mp4");
                    FileDownloader.getInstance().addListener(task.videoUrl, path, new DownloadListener() {
                        @Override
                        public void onSuccess(@NonNull String path) {
                            // Stores the downloaded path on the task and persists it, so later
                            // open and save calls find a ready local file.
                            TrailerTaskEntity localTask = UserManage.getTrailerTaskById(taskId);
                            localTask.videoPath = path;
                            // The DAO session is opened lazily from the shared database the first
                            // time it is needed.
                            if (DaoSessionHolder.session == null) {
                                DaoSessionHolder.session = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(DatabaseManager.getInstance().database));
                            }
                            DaoSessionHolder.session.trailerTaskDao.update(localTask);

                            Activity activity = AppContextHolder.getCurrentActivity();
                            // The helper's returned Activity is used to run the UI update, which
                            // swaps the progress layout back to the normal one.
                            android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadSuccess=1&taskId="), taskId, activity, "saveVideo").runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.secondaryLayout.setVisibility(View.VISIBLE);
                                    binding.primaryLayout.setVisibility(View.GONE);
                                }
                            });
                            CommonUtils.saveVideoToAlbum(AppContextHolder.getCurrentActivity(), localTask.videoPath, new SaveVideoCallback());
                        }

                        @Override
                        public void onProgress(int progress) {
                            AppContextHolder.getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.secondaryLayout.setVisibility(View.GONE);
                                    binding.primaryLayout.setVisibility(View.VISIBLE);
                                    TextView progressText = binding.subtitleText;
                                    StringBuilder builder = new StringBuilder();
                                    builder.append(progress).append("% 下载中...\n完成后可保存/分享");
                                    progressText.setText(builder.toString());
                                    ProgressBar progressBar = (ProgressBar) binding.progressView;
                                    progressBar.setProgress(progress);
                                }
                            });
                        }

                        @Override
                        public void onFailure() {
                            // Restores the normal layout and tells the user to retry saving or
                            // sharing.
                            Activity activity = AppContextHolder.getCurrentActivity();
                            android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadFail=1&taskId="), taskId, activity, "saveVideo").runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.secondaryLayout.setVisibility(View.VISIBLE);
                                    binding.primaryLayout.setVisibility(View.GONE);
                                    Toast.makeText(AppContextHolder.getCurrentActivity(), "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                }
            }
        } else {
            // 跳转外链或三方应用打开
            if (videoUrl.startsWith("http")) {
                VideoOpenManager videoOpenManager = VideoOpenManager.getInstance();
                // Below Android 10 (API 29), downloading a URL needs both read and write storage
                // permission; a missing one triggers a request with code 1002 and stops here until
                // onRequestPermissionsResult responds.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && (checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || checkSelfPermission(permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {
                    if (!ConfigPreferences.getStorePermissionDenied()) {
                        Activity activity = AppContextHolder.getCurrentActivity();
                        // DispatchRunnable runs with the rationale text before the system dialog
                        // is requested.
                        activity.runOnUiThread(new DispatchRunnable(videoOpenManager, activity, "【申请手机存储权限，用于保存视频到手机】", 4));
                        ActivityCompat.requestPermissions(this, PermissionRequester.permissions, 1002);
                    } else {
                        PermissionRequester.requestWithRationale(this, "请开启手机存储权限，为您提供保存视频到手机功能", 1002, null);
                    }
                    return;
                }
                String url = videoUrl;
                Activity activity = AppContextHolder.getCurrentActivity();
                String fileName = FileUtils.getFileName(url);
                // With permission in place, the URL is downloaded into "download_resources" and
                // SaveDownloadCallback handles the result.
                FileUtils.downloadFile(url, FileUtils.getDownloadDir("download_resources"), fileName, new SaveDownloadCallback(activity));
            } else {
                // Plain local paths are saved directly; result code 1 counts as success and any
                // other code shows a failure toast and reports "saveFail" with the encoded
                // message.
                CommonUtils.saveVideoToAlbum(AppContextHolder.getCurrentActivity(), videoUrl, new Contact.SaveVideoToLocationCallBack() {
                    @Override
                    public void onSaveResult(int code, @NonNull String msg) {
                        if (code == 1) {
                            AppContextHolder.getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppInit.showToast("视频已保存至相册", 0);
                                }
                            });
                        } else {
                            AppContextHolder.getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppInit.showToast("视频保存失败，请稍后重试", 0);
                                }
                            });
                            String param = "&code=" + code + "&msg=" + CommonUtils.encodeString(msg) + "&way=videoPlay";
                            UserManage.reportAction(AppContextHolder.application, "saveFail", param);
                        }
                    }

                });
            }
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Progress updates stop at the end, and DeferredActionRunnable runs on the UI thread for
        // the finished state.
        handler.removeCallbacks(progressUpdater);
        runOnUiThread(new DeferredActionRunnable(20, this));
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // Only MEDIA_ERROR_UNKNOWN during task playback gets a toast, the failure page and a
        // "playFail" report; other errors and plain-URL playback are absorbed silently.
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            if (!TextUtils.isEmpty(taskId)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppContextHolder.application, "视频播放错误，请重新生成", Toast.LENGTH_SHORT).show();
                        hideLoading();
                        runOnUiThread(new UiActionRunnable3(15, MelteFenVideoPlayActivity.this));
                    }
                });
                UserManage.reportAction(AppContextHolder.application, "videoPlay", "&msg=playFail");
            }
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // The spinner follows the player's buffering start and end events during playback.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showLoading();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            hideLoading();
        }
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VideoOpenManager videoOpenManager = VideoOpenManager.getInstance();
        // An open pop window in VideoOpenManager is handled by posting DeferredTaskRunnable on the
        // current activity.
        if (videoOpenManager.popWindow != null) {
            AppContextHolder.getCurrentActivity().runOnUiThread(new androidx.activity.DeferredTaskRunnable(25, videoOpenManager));
        }
        // For code 1002, either read or write being granted replays the save button click, which
        // runs through onClick and saveVideo again. A refusal records the denial so later attempts
        // use the rationale path instead.
        if (requestCode == 1002) {
            int permissionCode = checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE);
            int readPermissionCode = checkSelfPermission(permission.READ_EXTERNAL_STORAGE);
            if (permissionCode == PackageManager.PERMISSION_GRANTED || readPermissionCode == PackageManager.PERMISSION_GRANTED) {
                saveButton.performClick();
            } else {
                ConfigPreferences.setStorePermissionDenied();
            }
        }
    }
}
