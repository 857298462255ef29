/*
 * Plays one video full screen and lets the user save it to the album or share it. The video comes
 * either from a stored task found by taskId or from a plain URL or file path in videoUrl. initData
 * reads the intent extras, createContentView inflates the binding and initView wires views to it.
 * onResume then starts loading: a local file is played through VideoStartTask, while a remote URL
 * is first checked by VideoProcessManage, which answers through onSuccess, onError2 or onExpired.
 * Once VideoView prepares, onPrepared keeps the MediaPlayer and starts two main-handler tasks, one
 * moving the seek bar and one hiding the controls after 5 s. Pressing back finishes with the
 * current position as the result.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.Manifest;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import app.AppContextHolder;
import app.callback.VideoPlaybackUpdater;
import app.ui.binding.ChatToolsLayoutHolder;
import contract.RequestPermissionsContract;
import download.DownloadListener;
import listener.OnDownloadRetryClickListener;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.FileDownloader;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.widgets.QuateTorDownloadFailedPageView;
import com.tormetra.baselib.widgets.QuateTorVideoSeekBar;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.manage.SaveDownloadCallback;
import com.tormetra.deepvideoAIgenerator.manage.ShareDownloadCallback;
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.manage.VideoManage;
import com.tormetra.deepvideoAIgenerator.manage.VideoOpenManager;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorDragVideoView;

import java.util.Objects;

public class MivoViaPlayActivity extends BaseBindActivity<BasePresenter>
        implements QuateTorVideoSeekBar.OnSeekBarDragClickListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        OnDownloadRetryClickListener, VideoProcessManage.VideoPlayCallback {

    public static final int DEFAULT_CODE = 0;
    /**
     * Switches every branch between task mode (non-empty) and URL mode (empty): loading, sharing,
     * saving, error handling and retry.
     */
    public String taskId;
    /**
     * Start offset in milliseconds from the "millis" extra. onPrepared seeks to it each time a
     * player is prepared, and 0 (the extra's default) means start from the beginning.
     */
    public long poi;          // 存储 millis 参数
    /**
     * Registered in initView and used by saveVideo on the task path to ask for storage access;
     * VideoPlayPermissionHandler receives the result.
     */
    public ActivityResultLauncher permissionLauncher;
    /**
     * Filled from KEY_VIDEO_URL and used only when taskId is empty. A value starting with "http"
     * (https included) is treated as remote, anything else as a local file path.
     */
    public String videoUrl;
    /**
     * Set true only by startProgressUpdates and cleared on pause, completion and drag.
     * showControls re-arms the 5 s auto-hide only while it is true.
     */
    public boolean isPlaying; // 播放状态标记
    /**
     * Main-looper handler created in initView; hideControlsTask and progressUpdater are posted to
     * and removed from it.
     */
    public Handler mainHandler;
    public ImageView backButton;
    public ImageView playButton, actionIcon;

    public LinearLayout shareButton;
    public LinearLayout saveButton;
    public ConstraintLayout contentLayout;
    public ConstraintLayout bottomBar, topBar;
    public QuateTorDownloadFailedPageView downloadFailedView;
    public TextView themeText, titleView;
    public QuateTorDragVideoView videoView;
    public QuateTorVideoSeekBar seekBar;
    public ProgressBar loadingBar;

    /**
     * Created lazily on first use. It is always removed before it is posted again, so at most one
     * hide is pending and each new call restarts the 5 s countdown.
     */
    public VideoPlayResumeTask hideControlsTask;
    /**
     * Created lazily in startProgressUpdates. Pause, completion and drag remove it from
     * mainHandler so the seek bar stops moving.
     */
    public PlaybackProgressTicker progressUpdater;
    public ChatToolsLayoutHolder.VideoPreviewBinding binding;

    /**
     * Read from mediaPlayer only while still 0, so the first size seen after preparation is kept
     * for later layouts.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Written in onPause and replayed by onResume only when greater than 0.
     */
    public int savedPosition;  // 暂停时的播放进度（毫秒）
    /**
     * Starts true because the bars are shown at launch; only hideControls and showControls change
     * it, and a hintView tap picks one of the two by its value.
     */
    public boolean controlsVisible; // 控制UI显现状态标记

    /**
     * Null until onPrepared. onResume reads null as "nothing loaded yet" and starts a load, and
     * adjustVideoLayout does nothing while it is null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Counts URL-check failures reported to onError2. Within this class it is only incremented, so
     * the activity gets at most three automatic reloads.
     */
    public int retryCount;

    /**
     * 跳转到{@link MivoViaPlayActivity}，video url
     */
    public static void launch(Activity activity, String url) {
        // KEY_VIDEO_URL is the key initData reads into videoUrl, so a screen opened this way runs
        // in URL mode.
        android.support.v4.media.PhotoViewListener.startActivityWithExtra(activity, MivoViaPlayActivity.class, "KEY_VIDEO_URL", url);
    }

    /**
     * 跳转到{@link MivoViaPlayActivity}，任务id
     */
    public static void launchForResult(long millis, String taskId) {
        // Starts from whichever activity AppContextHolder reports as current. The "taskId" and
        // "millis" extras become taskId and poi in initData. The caller gets back RESULT_OK with
        // KEY_BUNDLE_DATA holding the position in milliseconds at the moment back was pressed.
        Activity activity = AppContextHolder.AppLifecycleManager.getCurrentActivity();
        Intent intent = new Intent(activity, MivoViaPlayActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("millis", millis);
        // 使用startActivityForResult 回调接收数据
        activity.startActivityForResult(intent, 20250314);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra gives null or 0 here, so a URL-mode launch leaves taskId null and poi 0.
        taskId = intent.getStringExtra("taskId");
        poi = intent.getLongExtra("millis", 0);
        videoUrl = intent.getStringExtra("KEY_VIDEO_URL");
    }

    @Override
    public void initView() {
        // 设置全屏和沉浸式状态栏
        ScreenUtils.setImmersive(this);
        getWindow().setNavigationBarColor(getColor(R.color.tr));  // 透明导航栏
        mainHandler = new Handler(Looper.getMainLooper());
        // onClick compares clicks against these fields by identity, so every listener registered
        // below must be one of these same objects.
        topBar = binding.gradientView;
        themeText = binding.bottomDivider;
        backButton = binding.pauseIcon;
        videoView = binding.videoPlayer;
        playButton = binding.muteIcon;
        contentLayout = binding.shadowView;
        // 初始化底部操作栏
        bottomBar = binding.overlayContainer;
        seekBar = binding.seekBar;

        saveButton = binding.bottomBar;
        shareButton = binding.sideContainer;
        actionIcon = binding.playIcon;
        titleView = binding.timeText;
        loadingBar = binding.topDivider;
        downloadFailedView = binding.downloadFailedView;
        // 设置点击监听
        backButton.setOnClickListener(this);
        binding.hintView.setOnClickListener(this);
        playButton.setOnClickListener(this);

        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);

        String umChannel = UserManage.getUmChannel();

        // Only for this channel does titleText become visible, and tapping it clears the user
        // cache in onClick.
        if (umChannel.equals("moying"))
            binding.titleText.setVisibility(View.VISIBLE);

        controlsVisible = true;

        // Registered during initView, before the activity reaches STARTED, which
        // registerForActivityResult requires.
        permissionLauncher = registerForActivityResult(
                new RequestPermissionsContract(), new VideoPlayPermissionHandler(this));
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        // backButton also reaches this callback through the dispatcher, so both exits return the
        // same result. The position comes from videoView, so it reflects any seek made since
        // start.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent();
                intent.putExtra("KEY_BUNDLE_DATA", videoView.getCurrentPosition());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        };
        onBackPressedDispatcher.addCallback(onBackPressedCallback);
        // With the watermark on, save and share are hidden, and onSuccess leaves them so.
        if (UserManage.shouldShowWaterMark()){
            binding.bottomBar.setVisibility(View.GONE);
            binding.sideContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public View createContentView() {
        // 根据宽高比调整布局
        // 设置方向可以根据视频的不同而不同
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Configuration configuration = getResources().getConfiguration();
        // 方向是landscape
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            adjustVideoLayout();
        }
        // binding is assigned here, and initView reads every view from it.
        binding = ChatToolsLayoutHolder.VideoPreviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume, or while the earlier load has not yet prepared a player, the video
        // is loaded again by mode. Otherwise playback resumes from savedPosition and the tickers
        // restart.
        if (mediaPlayer == null) {
            // Activity 恢复时重新初始化播放器
            if (!TextUtils.isEmpty(taskId))
                loadTaskVideo();
            else
                loadVideo();
        } else {
            // 恢复到之前的播放进度
            if (savedPosition > 0) {
                videoView.seekTo(savedPosition);
            }
            videoView.start();
            startProgressUpdates();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the position and stops both handler tasks, so nothing ticks or hides while the
        // screen is in the background. onResume replays the position.
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
        playButton.setImageResource(R.drawable.icon_video_play);
        mainHandler.removeCallbacks(progressUpdater);
        mainHandler.removeCallbacks(hideControlsTask);
        isPlaying = false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-sizes the view for the new orientation using the cached video dimensions.
        adjustVideoLayout();
    }

    /**
     * 根据视频的宽高比设置布局，旨在防止任何弯曲或失真。
     */
    public void adjustVideoLayout() {
        Objects.toString(mediaPlayer);
        if (mediaPlayer == null) return;
        // Fields are filled only when 0, so a size read once keeps being used. If the height is
        // still 0, the ratio becomes Infinity or NaN, matches none of the exact cases and falls to
        // the last branch.
        if (videoWidth == 0) {
            videoWidth = mediaPlayer.getVideoWidth();
        }
        if (videoHeight == 0) {
            videoHeight = mediaPlayer.getVideoHeight();
        }

        float videoRatio = (float) videoWidth / videoHeight;

        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();

        // These are exact float comparisons. For 1920x1080, 1920f/1080 and 16/9f round to the same
        // float, so that video takes the 16:9 branch, while 1918x1080 does not and goes to the
        // generic branch.
        if (videoRatio == 1 / 1f) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // A square video locks portrait and gets a 360x360 dp box.
            layoutParams.height = layoutParams.width = (int) getResources().getDimension(R.dimen.dp_360);
        } else if (videoRatio == 16 / 9f) {
            // 16:9 follows the sensor. In landscape the box is 640x360 dp; in portrait it is full
            // width by 202.5 dp, which is 360 × 9/16.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            int screenOrientation = getResources().getConfiguration().orientation;
            float screenLandscapeHeight = getResources().getDimension(R.dimen.dp_360);
            float landscapeWidth = getResources().getDimension(R.dimen.dp_640);
            float screenPortraitHeight = getResources().getDimension(R.dimen.dp_202_5);

            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = (int) landscapeWidth;
                layoutParams.height = (int) screenLandscapeHeight;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) screenPortraitHeight;
            }
        } else if (videoRatio == 9 / 16f) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int screenOrientation = getResources().getConfiguration().orientation;
            float screenLandscapeWidth = getResources().getDimension(R.dimen.dp_202_5);
            float landscapeHeight = getResources().getDimension(R.dimen.dp_640);

            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = (int) screenLandscapeWidth;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) landscapeHeight;
            }
        } else {
            // Any other ratio locks portrait and uses full width, with the height taken from
            // calcScale for the screen width in pixels and the video size.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int baseWidth = layoutParams.width;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            float widthHeightRatio = VideoProcessManage.getInstance().calcScale(screenWidth, videoWidth, videoHeight);

            layoutParams.height = (int) widthHeightRatio;
        }

        videoView.setLayoutParams(layoutParams);
    }

    /**
     * Runs after preparation, on resume, on a play tap and after a drag. It shows the pause icon,
     * sets the bar's total time from the duration, restarts the 5 s auto-hide, posts the ticker at
     * once, marks playback and re-lays out the view.
     */
    public void startProgressUpdates() {
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.icon_video_stop);
        seekBar.setTotalTime((long) videoView.getDuration());
        seekBar.setOnSeekBarDragClickListener(this);
        seekBar.getProgressPercent();
        if (hideControlsTask == null) {
            hideControlsTask = new VideoPlayResumeTask(this);
        }
        // Removing first keeps a single pending hide, so playing again resets the full 5 s instead
        // of hiding early.
        mainHandler.removeCallbacks(hideControlsTask);
        mainHandler.postDelayed(hideControlsTask, 5000);

        if (progressUpdater == null) {
            progressUpdater = new PlaybackProgressTicker(this);
        }
        mainHandler.post(progressUpdater);
        isPlaying = true;
        adjustVideoLayout();
    }

    /**
     * Slides topBar up and bottomBar down by their measured heights over 300 ms and fades the play
     * button. The button is set GONE right away, so it also stops taking taps; a tap on hintView
     * brings everything back.
     */
    public void hideControls() {
        ButtonPulseAnimator buttonPulseAnimator = new ButtonPulseAnimator();
        buttonPulseAnimator.setTarget(this);
        buttonPulseAnimator.targetView = topBar;
        buttonPulseAnimator.animateTranslation(0, 0f, -topBar.getMeasuredHeight());
        buttonPulseAnimator.setDuration(300);

        ButtonPulseAnimator buttonPulseAnimator2 = new ButtonPulseAnimator();
        buttonPulseAnimator2.setTarget(this);
        buttonPulseAnimator2.targetView = bottomBar;
        buttonPulseAnimator2.animateTranslation(0, 0f, bottomBar.getMeasuredHeight());
        buttonPulseAnimator2.setDuration(300);

        ButtonPulseAnimator buttonPulseAnimator3 = new ButtonPulseAnimator();
        buttonPulseAnimator3.setTarget(this);
        buttonPulseAnimator3.targetView = playButton;
        buttonPulseAnimator3.animateAlpha(0, 1f, 0f);
        buttonPulseAnimator3.setDuration(300);
        playButton.setVisibility(View.GONE);
        controlsVisible = false;
    }

    /**
     * 显示控制栏动画
     */
    public void showControls() {
        // Reverses hideControls: both bars slide back from their measured offsets to 0 and the
        // play button is made visible before it fades in.
        ButtonPulseAnimator buttonPulseAnimator = new ButtonPulseAnimator();
        buttonPulseAnimator.setTarget(this);
        buttonPulseAnimator.targetView = topBar;
        buttonPulseAnimator.animateTranslation(0, -topBar.getMeasuredHeight(), 0f);
        buttonPulseAnimator.setDuration(300);

        ButtonPulseAnimator buttonPulseAnimator2 = new ButtonPulseAnimator();
        buttonPulseAnimator2.setTarget(this);
        buttonPulseAnimator2.targetView = bottomBar;
        buttonPulseAnimator2.animateTranslation(0, bottomBar.getMeasuredHeight(), 0f);
        buttonPulseAnimator2.setDuration(300);

        ButtonPulseAnimator buttonPulseAnimator3 = new ButtonPulseAnimator();
        buttonPulseAnimator3.setTarget(this);
        buttonPulseAnimator3.targetView = playButton;
        playButton.setVisibility(View.VISIBLE);
        buttonPulseAnimator3.animateAlpha(0, 0f, 1f);
        buttonPulseAnimator3.setDuration(300);
        controlsVisible = true;
        // 播放时自动5秒隐藏控制栏
        if (isPlaying) {
            if (hideControlsTask == null) {
                hideControlsTask = new VideoPlayResumeTask(this);
            }
            mainHandler.removeCallbacks(hideControlsTask);
            mainHandler.postDelayed(hideControlsTask, 5000);
        }
    }

    /**
     * 空实现
     */
    @Override
    public void onRelease() {
    }

    /**
     * 创建P层
     */
    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * URL-mode load. It shows loading, hides the toggle until preparation and registers this
     * activity for completion before playback can start.
     */
    public void loadVideo() {
        showLoading();
        playButton.setVisibility(View.GONE);
        videoView.setOnCompletionListener(this);
        String themeName = null;
        // A remote URL is not played directly: checkUrl answers through onSuccess, which sets the
        // URI, or through onError2/onExpired. With no network it goes straight to
        // showError("no_network").
        if (videoUrl.startsWith("http")) {
            themeName = FileUtils.getShortPathKey(videoUrl);
            String finalUrl = videoUrl;
            if (PlaybackStats.isNoNetwork())
                showError("no_network");
            else
                VideoProcessManage.getInstance().checkUrl(finalUrl, this);
        } else {
            themeName = FileUtils.getFileName(videoUrl);
            String filePath = videoUrl;
            // A local path skips the URL check and starts through VideoStartTask on the UI thread.
            runOnUiThread(new VideoStartTask(this, filePath));
        }
        // The title is set in both branches, including when showError ran.
        themeText.setText(themeName);
    }

    /**
     * Task-mode load. The same task id is added to the watched list only once, because of the
     * isVideoWatched check.
     */
    public void loadTaskVideo() {
        showLoading();
        playButton.setVisibility(View.GONE);
        if (!UserManage.isVideoWatched(String.valueOf(taskId))) {
            ConfigPreferences.appendVideoWatchState(String.valueOf(taskId));
        }
        videoView.setOnCompletionListener(this);
        TaskEntity taskEntity = UserManage.getTaskById(taskId);
        if (taskEntity != null) {
            themeText.setText(VideoManage.truncateTitle(taskEntity.scriptTheme));
            String filePath = taskEntity.videoPath;
            // With no downloaded file the task's remote URL goes through the same network check
            // and checkUrl path as loadVideo; with a file it plays locally.
            if (filePath == null) {
                String finalUrl = taskEntity.videoUrl;
                if (PlaybackStats.isNoNetwork()) {
                    showError("no_network");
                } else {
                    VideoProcessManage.getInstance().checkUrl(finalUrl, this);
                }
            } else {
                runOnUiThread(new VideoStartTask(this, filePath));
            }
        }
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Fast repeated taps on the same view are dropped before any branch runs.
        if (ClickUtils.isFastClick(v))
            return;
        if (v == backButton) {
            // Goes through the dispatcher so the back callback from initView returns the current
            // position as the result.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == saveButton) {
            saveVideo();
        } else if (v == shareButton) {
            if (!TextUtils.isEmpty(this.taskId)) {
                TaskEntity entity = UserManage.getTaskById(taskId);
                if (entity == null) return;
                // The local file is shared only if it exists and needResave approves it for this
                // task. needResave gets the duration times 1000 as a string, so 15 becomes
                // "15000". Otherwise the video is downloaded again.
                if (!TextUtils.isEmpty(entity.videoPath)
                        && VideoManage.needResave(entity.taskID, "" + entity.videoDuration * 1000)) {
                    VideoOpenManager.getInstance().openVideo(entity.videoPath);
                } else {
                    Toast.makeText(AppContextHolder.AppLifecycleManager.getCurrentActivity(), AppContextHolder.AppLifecycleManager.getCurrentActivity().getString(R.string.tips_download_start), Toast.LENGTH_SHORT).show();
                    StringBuilder builder = new StringBuilder();
                    // Builds a per-task .mp4 target path from the entity id;
                    // MivoViaPlayDownloadCallback handles the result of the download.
                    android.support.v4.media.StringAndConfigHelper.appendFilesDir(AppContextHolder.AppLifecycleManager.application, "video", builder, "/video_");
                    String path = androidx.appcompat.widget.StringBuilderUtils.appendAndBuild(builder, entity.id, "_", ".mp4");
                    FileDownloader.getInstance().addListener(entity.videoUrl, path, new MivoViaPlayDownloadCallback(this));
                }
            } else {
                // URL mode: a remote video is first downloaded into the download_resources
                // directory under its own file name and shared by ShareDownloadCallback. A local
                // file is opened directly.
                if (videoUrl.startsWith("http")) {
                    String url = videoUrl;
                    Activity activity = AppContextHolder.AppLifecycleManager.getCurrentActivity();
                    String fileName = FileUtils.getFileName(url);
                    FileUtils.download(url, FileUtils.getDirPath("download_resources"), fileName,
                            new ShareDownloadCallback(activity));
                } else
                    VideoOpenManager.getInstance().openVideo(videoUrl);
            }
        } else if (v == playButton) {
            // Pausing repeats onPause's cleanup but keeps savedPosition, so a later resume does
            // not seek.
            if (isPlaying) {
                videoView.pause();
                playButton.setImageResource(R.drawable.icon_video_play);
                mainHandler.removeCallbacks(progressUpdater);
                mainHandler.removeCallbacks(hideControlsTask);
                isPlaying = false;
            } else {
                videoView.start();
                startProgressUpdates();
            }
        } else if (v == binding.hintView) {
            if (controlsVisible) {
                hideControls();
            } else {
                showControls();
            }
        } else if (v == binding.titleText) {
            UserManage.clearCache();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The ticker is removed at once so no tick moves the bar after the end, and removed again
        // in the posted reset.
        mainHandler.removeCallbacks(progressUpdater);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Playback ended: the toggle shows play, the bars come back and the video and
                // bar return to the start.
                playButton.setImageResource(R.drawable.icon_video_play);
                mainHandler.removeCallbacks(progressUpdater);
                mainHandler.removeCallbacks(hideControlsTask);
                isPlaying = false;
                // isPlaying is already false here, so showControls schedules no auto-hide and the
                // bars stay up after the video ends.
                if (!controlsVisible) {
                    showControls();
                }
                videoView.seekTo(0);
                seekBar.updateProgress(0L);
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only an unknown error on a task video shows a toast and is reported as playFail. Every
        // error shows the error page. Returning
        // true marks every error as handled, so VideoView shows no default dialog and onCompletion
        // is not called afterwards.
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && !TextUtils.isEmpty(this.taskId)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppContextHolder.AppLifecycleManager.application, "视频播放错误，请重新生成", Toast.LENGTH_SHORT).show();
                    // The message carries both codes. For example, what 1 with extra -1004 gives
                    // "onError_callback_msg_1:-1004".
                    showError("onError_callback_msg_" + what + ":" + extra);
                }
            });
            // The playFail report is sent right away from the callback thread, not from the posted
            // runnable.
            UserManage.reportAction(AppContextHolder.AppLifecycleManager.application, "videoPlay", "&msg=playFail");
        } else {
            showError("onError_callback_msg_" + what + ":" + extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start and end toggle the loading indicator. Every info code, handled or not,
        // returns true.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // 开始缓冲数据，显示加载动画
            showLoading();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // 缓冲结束，隐藏加载动画
            hideLoading();
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Keeping the player lets adjustVideoLayout read the video size and tells onResume that a
        // load is already done.
        mediaPlayer = mp;
        if (this.poi > 0) {
            // 兼容不同版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                androidx.appcompat.widget.MediaPlayerSeekCompat.seekToClosest(mp, this.poi);
            } else {
                mp.seekTo((int) this.poi);
            }
        }
        hideLoading();
        startProgressUpdates();
    }

    /**
     * 权限处理回调
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        // VideoOpenManager is resumed for every request code. Code 1002 is the one saveVideo uses
        // both for the system prompt and for the settings dialog.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VideoOpenManager.getInstance().performResume();
        if (requestCode == 1002) {
            int i1 = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            int i2 = checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
            // Either storage permission is enough to replay the save tap. Otherwise the denial is
            // recorded, so later saves show the settings dialog instead of the system prompt.
            if (i1 == PackageManager.PERMISSION_GRANTED || i2 == PackageManager.PERMISSION_GRANTED)
                saveButton.performClick();
            else
                ConfigPreferences.setStorePermissionDenied();
        }
    }

    /**
     * 开始拖动进度条
     */
    @Override
    public void onDragProgress(long progress) {
        // While dragging, the ticker and the auto-hide are stopped, so the bar follows the finger
        // and the controls are not hidden mid-drag.
        runOnUiThread(new VideoProgressUpdater(this, progress, 0));
        mainHandler.removeCallbacks(progressUpdater);
        mainHandler.removeCallbacks(hideControlsTask);
    }

    /**
     * 停止拖动进度条
     */
    @Override
    public void onDragFinished(long progress) {
        // On release the seek is recorded and VideoPlaybackUpdater is posted with kind 1 and the
        // dropped position. Playback then restarts through startProgressUpdates, which sets
        // isPlaying back to true and re-arms the auto-hide.
        PlaybackStats.recordSeek(progress);
        runOnUiThread(new VideoPlaybackUpdater(this, progress, 1));
        mainHandler.post(progressUpdater);
        isPlaying = false;
        videoView.start();
        startProgressUpdates();
        videoView.getCurrentPosition();
        // Kind 2 hides the fast-seek overlay (contentLayout).
        runOnUiThread(new UiActionRunnable2(2, this));
    }

    /**
     * The task path needs storage permission and either reuses the downloaded file or downloads it
     * first. URL mode downloads remote videos, checking permissions only below Android 10, and
     * saves local files straight to the album.
     */
    public void saveVideo() {
        boolean hasPermission = true;
        // 优先检查任务视频下载
        if (!TextUtils.isEmpty(taskId)) {
            TaskEntity taskEntity = UserManage.getTaskById(taskId);
            if (taskEntity == null) return;
            // 1. 检查权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (AppContextHolder.AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                } else {
                    hasPermission = false;
                    if (!ConfigPreferences.getStorePermissionDenied())
                        UserManage.requestPermission(AppContextHolder.AppLifecycleManager.getCurrentActivity(), permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_MEDIA_IMAGES);
                    else
                        PermissionRequester.showPermissionDialog(AppContextHolder.AppLifecycleManager.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                }
            } else {
                if (AppContextHolder.AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                } else {
                    hasPermission = false;
                    if (!ConfigPreferences.getStorePermissionDenied())
                        UserManage.requestPermission(AppContextHolder.AppLifecycleManager.getCurrentActivity(), permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    else
                        PermissionRequester.showPermissionDialog(AppContextHolder.AppLifecycleManager.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                }
            }
            // 2. 只有有权限才走保存流程
            if (hasPermission) {
                // Same reuse rule as sharing: a file approved by needResave goes straight to the
                // album.
                if (!TextUtils.isEmpty(taskEntity.videoPath) && VideoManage.needResave(taskEntity.taskID, "" + taskEntity.videoDuration * 1000)) {
                    PlaybackStats.saveToAlbum(AppContextHolder.AppLifecycleManager.getCurrentActivity(), taskEntity.videoPath, new SaveVideoResultHandler());
                } else {
                    Toast.makeText(AppContextHolder.AppLifecycleManager.getCurrentActivity(), AppContextHolder.AppLifecycleManager.getCurrentActivity().getString(R.string.tips_download_start), Toast.LENGTH_SHORT).show();
                    StringBuilder builder = new StringBuilder();
                    android.support.v4.media.StringAndConfigHelper.appendFilesDir(AppContextHolder.AppLifecycleManager.application, "video", builder, "/video_");
                    String path = androidx.appcompat.widget.StringBuilderUtils.appendAndBuild(builder, taskEntity.id, "_", ".mp4");
                    // Download callbacks may run off the UI thread, so each UI change below is
                    // posted through runOnUiThread.
                    FileDownloader.getInstance().addListener(taskEntity.videoUrl, path, new DownloadListener() {
                        @Override
                        public void onFailure() {
                            Activity activity = AppContextHolder.AppLifecycleManager.getCurrentActivity();
                            android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadFail=1&taskId="),
                                    taskId, activity, "saveVideo").runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // progressLayout comes back and controlsLayout, which
                                    // onProgress showed, is hidden again.
                                    binding.progressLayout.setVisibility(View.VISIBLE);
                                    binding.controlsLayout.setVisibility(View.GONE);
                                    Toast.makeText(AppContextHolder.AppLifecycleManager.getCurrentActivity(), "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                        @Override
                        public void onSuccess(String savePath) {
                            TaskEntity entity = UserManage.getTaskById(taskId);
                            entity.videoPath = savePath;
                            // The DAO session is opened on demand if it was not yet set, so the
                            // downloaded path can be saved on the task before the album save.
                            if (DaoMigrationHelper.daoSession == null) {
                                DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(
                                        android.support.v4.media.AddOrderPresenter.openWritableDatabase(
                                                ActivityTracker.getInstance().application));
                            }
                            // Storing videoPath lets later share or save taps reuse this file
                            // instead of downloading again.
                            DaoMigrationHelper.daoSession.getTaskEntityDao().update(entity);
                            Activity activity = AppContextHolder.AppLifecycleManager.getCurrentActivity();
                            android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadSuccess=1&taskId="),
                                    taskId, activity, "saveVideo").runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.progressLayout.setVisibility(View.VISIBLE);
                                    binding.controlsLayout.setVisibility(View.GONE);
                                }
                            });

                            PlaybackStats.saveToAlbum(AppContextHolder.AppLifecycleManager.getCurrentActivity(), entity.videoPath, new SaveVideoResultHandler());
                        }

                        @Override
                        public void onProgress(int progress) {
                            AppContextHolder.AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.progressLayout.setVisibility(View.GONE);
                                    binding.controlsLayout.setVisibility(View.VISIBLE);
                                    // Shows the percentage, so progress 42 reads "42% 下载中...", and
                                    // moves the progress bar to the same value.
                                    binding.durationText.setText(progress + "% 下载中...\n完成后可保存/分享");
                                    binding.loadingBar.setProgress(progress);
                                }
                            });
                        }
                    });
                }
            }
            // Ends the task path so the URL-mode code below never runs for a task.
            return;
        }

        if (videoUrl.startsWith("http")) {
            // 检查存储权限
            hasPermission = true;
            VideoOpenManager videoOpenManager = VideoOpenManager.getInstance();
            // Below Android 10 both read and write permission are required, while
            // onRequestPermissionsResult accepts either one to retry. From Android 10 the download
            // runs with no check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // 读写权限
                hasPermission = true;
                int i1 = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                int i2 = checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
                if (i1 == PackageManager.PERMISSION_GRANTED && i2 == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                } else {
                    hasPermission = false;
                    if (!ConfigPreferences.getStorePermissionDenied()) {
                        videoOpenManager.requestStoragePermission(AppContextHolder.AppLifecycleManager.getCurrentActivity(), "【申请手机存储权限，用于保存视频到手机】");
                        // The system prompt uses request code 1002, so its answer comes back to
                        // onRequestPermissionsResult, which can replay the save tap.
                        ActivityCompat.requestPermissions(this, PermissionRequester.storagePermissions, 1002);
                    } else
                        PermissionRequester.showPermissionDialog(this, "请开启手机存储权限，为您提供保存视频到手机功能", 1002, null);
                }
            }
            // 只有有权限才走保存流程
            if (hasPermission) {
                String url = videoUrl;
                Activity activity = AppContextHolder.AppLifecycleManager.getCurrentActivity();
                String fileName = FileUtils.getFileName(url);
                FileUtils.download(url, FileUtils.getDirPath("download_resources"), fileName,
                        new SaveDownloadCallback(activity));
            }
        } else {
            PlaybackStats.saveToAlbum(AppContextHolder.AppLifecycleManager.getCurrentActivity(), videoUrl, new Contact.SaveVideoToLocationCallBack() {
                @Override
                public void onSaveResult(int i, String s) {
                    // A result of 1 means saved and shows a toast. Any other code shows a failure
                    // toast and reports the code and the encoded message with way=videoPlay.
                    if (i == 1) {
                        AppContextHolder.AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                androidx.appcompat.widget.AppInit.showToast("视频已保存至相册", Toast.LENGTH_SHORT);
                            }
                        });
                    } else {
                        AppContextHolder.AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                androidx.appcompat.widget.AppInit.showToast("视频保存失败，请稍后重试", Toast.LENGTH_SHORT);
                            }
                        });
                        UserManage.reportAction(AppContextHolder.AppLifecycleManager.application, "saveFail", "&code=" + i + "&msg=" + PlaybackStats.encodeMsg(s) + "&way=videoPlay");
                    }
                }
            });
        }
    }


    @Override
    public void onError2() {
        // A failed URL check reloads by mode. retryCount goes 0→1→2→3 on the first three failures,
        // and the fourth calls showError("checkUrlError").
        if (retryCount < 3) {
            retryCount++;
            if (!TextUtils.isEmpty(taskId))
                loadTaskVideo();
            else
                loadVideo();
            return;
        }
        showError("checkUrlError");
    }

    /**
     * 视频可用，直接开始播放视频
     */
    @Override
    public void onSuccess() {
        // The URL passed the check. Share and save appear unless the watermark is on. The URI
        // comes from the task's videoUrl when a task matches taskId, otherwise from videoUrl.
        // Listeners are set before start so onPrepared, onInfo and onError reach this activity.
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!UserManage.shouldShowWaterMark()) {
                    shareButton.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.VISIBLE);
                }
                TaskEntity taskEntity = UserManage.getTaskById(taskId);
                if (taskEntity != null) {
                    videoView.setVideoURI(Uri.parse(taskEntity.videoUrl));
                    videoView.setOnInfoListener(MivoViaPlayActivity.this);
                    videoView.setOnErrorListener(MivoViaPlayActivity.this);
                    videoView.setOnPreparedListener(MivoViaPlayActivity.this);
                    videoView.start();
                } else {
                    videoView.setVideoURI(Uri.parse(videoUrl));
                    videoView.setOnInfoListener(MivoViaPlayActivity.this);
                    videoView.setOnErrorListener(MivoViaPlayActivity.this);
                    videoView.setOnPreparedListener(MivoViaPlayActivity.this);
                    videoView.start();
                }
            }
        });
    }

    @Override
    public void onExpired() {
        // An expired video only clears loading and hides share and save; no error is reported and
        // nothing plays.
        hideLoading();
        // Kind 24 hides share and save.
        runOnUiThread(new app.wellevex.work.DispatchRunnable(24, this));
    }

    @Override
    public void onDownloadRetryClick() {
        // Posts UiActionRunnable kind 5 on the UI thread, then reloads by mode. retryCount is not
        // reset here.
        runOnUiThread(new UiActionRunnable(5, this));
        if (!TextUtils.isEmpty(taskId)) {
            loadTaskVideo();
        } else {
            loadVideo();
        }
    }

    /**
     * Shared failure path for no network, player errors and failed URL checks. It reports the
     * message under downFailed, clears loading and posts PostedCallbackRunnable with kind 28 on
     * the UI thread.
     */
    public void showError(String msg) {
        UserManage.reportRequestError("downFailed", "&msg=" + msg);
        hideLoading();
        runOnUiThread(new androidx.activity.PostedCallbackRunnable(28, this));
    }

}
