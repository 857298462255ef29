/*
 * Plays one generated video from a history entry on a full-screen page, with save, share,
 * more-tools and "make same" actions around it. initData parses the entry from the launching
 * intent, createContentView builds the binding, and initView wires clicks and view-model
 * observers. onResume calls loadVideo when no player is prepared yet. loadVideo either starts a
 * local file or asks VideoProcessManage to check the URL; its onSuccess, onError2 and onExpired
 * callbacks continue from there, and the MediaPlayer callbacks then drive startPlayback, the
 * buffering indicator and error retries. One main-looper handler carries the progress updater and
 * the 5-second auto-hide task, which are removed on pause, drag and release.
 */
package com.tormetra.libaiperson.ui;

import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import app.callback.VideoPlaybackUpdater;

import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileOpener;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.widgets.QuateTorDownloadFailedPageView;
import com.tormetra.baselib.widgets.QuateTorVideoSeekBar;
import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.xuanchuanpian.fragments.AIXCPActivity;
import com.tormetra.libaiperson.manager.VideoTaskManager;
import com.tormetra.libaiperson.pop.PopZaltaRelToolMore;

import databinding.ActivityBinding;
import app.ai.callback.AiViewModelFactory;
import json.JsonUtils;
import app.AppLifecycleManager;
import listener.OnDownloadRetryClickListener;
import app.ai.model.HomeTab;
import app.dallavo.playback.AutoHideRunnable;
import app.dallavo.playback.LoadingStateObserver;
import app.dallavo.playback.NetworkResponseHandler;
import app.dallavo.playback.ProgressUpdater;
import app.dallavo.playback.ResetPlaybackRunnable;
import app.dallavo.playback.SeekOrProgressRunnable;
import app.dallavo.playback.VideoPathStarter;
import app.dallavo.playback.VideoUrlCallback;
import app.dallavo.make.UiTaskRunner;
import viewmodel.AiPersonViewModel;
import views.ViewFinder;

import java.util.Objects;

/**
 * The activity itself is registered as the seek-bar drag listener, the player's info, error,
 * prepared and completion listener, the retry listener of the failed-download page and the
 * URL-check callback, so all of these events arrive as methods of this one object.
 */
public class DallaVoPlayActivity extends BaseBindActivity<BasePresenter> implements QuateTorVideoSeekBar.OnSeekBarDragClickListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, OnDownloadRetryClickListener, VideoProcessManage.VideoPlayCallback {

    /**
     * Assigned in createContentView; initView reads its views, so it must be set before initView
     * runs.
     */
    public ActivityBinding binding;

    /**
     * Parsed from the "KEY_BUNDLE_DATA" extra in initData; its videoUrl drives every load and save
     * path and its taskId goes to the more-tools popup, and only the save click checks it for
     * null.
     */
    public DallaVoHistoryItemEntity historyItem;
    public AiPersonViewModel viewModel;

    /**
     * Set true only by startPlayback and false by the pause paths; the play button toggles on it,
     * and showControls schedules auto-hide only while it is true.
     */
    public boolean isPlaying;
    public Handler handler;
    /**
     * Created lazily by startPlayback and reused, so removeCallbacks on it cancels every earlier
     * post of the same instance.
     */
    public ProgressUpdater progressUpdater;
    public ConstraintLayout topBar,  bottomBar;
    public PopZaltaRelToolMore toolMorePopup;
    /**
     * Starts true in initView and is flipped by showControls and hideControls; the tap overlay
     * chooses between them by this flag.
     */
    public boolean controlsVisible;
    /**
     * Playback position in milliseconds captured in onPause; onResume seeks back to it only when
     * it is above zero.
     */
    public int savedPosition;
    /**
     * Number of reloads already made after a player error or URL-check failure, from 0 to 3; both
     * paths share it, and it is reset to zero only by the retry button.
     */
    public int retryCount;
    public VideoView videoView;
    /**
     * Set in onPrepared; while null, onResume reloads from scratch and updateVideoLayout returns
     * without changing anything.
     */
    public MediaPlayer mediaPlayer;
    public ImageView backButton, moreButton,  playPauseButton,  closeHintImage;
    public TextView resultHintView;
    public ConstraintLayout fastProgressLayout;
    public LinearLayout saveLayout, shareLayout;
    public QuateTorVideoSeekBar seekBar;
    /**
     * Read once from the prepared player by updateVideoLayout; zero means not yet read, and later
     * calls reuse the cached values.
     */
    public int videoWidth, videoHeight;
    /**
     * Created lazily and posted with a 5000 ms delay; pause, drag and showControls remove it
     * before any repost so only one copy is pending.
     */
    public AutoHideRunnable hideControlsTask;
    public QuateTorDownloadFailedPageView downloadFailedView;
    public ProgressBar progressBar;
    public long startTimestamp;
    /**
     * Used as a zero position, the reset value of retryCount and an animation argument.
     */
    public static final int ZERO_CODE = 0;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1001) {
            toolMorePopup.resultHandler.handleImagePicked(data);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Repeated taps filtered by ClickUtils return before any branch runs, so no action fires
        // twice.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v == backButton) {
            finish();
        } else if (v == moreButton) {
            // A new popup is built on each tap and kept in the field so onActivityResult reaches
            // the latest one.
            toolMorePopup = new PopZaltaRelToolMore(this);
            toolMorePopup.taskId = historyItem.taskId;
            toolMorePopup.viewModel = viewModel;
            toolMorePopup.show(moreButton);
        } else if (v == saveLayout) {
            // 判断文件存在 已有路径，不存在就要下载获得路径，并非每次都下载
            if (historyItem != null) {
                if (VideoTaskManager.isVideoReady(VideoTaskManager.getVideoPath(historyItem.videoUrl))) {
                    FileOpener.openFile(this, VideoTaskManager.getVideoPath(historyItem.videoUrl), "video/*");
                } else {
                    // The callback opens the file only when the returned value differs from the
                    // original URL; if the download hands back the same URL, nothing is opened. It
                    // opens through whatever activity AppLifecycleManager reports as current, not
                    // through this one.
                    VideoTaskManager.downloadVideo(historyItem, new VideoTaskManager.DownloadCallback() {
                        @Override
                        public void onResult(String result) {
                            if (!historyItem.videoUrl.equals(result)) {
                                FileOpener.openFile(AppLifecycleManager.getCurrentActivity(), VideoTaskManager.getVideoPath(historyItem.videoUrl), "video/*");
                            }
                        }
                    });
                }
            }
        } else if (v == shareLayout) {
            // Sharing goes through saveVideo, which handles the storage permission and the
            // download before anything else happens.
            saveVideo();
        } else if (v == playPauseButton) {
            // Pausing removes both the progress and auto-hide tasks so neither runs while paused;
            // the resume branch reposts them through startPlayback.
            if (isPlaying) {
                videoView.pause();
                playPauseButton.setImageResource(R.mipmap.fullscreen_video_play);
                handler.removeCallbacks(progressUpdater);
                handler.removeCallbacks(hideControlsTask);
                isPlaying = false;
            } else {
                videoView.start();
                startPlayback();
            }
        } else if (v == binding.viewClick) {
            if (controlsVisible) {
                hideControls();
            } else {
                showControls(true);
            }
        } else if (v == binding.makeSameLayout) {
            // Closes the history pages through ActivityTracker, launches AIXCPActivity with the AI
            // person page id and the history entry as JSON, then finishes this page.
            ActivityTracker.getInstance().finishQuateTorHistoryPager();
            Activity activity = AppLifecycleManager.getCurrentActivity();
            Intent intent = new Intent(activity, AIXCPActivity.class);
            intent.putExtra("KEY_PAGE_ID", HomeTab.AI_PERSON.id);
            intent.putExtra("KEY_BUNDLE_PARAM", JsonUtils.toJson(historyItem));
            activity.startActivity(intent);
            finish();
        } else if (v == binding.closeHintButton) {
            binding.hintMarquee.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateVideoLayout();
    }

    @Override
    public final void onExpired() {
        hideLoading();
        runOnUiThread(new UiActionRunnable3(26, this));
    }

    @Override
    public final View createContentView() {
        // Sensor orientation lets the page rotate freely until updateVideoLayout later locks
        // portrait for square, 9:16 and other ratios.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            updateVideoLayout();
        }
        View view = getLayoutInflater().inflate(com.tormetra.libaiperson.R.layout.activity_ai_person_play, null, false);
        // Every child view is required; the first missing id ends the lookup
        int id;
        // Each lookup stores its id in id before the null check, so when a break leaves the block,
        // id names the missing view. Success returns from inside the block, so the throw below is
        // reached only through a break.
        missingId:
        {
            id = com.tormetra.libaiperson.R.id.ai_box_video_seek_bar;
            QuateTorVideoSeekBar seekBarView = (QuateTorVideoSeekBar) ViewFinder.findChildViewById(id, view);
            if (seekBarView == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.ai_download_failed_view;
            QuateTorDownloadFailedPageView failedView = (QuateTorDownloadFailedPageView) ViewFinder.findChildViewById(id, view);
            if (failedView == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.c_hint_marquee;
            ConstraintLayout hintMarquee = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (hintMarquee == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.container_bottom_tools;
            ConstraintLayout bottomTools = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (bottomTools == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.container_fast_progress;
            ConstraintLayout fastProgress = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (fastProgress == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.container_top_bar;
            ConstraintLayout topBarLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (topBarLayout == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.container_top_bar_view;
            // This container is required to be present but is not passed into the binding.
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.img_close_hint;
            ImageView closeHint = (ImageView) ViewFinder.findChildViewById(id, view);
            if (closeHint == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.img_fast_state;
            ImageView fastState = (ImageView) ViewFinder.findChildViewById(id, view);
            if (fastState == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.img_page_close;
            ImageView pageClose = (ImageView) ViewFinder.findChildViewById(id, view);
            if (pageClose == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.img_tool_more;
            ImageView toolMore = (ImageView) ViewFinder.findChildViewById(id, view);
            if (toolMore == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.img_video_resume;
            ImageView videoResume = (ImageView) ViewFinder.findChildViewById(id, view);
            if (videoResume == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.linear_make_same;
            LinearLayout makeSame = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (makeSame == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.linear_save;
            LinearLayout save = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (save == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.linear_share;
            LinearLayout share = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (share == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.progress_video_bar;
            ProgressBar progressVideoBar = (ProgressBar) ViewFinder.findChildViewById(id, view);
            if (progressVideoBar == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.tv_result_hint;
            TextView resultHint = (TextView) ViewFinder.findChildViewById(id, view);
            if (resultHint == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.tv_video_progress;
            TextView videoProgress = (TextView) ViewFinder.findChildViewById(id, view);
            if (videoProgress == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.tv_video_title;
            TextView videoTitle = (TextView) ViewFinder.findChildViewById(id, view);
            if (videoTitle == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.video_view;
            VideoView videoPlayer = (VideoView) ViewFinder.findChildViewById(id, view);
            if (videoPlayer == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.view_click;
            View clickView = ViewFinder.findChildViewById(id, view);
            if (clickView == null) {
                break missingId;
            }
            id = com.tormetra.libaiperson.R.id.view_status_bar;
            View statusBarView = ViewFinder.findChildViewById(id, view);
            if (statusBarView == null) {
                break missingId;
            }
            ConstraintLayout root = (ConstraintLayout) view;
            // The argument order must match the ActivityBinding constructor, since most arguments
            // share the same view types and a swap would not fail to compile.
            binding = new ActivityBinding(root, seekBarView, failedView,
                    hintMarquee, bottomTools, fastProgress, topBarLayout,
                    closeHint, fastState, pageClose, toolMore, videoResume,
                    makeSame, save, share, progressVideoBar, resultHint,
                    videoProgress, videoTitle, videoPlayer, clickView, statusBarView);
            return root;
        }
        // getResourceName turns the numeric id into the resource name shown in the exception
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // Example: the first three failures raise retryCount to 1, 2 and 3 and each reloads; the
        // fourth sees 3 and reports "onError_callback_msg_" with what and extra. Returning true
        // marks the error as handled, so MediaPlayer does not also call onCompletion.
        if (retryCount < 3) {
            ++retryCount;
            loadVideo();
        } else {
            showError("onError_callback_msg_" + what + ":" + extra);
        }
        return true;
    }

    @Override
    public final void initData() {
        // The entry is parsed from the JSON string extra; the result on a missing extra depends on
        // parseJson.
        historyItem = (DallaVoHistoryItemEntity) android.support.v4.media.FormBodyHelper.parseJson(DallaVoHistoryItemEntity.class, getIntent().getStringExtra("KEY_BUNDLE_DATA"));
    }

    @Override
    public final void initView() {
        ScreenUtils.setImmersiveStatusBar(this);
        getWindow().setNavigationBarColor(getColor(R.color.color_black_000));
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // The status bar spacer is given the real status bar height so the top bar sits below the
        // system bar in immersive mode.
        binding.statusBar.getLayoutParams().height = statusBarHeight;
        // Bound to the main looper so every posted progress, auto-hide and reset task runs on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper());

        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(AiPersonViewModel.class);
        // Both observers get this activity, so loading and response state from the view model are
        // applied to this page.
        viewModel.loadingState.observe(this, new LoadingStateObserver(this));
        viewModel.responseState.observe(this, new NetworkResponseHandler(this));

        topBar = binding.topBar;
        backButton = binding.backButton;
        moreButton = binding.moreButton;
        videoView = binding.videoView;
        playPauseButton = binding.playPauseButton;
        fastProgressLayout = binding.fastProgressLayout;
        bottomBar = binding.bottomBar;
        seekBar = binding.seekBar;
        saveLayout = binding.saveLayout;
        shareLayout = binding.shareLayout;
        closeHintImage = binding.closeHintImage;
        resultHintView = binding.resultHintView;
        progressBar = binding.progressBar;
        downloadFailedView = binding.downloadFailedView;
        binding.statusBarSelected.setSelected(true);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        binding.viewClick.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        binding.makeSameLayout.setOnClickListener(this);
        downloadFailedView.setOnDownloadRetryClickListener(this);
        binding.closeHintButton.setOnClickListener(this);
        controlsVisible = true;
        // With a watermark due, save and share start hidden; onSuccess makes them visible again
        // once a URL check succeeds.
        if (UserManage.shouldShowWaterMark()) {
            binding.saveLayout.setVisibility(View.GONE);
            binding.shareLayout.setVisibility(View.GONE);
        }
    }

    public final void saveVideo() {
        // Below Android 10 both storage permissions are needed. The first denial requests them
        // with code 1002; after a recorded denial a rationale dialog is shown instead. Either way
        // this call returns, and onRequestPermissionsResult calls saveVideo again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            int selfPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (selfPermission == PackageManager.PERMISSION_DENIED || readPermission == PackageManager.PERMISSION_DENIED) {
                if (!ConfigPreferences.getStorePermissionDenied()) {
                    ActivityCompat.requestPermissions(this, PermissionRequester.storagePermissions, 1002);
                } else {
                    PermissionRequester.showRationale(this, "请开启手机存储权限，为您提供保存视频到手机功能", 1002, null);
                }
                return;
            }
        }
        // Loading is shown before both paths: a ready local file is handed to UiActionRunnable
        // with code 15 on the current activity's UI thread, otherwise the video is downloaded with
        // VideoUrlCallback.
        showLoading();
        if (VideoTaskManager.isVideoReady(VideoTaskManager.getVideoPath(historyItem.videoUrl))) {
            String localPath = VideoTaskManager.getVideoPath(historyItem.videoUrl);
            AppLifecycleManager.getCurrentActivity().runOnUiThread(new UiActionRunnable(this, 15, localPath));
        } else {
            VideoTaskManager.downloadVideo(historyItem, new VideoUrlCallback(this));
        }
    }

    @Override
    public final void onDownloadRetryClick() {
        // Resetting the count gives the user three fresh automatic reloads; UiTaskRunner code 3 is
        // posted before the reload starts.
        retryCount = ZERO_CODE;
        runOnUiThread(new UiTaskRunner(3, this));
        loadVideo();
    }

    /**
     * The three animators target the top bar, the bottom bar and the play button, each for 300 ms,
     * and the play button fades from 0 to 1. The bar translations are built from the bars'
     * measured heights, so they depend on a finished layout.
     */
    public final void showControls(boolean onoff) {
        ButtonPulseAnimator topAnimator = new ButtonPulseAnimator();
        topAnimator.init(this);
        topAnimator.translate(0, -(topAnimator.target = topBar).getMeasuredHeight(), 0.1f);
        topAnimator.setDuration(300);
        ButtonPulseAnimator bottomAnimator = new ButtonPulseAnimator();
        bottomAnimator.init(this);
        bottomAnimator.translate(0, (bottomAnimator.target = bottomBar).getMeasuredHeight(), 0);
        bottomAnimator.setDuration(300);
        ButtonPulseAnimator fadeAnimator = new ButtonPulseAnimator();
        fadeAnimator.init(this);
        fadeAnimator.target = playPauseButton;
        fadeAnimator.fade(ZERO_CODE, 0, 1);
        fadeAnimator.setDuration(300);
        playPauseButton.setVisibility(View.VISIBLE);
        controlsVisible = true;
        // Auto-hide is scheduled only while playing; the pending copy is removed first so repeated
        // taps restart the 5-second countdown instead of stacking posts.
        if (isPlaying) {
            if (hideControlsTask == null) {
                hideControlsTask = new AutoHideRunnable(this);
            }
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 5000);
        }
    }

    /**
     * Reverses the showControls animations and hides the play button at once; nothing is
     * scheduled, so the controls stay hidden until the next tap.
     */
    public final void hideControls() {
        ButtonPulseAnimator topAnimator = new ButtonPulseAnimator();
        topAnimator.init(this);
        topAnimator.translate(0, 0, -(topAnimator.target = topBar).getMeasuredHeight());
        topAnimator.setDuration(300);
        ButtonPulseAnimator bottomAnimator = new ButtonPulseAnimator();
        bottomAnimator.init(this);
        bottomAnimator.translate(0, 0, (bottomAnimator.target = bottomBar).getMeasuredHeight());
        bottomAnimator.setDuration(300);
        ButtonPulseAnimator fadeAnimator = new ButtonPulseAnimator();
        fadeAnimator.init(this);
        fadeAnimator.target = playPauseButton;
        fadeAnimator.fade(ZERO_CODE, 1, 0);
        fadeAnimator.setDuration(300);
        playPauseButton.setVisibility(View.GONE);
        controlsVisible = false;
    }

    @Override
    public final void onSuccess() {
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saveLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
                videoView.setVideoURI(Uri.parse(historyItem.videoUrl));
                videoView.setOnInfoListener(DallaVoPlayActivity.this);
                videoView.setOnErrorListener(DallaVoPlayActivity.this);
                videoView.setOnPreparedListener(DallaVoPlayActivity.this);
                videoView.start();
            }
        });
    }

    public final void loadVideo() {
        // No network goes straight to showError without using up any retries.
        if (PlaybackStats.isNoNetwork()) {
            showError("no_network");
            return;
        }
        showLoading();
        playPauseButton.setVisibility(View.GONE);
        // Set on every load so both the local-file and the remote path report completion.
        videoView.setOnCompletionListener(this);
        if (VideoTaskManager.isVideoReady(VideoTaskManager.getVideoPath(historyItem.videoUrl))) {
            String localPath = VideoTaskManager.getVideoPath(historyItem.videoUrl);
            runOnUiThread(new VideoPathStarter(this, localPath));
        } else {
            // The check reports back through onSuccess, onError2 or onExpired on this activity.
            VideoProcessManage.getInstance().checkUrl(historyItem.videoUrl, this);
        }
    }

    public final void showError(String message) {
        // Reports "downFailed" with the message, hides loading and posts UI action code 29 to the
        // main thread.
        UserManage.reportRequestError("downFailed", "&msg=" + (message));
        hideLoading();
        runOnUiThread(new com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable(29, this));
    }

    @Override
    public final void onError2() {
        // Shares retryCount with the player's onError, so failures on either path count toward the
        // same limit of three reloads.
        if (retryCount < 3) {
            ++retryCount;
            loadVideo();
        } else {
            showError("checkUrlError");
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Stops progress updates first, then posts ResetPlaybackRunnable with argument zero.
        handler.removeCallbacks(progressUpdater);
        
        runOnUiThread(new ResetPlaybackRunnable(this, ZERO_CODE));
    }

    /**
     * Sizes the VideoView from the video aspect ratio and sets the orientation. Example: 1920x1080
     * gives exactly 16f/9 in float, so landscape uses the dp_640 by dp_360 sizes and portrait uses
     * full width by dp_202_5; 1080x1920 matches 9f/16.
     */
    public final void updateVideoLayout() {
        Objects.toString(mediaPlayer);
        if (mediaPlayer == null) return;
        if (videoWidth == 0) videoWidth = mediaPlayer.getVideoWidth();
        if (videoHeight == 0) videoHeight = mediaPlayer.getVideoHeight();
        // A height of 0 makes this infinity or NaN, which matches no branch and falls to the last
        // one.
        float ratio = (float) videoWidth / videoHeight;
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        if (ratio == 1.0f) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            layoutParams.height = layoutParams.width = (int) getResources().getDimension(R.dimen.dp_360);
        } else if (ratio == 16.0f / 9) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            int orientation = getResources().getConfiguration().orientation;
            float h169 = getResources().getDimension(R.dimen.dp_360);
            float w169 = getResources().getDimension(R.dimen.dp_640);
            float h916 = getResources().getDimension(R.dimen.dp_202_5);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = (int) w169;
                layoutParams.height = (int) h169;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) h916;
            }
        } else if (ratio == 9.0f / 16) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int orientation = getResources().getConfiguration().orientation;
            float h916 = getResources().getDimension(R.dimen.dp_202_5);
            float w916 = getResources().getDimension(R.dimen.dp_640);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            // With a known screen width the 9:16 portrait height becomes width times 16/9, for
            // example 1080 px giving 1920 px; a zero width keeps the dp_640 value.
            w916 = displayMetrics.widthPixels != 0 ? displayMetrics.widthPixels * 16 / 9.0f : w916;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = (int) h916;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) w916;
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int width = layoutParams.width;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int newWidth = this.getResources().getDisplayMetrics().widthPixels;
            // Other ratios fill the screen width, and calcScale derives the height from that width
            // and the cached video size.
            layoutParams.height = (int) VideoProcessManage.getInstance().calcScale(newWidth, videoWidth, videoHeight);
        }

        videoView.setLayoutParams(layoutParams);
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Storing the player lets updateVideoLayout read its size and tells onResume to resume
        // instead of reloading.
        mediaPlayer = mp;
        hideLoading();
        startPlayback();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The position is saved before pausing so onResume can seek back to it; both handler tasks
        // are removed so they do not run while the page is in the background.
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
        playPauseButton.setImageResource(R.mipmap.fullscreen_video_play);
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(hideControlsTask);
        isPlaying = false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Denial is recorded only when neither storage permission is granted; otherwise saveVideo
        // runs again and rechecks both.
        if (requestCode == 1002) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ConfigPreferences.setStorePermissionDenied();
            } else {
                saveVideo();
            }

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mediaPlayer == null) {
            loadVideo();
        } else {
            // A saved position of zero skips the seek, so playback restarts from wherever the view
            // already is.
            if (savedPosition > ZERO_CODE) {
                videoView.seekTo(savedPosition);
            }
            videoView.start();
            startPlayback();
        }
    }

    /**
     * Shared by prepare, resume, the play tap and drag end. It sets the total time, re-registers
     * the drag listener, restarts the 5-second auto-hide, posts the progress updater at once,
     * marks playback on and re-runs the layout.
     */
    public final void startPlayback() {
        playPauseButton.setVisibility(View.VISIBLE);
        playPauseButton.setImageResource(R.mipmap.fullscreen_video_stop);
        seekBar.setTotalTime(videoView.getDuration());
        seekBar.setOnSeekBarDragClickListener(this);
        if (hideControlsTask == null) {
            hideControlsTask = new AutoHideRunnable(this);
        }
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 5000);
        if (progressUpdater == null) {
            progressUpdater = new ProgressUpdater(this);
        }
        handler.post(progressUpdater);
        isPlaying = true;
        updateVideoLayout();
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start and end toggle the loading view; other info codes are ignored, and true
        // is returned for all of them.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showLoading();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            hideLoading();
        }
        return true;
    }

    @Override
    public final void onDragProgress(long progress) {
        // VideoPlaybackUpdater is posted with mode 2 while dragging, and the progress and
        // auto-hide tasks are removed so they do not move the thumb or hide the bar mid-drag.
        runOnUiThread(new VideoPlaybackUpdater(this, progress, 2));
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(hideControlsTask);
    }

    @Override
    public final void onDragFinished(long targetProgress) {
        // The target is recorded and SeekOrProgressRunnable is posted with argument zero.
        // isPlaying is cleared just before startPlayback, which sets it true again.
        PlaybackStats.recordPosition(targetProgress);
        runOnUiThread(new SeekOrProgressRunnable(this, targetProgress, ZERO_CODE));
        handler.post(progressUpdater);
        isPlaying = false;
        videoView.start();
        startPlayback();
        videoView.getCurrentPosition();
        
        // Posted last, after the seek and restart, with argument 1.
        runOnUiThread(new ResetPlaybackRunnable(this, 1));
    }

    @Override
    public final void onRelease() {
        // Progress, auto-hide and reset tasks queued on the page handler go with the page.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Runs after the handler is cleared, so no queued task touches the view once playback is
        // stopped.
        videoView.stopPlayback();
    }

}
