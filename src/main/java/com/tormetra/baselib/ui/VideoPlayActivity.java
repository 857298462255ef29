/*
 * Plays one video, whose path or URL comes from the "KEY_VIDEO_URL" intent extra, in a VideoView
 * with overlay controls. createContentView inflates and binds the views, and initView copies them
 * into fields and wires the listeners. onResume calls startPlayback while no MediaPlayer has been
 * prepared yet. Remote URLs are checked through VideoProcessManage, which answers through
 * onSuccess, onError2 or onExpired; local paths are handed to VideoPrepareRunnable. Once
 * onPrepared stores the player, startPlaybackUi starts the progress task and a five-second
 * auto-hide task, and both run on one main-looper handler. Errors are retried up to three times
 * before the failure page is shown.
 */
package com.tormetra.baselib.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.PostedCallbackRunnable;
import androidx.activity.DeferredTaskRunnable;
import androidx.activity.IndexedJobRunnable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.AppContextHolder;
import app.wellevex.work.DispatchRunnable;
import app.binding.ImgVideoHistoryPresenter;
import app.callback.VideoDeferredStarter;
import app.callback.VideoPlaybackUpdater;
import app.callback.VideoPrepareRunnable;
import app.callback.VideoProgressUpdater;
import app.tasks.UiTaskRunnable;

import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.mgr.UiThreadMessageCallback;
import com.tormetra.baselib.utils.FileOpener;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.widgets.QuateTorDownloadFailedPageView;
import com.tormetra.baselib.widgets.QuateTorVideoSeekBar;

import java.util.Objects;

import listener.OnDownloadRetryClickListener;

import views.ViewFinder;

public class VideoPlayActivity extends BaseBindActivity<BasePresenter> implements
        QuateTorVideoSeekBar.OnSeekBarDragClickListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, OnDownloadRetryClickListener,
        VideoProcessManage.VideoPlayCallback {
    /**
     * Passed as the last argument to VideoPlaybackUpdater in onDragProgress.
     */
    public static final int INITIAL_STATE = 0;
    public TextView progressTextView;
    public VideoView videoView;
    public ConstraintLayout fastProgressLayout;
    public ConstraintLayout topBarLayout;
    public TextView titleView;
    public ImageView closeButton;
    public ImageView playButton;
    public ConstraintLayout bottomToolsLayout;
    public QuateTorVideoSeekBar seekBar;
    public String videoUrl;
    public LinearLayout saveButton;
    public LinearLayout shareButton;
    /**
     * The screen's own record of whether playback is running; it decides the play button's action
     * and whether showControls re-arms the auto-hide timer.
     */
    public boolean isPlaying;
    /**
     * True while the top bar, bottom tools and play button are shown; initView starts it as true
     * and the full-screen click view toggles it.
     */
    public boolean controlsVisible;
    public ProgressBar progressBar;
    /**
     * Shared by onError and onError2 and reset only by onDownloadRetryClick, so a user retry gets
     * a fresh set of three attempts.
     */
    public int errorRetryCount;
    /**
     * Main-looper handler that runs the progress task and the auto-hide task; cancelling either
     * one always goes through this instance.
     */
    public Handler handler;
    public VideoProgressUpdater progressUpdateTask;
    public VideoDeferredStarter hideControlsTask;
    /**
     * Playback position in milliseconds taken in onPause; onResume seeks back to it when it is
     * above zero.
     */
    public int savedPosition;
    public MediaPlayer mediaPlayer;
    /**
     * Cached size of the video; each side is read from the player only while it is still zero, so
     * later calls keep the first non-zero size.
     */
    public int videoWidth, videoHeight;
    public ImageView loadingView2;
    public QuateTorDownloadFailedPageView downloadFailedView;
    public ImgVideoHistoryPresenter binding;
    public long seekPosition;

    /**
     * Resizes the VideoView and requests an orientation that suits the video's aspect ratio. It
     * returns at once while mediaPlayer is still null, as happens before onPrepared. The ratio is
     * compared exactly: 1920x1080 gives 1920/1080f, which equals 16f/9, so a 16:9 video takes the
     * sensor branch, while 640x480 (about 1.333) falls through to the last branch. A height of
     * zero makes the ratio Infinity or NaN, which matches no branch.
     */
    public void adjustVideoLayout() {
        Objects.toString(mediaPlayer);
        if (mediaPlayer == null) {
            return;
        }
        if (videoWidth == 0) {
            videoWidth = mediaPlayer.getVideoWidth();
        }
        if (videoHeight == 0) {
            videoHeight = mediaPlayer.getVideoHeight();
        }
        float ratio = videoWidth / (float) videoHeight;
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        // Square video: portrait only, and both sides set to the same dimension.
        if (ratio == 1.0f) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            params.width = params.height = (int) getResources().getDimension(R.dimen.dp_360);
        } else if (ratio == 16f / 9) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            int orientation = getResources().getConfiguration().orientation;
            float ADJUST_VIDEO_W = getResources().getDimension(R.dimen.dp_360);
            float portraitVideoW = getResources().getDimension(R.dimen.dp_640);
            float portraitVideoH = getResources().getDimension(R.dimen.dp_202_5);
            // The sensor lets the device rotate, so the current orientation picks between the
            // fixed landscape size and a full-width strip.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = (int) portraitVideoW;
                params.height = (int) ADJUST_VIDEO_W;
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = (int) portraitVideoH;
            }
        } else if (ratio == 9f / 16) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int orientation = getResources().getConfiguration().orientation;
            float ADJUST_VIDEO_W = getResources().getDimension(R.dimen.dp_202_5);
            float portraitVideoW = getResources().getDimension(R.dimen.dp_640);
            // The portrait request may not have applied yet, so a configuration that is still
            // landscape gets a narrow column that fills the height.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = (int) ADJUST_VIDEO_W;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = (int) portraitVideoW;
            }
        } else {
            // Any other ratio fills the width, and VideoProcessManage.calcScale works out the
            // height from the screen width and the video size.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int ADJUST_VIDEO_W = params.width;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int displayWidth = getResources().getDisplayMetrics().widthPixels;
            float floatScale = VideoProcessManage.getInstance().calcScale(displayWidth, videoWidth,
                    videoHeight);
            params.height = (int) floatScale;
        }
        videoView.setLayoutParams(params);
    }

    /**
     * Inflates the layout and binds its views into ImgVideoHistoryPresenter. It walks the required
     * views in order and updates missingId before each lookup, so the first one not found is the
     * one named in the exception. In landscape it first refreshes the configuration and calls
     * adjustVideoLayout, which returns early while no player exists.
     */
    @Override
    public View createContentView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            adjustVideoLayout();
        }
        View view = getLayoutInflater().inflate(R.layout.activity_video_play, null, false);
        // The fast progress container, fast state image, progress bar and progress text are optional views
        int missingId = R.id.ai_box_video_seek_bar;
        QuateTorVideoSeekBar seekBarView = (QuateTorVideoSeekBar) ViewFinder.findChildViewById(missingId, view);
        if (seekBarView != null) {
            missingId = R.id.ai_download_failed_view;
            QuateTorDownloadFailedPageView failedView = (QuateTorDownloadFailedPageView) ViewFinder.findChildViewById(missingId,
                    view);
            if (failedView != null) {
                missingId = R.id.container_bottom_tools;
                ConstraintLayout bottomTools = (ConstraintLayout) ViewFinder.findChildViewById(missingId, view);
                if (bottomTools != null) {
                    ConstraintLayout fastProgress = (ConstraintLayout) ViewFinder.findChildViewById(R.id.container_fast_progress, view);
                    missingId = R.id.container_top_bar;
                    ConstraintLayout topBar = (ConstraintLayout) ViewFinder.findChildViewById(missingId, view);
                    if (topBar != null) {
                        ImageView fastStateImage = (ImageView) ViewFinder.findChildViewById(R.id.img_fast_state, view);
                        missingId = R.id.img_page_close;
                        ImageView closeImage = (ImageView) ViewFinder.findChildViewById(missingId, view);
                        if (closeImage != null) {
                            missingId = R.id.img_video_resume;
                            ImageView resumeImage = (ImageView) ViewFinder.findChildViewById(missingId, view);
                            if (resumeImage != null) {
                                missingId = R.id.linear_save;
                                LinearLayout saveLayout = (LinearLayout) ViewFinder.findChildViewById(missingId, view);
                                if (saveLayout != null) {
                                    missingId = R.id.linear_share;
                                    LinearLayout shareLayout = (LinearLayout) ViewFinder.findChildViewById(missingId, view);
                                    if (shareLayout != null) {
                                        ProgressBar videoProgressBar = (ProgressBar) ViewFinder.findChildViewById(R.id.progress_video_bar,
                                                view);
                                        TextView progressText = (TextView) ViewFinder.findChildViewById(R.id.tv_video_progress, view);
                                        missingId = R.id.tv_video_title;
                                        TextView titleText = (TextView) ViewFinder.findChildViewById(missingId, view);
                                        if (titleText != null) {
                                            missingId = R.id.video_view;
                                            VideoView playerView = (VideoView) ViewFinder.findChildViewById(missingId, view);
                                            if (playerView != null) {
                                                missingId = R.id.view_click;
                                                View clickView = ViewFinder.findChildViewById(missingId, view);
                                                if (clickView != null) {
                                                    // The cast needs the layout root to be a
                                                    // ConstraintLayout.
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    binding = new ImgVideoHistoryPresenter(root, seekBarView, failedView,
                                                            bottomTools, fastProgress, topBar, fastStateImage, closeImage,
                                                            resumeImage, saveLayout, shareLayout, videoProgressBar,
                                                            progressText, titleText, playerView, clickView);
                                                    return root;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields "package:type/entry", e.g. "com.tormetra.baselib:id/video_view".
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        // Reached only when a required lookup returned null.
        throw new NullPointerException(message);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Rapid repeat taps are ignored before any action runs.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v == closeButton) {
            finish();
        } else if (v == saveButton) {
            // Copies the video file into the "ex_video" directory under its own file name; the
            // outcome is passed to a UiThreadMessageCallback bound to the current activity.
            String path = videoUrl;
            Activity activity = AppContextHolder.getCurrentActivity();
            String fileName = FileUtils.getFileName(path);
            FileUtils.copyFile(path, FileUtils.getDir("ex_video"), fileName, new UiThreadMessageCallback(activity));
        } else if (v == shareButton) {
            String path = videoUrl;
            Activity activity = AppContextHolder.getCurrentActivity();
            Log.d("wdc", "openByOther");
            FileOpener.openFile(activity, path, "video/*");
        } else if (v == playButton) {
            if (isPlaying) {
                videoView.pause();
                playButton.setImageResource(R.mipmap.fullscreen_video_play);
                // Pausing cancels both pending tasks, so the progress display stops and the
                // controls stay on screen until the next tap.
                handler.removeCallbacks(progressUpdateTask);
                handler.removeCallbacks(hideControlsTask);
                isPlaying = false;
            } else {
                videoView.start();
                startPlaybackUi();
            }
        } else if (v == binding.viewClick) {
            if (controlsVisible) {
                hideControls();
            } else {
                showControls();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Progress updates stop at the end of playback.
        handler.removeCallbacks(progressUpdateTask);
        runOnUiThread(new UiTaskRunnable(15, this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustVideoLayout();
    }

    /**
     * Retries through startPlayback while errorRetryCount is below 3. The count goes 0→1, 1→2 and
     * 2→3 over three retries, and the fourth error reports "onError_callback_msg_what:extra"
     * through onDownloadFailed. Returning true marks the error as handled, so the player does not
     * go on to call the completion listener.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (errorRetryCount < 3) {
            errorRetryCount += 1;
            startPlayback();
        } else {
            String error = "onError_callback_msg_" + what + ":" + extra;
            onDownloadFailed(error);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start and end from the player toggle the loading indicator.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showLoading();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            hideLoading();
        }
        return true;
    }

    /**
     * Stores the position before pausing so onResume can seek back to it, then resets the play
     * icon and the state just as a manual pause does.
     */
    @Override
    public void onPause() {
        super.onPause();
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
        playButton.setImageResource(R.mipmap.fullscreen_video_play);
        handler.removeCallbacks(progressUpdateTask);
        handler.removeCallbacks(hideControlsTask);
        isPlaying = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        hideLoading();
        startPlaybackUi();
    }

    /**
     * The first resume has no prepared player, so it starts the whole load path. Later resumes
     * seek back to savedPosition, if it is positive, and restart playback and the UI tasks.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mediaPlayer == null) {
            startPlayback();
        } else {
            if (savedPosition > 0) {
                videoView.seekTo(savedPosition);
            }
            videoView.start();
            startPlaybackUi();
        }
    }

    /**
     * Slides the top bar up and the bottom tools down by their measured heights and fades the play
     * button, each over 300 ms. It then marks the controls as hidden.
     */
    public void hideControls() {
        ButtonPulseAnimator topAnimator = new ButtonPulseAnimator();
        topAnimator.attachTo(this);
        topAnimator.target = topBarLayout;
        topAnimator.animateTranslationY(0, 0.0F, -topBarLayout.getMeasuredHeight());
        topAnimator.setDuration(300);
        ButtonPulseAnimator bottomAnimator = new ButtonPulseAnimator();
        bottomAnimator.attachTo(this);
        bottomAnimator.target = bottomToolsLayout;
        bottomAnimator.animateTranslationY(0, 0.0F, bottomToolsLayout.getMeasuredHeight());
        bottomAnimator.setDuration(300);
        ButtonPulseAnimator playAnimator = new ButtonPulseAnimator();
        playAnimator.attachTo(this);
        playAnimator.target = playButton;
        playAnimator.animateAlpha(0, 1.0F, 0.0F);
        playAnimator.setDuration(300);
        playButton.setVisibility(View.GONE);
        controlsVisible = false;
    }

    /**
     * Reverses hideControls. The play button is made visible before its fade-in starts. The
     * five-second auto-hide task is re-armed only while playing; removing it first keeps at most
     * one pending instance.
     */
    public void showControls() {
        ButtonPulseAnimator topAnimator = new ButtonPulseAnimator();
        topAnimator.attachTo(this);
        topAnimator.target = topBarLayout;
        topAnimator.animateTranslationY(0, -topBarLayout.getMeasuredHeight(), 0.0F);
        topAnimator.setDuration(300);
        ButtonPulseAnimator bottomAnimator = new ButtonPulseAnimator();
        bottomAnimator.attachTo(this);
        bottomAnimator.target = bottomToolsLayout;
        bottomAnimator.animateTranslationY(0, bottomToolsLayout.getMeasuredHeight(), 0.0F);
        bottomAnimator.setDuration(300);
        ButtonPulseAnimator playAnimator = new ButtonPulseAnimator();
        playAnimator.attachTo(this);
        playAnimator.target = playButton;
        playButton.setVisibility(View.VISIBLE);
        playAnimator.animateAlpha(0, 0.0F, 1.0F);
        playAnimator.setDuration(300);
        controlsVisible = true;
        if (isPlaying) {
            if (hideControlsTask == null) {
                hideControlsTask = new VideoDeferredStarter(this);
            }
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 5000);
        }
    }

    /**
     * Resets the retry budget so the user's retry gets three fresh automatic attempts, then starts
     * the load path again.
     */
    @Override
    public void onDownloadRetryClick() {
        errorRetryCount = 0;
        runOnUiThread(new IndexedJobRunnable(23, this));
        startPlayback();
    }

    @Override
    public void onExpired() {
        runOnUiThread(new PostedCallbackRunnable(15, this));
    }

    /**
     * Reports the reason under the "downFailed" key, for example "&msg=no_network", then hides the
     * loading indicator before switching the screen on the UI thread.
     */
    public void onDownloadFailed(String s) {
        UserManage.reportRequestError("downFailed", "&msg=" + s);
        hideLoading();
        runOnUiThread(new DispatchRunnable(13, this));
    }

    /**
     * Failure path for the URL check in VideoProcessManage. It shares errorRetryCount with
     * onError, so player errors and check errors draw on one budget of three retries.
     */
    @Override
    public void onError2() {
        if (errorRetryCount < 3) {
            errorRetryCount += 1;
            startPlayback();
        } else {
            String error = "checkUrlError";
            onDownloadFailed(error);
        }
    }

    /**
     * Called once the URL check passes. The view work is posted to the UI thread. Save and share
     * appear only when no watermark is required, which matches the hiding done in initView. The
     * completion listener is already set in startPlayback.
     */
    @Override
    public void onSuccess() {
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!UserManage.shouldShowWaterMark()) {
                    shareButton.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.VISIBLE);
                }
                videoView.setVideoURI(Uri.parse(videoUrl));
                videoView.setOnInfoListener(VideoPlayActivity.this);
                videoView.setOnErrorListener(VideoPlayActivity.this);
                videoView.setOnPreparedListener(VideoPlayActivity.this);
                videoView.start();
            }
        });
    }

    /**
     * Entry point for loading; it needs a non-null videoUrl from initData. When the network is
     * down it fails at once, without using a retry. URLs starting with "http", which includes
     * "https", go through checkUrl with this activity as the callback; any other value is treated
     * as a local path and prepared directly. The title shows a short key for URLs and the file
     * name for local paths.
     */
    public void startPlayback() {
        if (PlaybackStats.isNetworkDown()) {
            onDownloadFailed("no_network");
            return;
        }
        showLoading();
        playButton.setVisibility(View.GONE);
        videoView.setOnCompletionListener(this);
        String str;
        if (videoUrl.startsWith("http")) {
            str = FileUtils.getShortPathKey(videoUrl);
            VideoProcessManage.getInstance().checkUrl(videoUrl, this);
        } else {
            str = FileUtils.getFileName(videoUrl);
            runOnUiThread(new VideoPrepareRunnable(this, videoUrl));
        }
        titleView.setText(str);
    }

    /**
     * Moves the UI into the playing state. It shows the stop icon, sets the seek bar's total time
     * from the current duration and re-arms the five-second auto-hide. It also starts the progress
     * task, creating both tasks on first use. It finishes with adjustVideoLayout, which works once
     * onPrepared has stored the player.
     */
    public void startPlaybackUi() {
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.mipmap.fullscreen_video_stop);
        seekBar.setTotalTime(videoView.getDuration());
        seekBar.setOnSeekBarDragClickListener(this);
        if (hideControlsTask == null) {
            hideControlsTask = new VideoDeferredStarter(this);
        }
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 5000);
        if (progressUpdateTask == null) {
            progressUpdateTask = new VideoProgressUpdater(this);
        }
        handler.post(progressUpdateTask);
        isPlaying = true;
        adjustVideoLayout();
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void initData() {
        // Null when the extra is absent.
        videoUrl = getIntent().getStringExtra("KEY_VIDEO_URL");
    }

    /**
     * Reads its views from binding, so it needs createContentView to have run first. It creates
     * the shared main-looper handler and registers this activity for clicks and download retries.
     * Save and share start hidden when a watermark is required.
     */
    @Override
    public void initView() {
        ScreenUtils.setStatusBarTransparent(this);
        getWindow().setNavigationBarColor(getColor(R.color.black));
        handler = new Handler(Looper.getMainLooper());
        topBarLayout = binding.containerTopBar;
        closeButton = binding.imgPageClose;
        bottomToolsLayout = binding.containerBottomTools;
        fastProgressLayout = binding.containerFastProgress;
        seekBar = binding.quateTorVideoSeekBar;
        playButton = binding.imgVideoResume;
        videoView = binding.videoView;
        saveButton = binding.linearSave;
        shareButton = binding.linearShare;
        downloadFailedView = binding.aiDownloadFailedView;
        progressBar = binding.progressVideoBar;
        titleView = binding.tvVideoTitle;
        progressTextView = binding.tvVideoProgress;
        loadingView2 = binding.imgFastState;

        closeButton.setOnClickListener(this);
        binding.viewClick.setOnClickListener(this);
        playButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        downloadFailedView.setOnDownloadRetryClickListener(this);
        // The layout starts with the overlay shown.
        controlsVisible = true;
        if (UserManage.shouldShowWaterMark()) {
            binding.linearSave.setVisibility(View.GONE);
            binding.linearShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRelease() {

    }

    /**
     * Ends a seek-bar drag. It records the seek and posts a VideoSeekTask, then restarts playback
     * through startPlaybackUi. That call restores the progress and auto-hide tasks that
     * onDragProgress cancelled.
     */
    @Override
    public void onDragFinished(long seekPosition) {
        PlaybackStats.recordSeek(seekPosition);
        runOnUiThread(new VideoSeekTask(2, seekPosition, this));
        handler.post(progressUpdateTask);
        isPlaying = false;
        videoView.start();
        startPlaybackUi();
        videoView.getCurrentPosition();
        runOnUiThread(new DeferredTaskRunnable(17, this));
    }

    /**
     * While the user drags, the dragged position is pushed to the UI, and both handler tasks are
     * cancelled. This stops progress ticks from overwriting the dragged position and keeps the
     * controls from hiding during the drag.
     */
    @Override
    public void onDragProgress(long seekPosition) {
        runOnUiThread(new VideoPlaybackUpdater(this, seekPosition, INITIAL_STATE));
        handler.removeCallbacks(progressUpdateTask);
        handler.removeCallbacks(hideControlsTask);
    }
}
