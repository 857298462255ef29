/*
 * Plays one generated dance video, described by a JSON history record passed in the launch Intent,
 * under an overlay of top bar, bottom tools and a play button that a tap on the video area shows
 * or hides. initView wires the view model observers and click listeners, initData parses the
 * record, and onResume either runs loadVideo for the first load or seeks back to the position
 * saved in onPause. loadVideo picks a source in a fixed order: a test-device path, a large enough
 * local file recorded for the task, a remote URL checked through VideoProcessManage with this
 * activity as callback, or a non-http path played directly. A main-thread handler runs
 * progressTask and hideControlsTask, which startPlayback reposts and every pause path removes.
 * Failed loads are retried through retryCount before reportError runs, and share and save are
 * gated on VIP status, with saving on older Android versions first asking for storage permissions
 * under request code 1002.
 */
package com.tormetra.libpicdance.ui;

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
import json.JsonUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileOpener;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.widgets.QuateTorDownloadFailedPageView;
import com.tormetra.baselib.widgets.QuateTorVideoSeekBar;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;
import app.trailer.ai.UiTask;
import com.tormetra.libaiwishhappy.ViewActionRunnable;
import com.tormetra.libpicdance.R;
import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;
import com.tormetra.libpicdance.pop.PopZaltaRelToolMore;
import com.tormetra.libpicdance.viewmodel.ZaltaRelBaseViewModel;

import java.util.HashMap;
import java.util.Objects;

import app.dallavo.make.UiTaskRunner;
import app.dallavo.make.DispatchRunnable;
import app.AppLifecycleManager;
import views.ViewLookup;
import databinding.ActivityAiPicDancePlayBinding;
import events.EventTask;
import app.ai.callback.AiViewModelFactory;
import app.mosaic.callbacks.ActionRunnable;
import listener.OnDownloadRetryClickListener;
import zaltarel.DownloadResultCallback;
import zaltarel.LoadingViewHolder;
import zaltarel.ZaltaRelManager;
import zaltarel.listeners.PlayLoadingObserver;
import zaltarel.listeners.PlayProgressUpdater;
import zaltarel.listeners.PlayResultObserver;
import zaltarel.listeners.PlayResumeTask;
import zaltarel.listeners.VideoSourceStarter;
import app.ai.model.HomeTab;

public class AiZaltaRelPlayActivity extends BaseBindActivity<BasePresenter> implements QuateTorVideoSeekBar.OnSeekBarDragClickListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        OnDownloadRetryClickListener, VideoProcessManage.VideoPlayCallback {
    public static final int DEFAULT_STATE = 0;
    /**
     * Record parsed from the KEY_BUNDLE_DATA extra; its videoUrl and taskId decide what loadVideo
     * plays and what share, save and the more popup act on.
     */
    public ZaltaRelHistoryEntity historyEntity;
    public ActivityAiPicDancePlayBinding viewBinding;
    public ConstraintLayout topBar;
    public TextView titleView;
    public ImageView closeButton;
    public ImageView moreButton;
    public PopZaltaRelToolMore toolMorePopup;
    public VideoView videoView;
    public QuateTorVideoSeekBar seekBar;
    /**
     * Set only in onPrepared, so it stays null until the first source is prepared; onResume uses
     * that to tell a first load from a resume, and adjustVideoLayout returns early while it is
     * null.
     */
    public MediaPlayer mediaPlayer;
    public ImageView playButton;
    public ConstraintLayout bottomToolsContainer;
    public ConstraintLayout fastProgressContainer;
    public ImageView fastStateIcon;
    public TextView progressText;
    public ProgressBar loadingProgressBar;
    /**
     * Whether the overlay is shown; a tap on viewClick calls hideControls when true and
     * showControls when false.
     */
    public boolean controlsVisible;
    /**
     * Set true by startPlayback and false by onPause, the pause button and onDragFinished before
     * it restarts; showControls schedules the auto-hide task only while this is true.
     */
    public boolean isPlaying;
    public long playbackTime;
    /**
     * Created lazily and then reused, so removeCallbacks always cancels the same instance that was
     * posted before it is posted again.
     */
    public PlayResumeTask hideControlsTask;
    public PlayProgressUpdater progressTask;
    public LinearLayout shareLayout, saveLayout;
    public Handler handler;
    public ZaltaRelBaseViewModel viewModel;
    /**
     * Filled from the MediaPlayer only while zero, so later layout passes reuse the first size
     * read.
     */
    public int videoWidth;// 视频真实宽度
    public int videoHeight;// 视频真实高度
    /**
     * Position captured in onPause and restored in onResume only when above zero.
     */
    public int savedPosition;
    public QuateTorDownloadFailedPageView downloadFailedView;
    /**
     * Automatic reloads done after errors; onError and onError2 share it, and onDownloadRetryClick
     * resets it to zero.
     */
    public int retryCount;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Inflates the layout with no parent and builds the binding by hand from each required child,
     * so a layout without one of these ids fails at once with that view's resource name.
     */
    @Override
    public final View createContentView() {
        // 开启重力感应方向:横竖屏方向切换
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // Applies the landscape configuration and runs adjustVideoLayout, which does nothing while
        // mediaPlayer is still null.
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            adjustVideoLayout();
        }
        View contentView = getLayoutInflater().inflate(R.layout.activity_ai_pic_dance_play, null, false);
        QuateTorVideoSeekBar seekBarView = (QuateTorVideoSeekBar) requireChildView(R.id.ai_box_video_seek_bar, contentView);
        QuateTorDownloadFailedPageView failedView = (QuateTorDownloadFailedPageView) requireChildView(R.id.ai_download_failed_view, contentView);
        ConstraintLayout bottomTools = (ConstraintLayout) requireChildView(R.id.container_bottom_tools, contentView);
        ConstraintLayout fastProgress = (ConstraintLayout) requireChildView(R.id.container_fast_progress, contentView);
        ConstraintLayout topBarLayout = (ConstraintLayout) requireChildView(R.id.container_top_bar, contentView);
        ImageView fastState = (ImageView) requireChildView(R.id.img_fast_state, contentView);
        ImageView pageClose = (ImageView) requireChildView(R.id.img_page_close, contentView);
        ImageView toolMore = (ImageView) requireChildView(R.id.img_tool_more, contentView);
        ImageView videoResume = (ImageView) requireChildView(R.id.img_video_resume, contentView);
        LinearLayout linearSave = (LinearLayout) requireChildView(R.id.linear_save, contentView);
        LinearLayout linearShare = (LinearLayout) requireChildView(R.id.linear_share, contentView);
        ProgressBar progressVideoBar = (ProgressBar) requireChildView(R.id.progress_video_bar, contentView);
        TextView videoProgress = (TextView) requireChildView(R.id.tv_video_progress, contentView);
        TextView videoTitle = (TextView) requireChildView(R.id.tv_video_title, contentView);
        VideoView video = (VideoView) requireChildView(R.id.video_view, contentView);
        View viewClick = requireChildView(R.id.view_click, contentView);
        View viewStatusBar = requireChildView(R.id.view_status_bar, contentView);
        // The binding constructor is positional, so the order of these arguments must match its
        // parameter order.
        viewBinding = new ActivityAiPicDancePlayBinding((ConstraintLayout) contentView, seekBarView, failedView,
                bottomTools, fastProgress, topBarLayout, fastState, pageClose, toolMore, videoResume, linearSave,
                linearShare, progressVideoBar, videoProgress, videoTitle, video, viewClick, viewStatusBar);
        return contentView;
    }

    // Looks up a child view of the layout and fails with the view's resource name when it is missing
    private static View requireChildView(int id, View root) {
        View child = ViewLookup.findChildViewById(id, root);
        if (child == null) {
            String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
            throw new NullPointerException(message);
        }
        return child;
    }

    /**
     * titleView is assigned in initBaseView, so this relies on initView having run first; if the
     * extra is absent or fails to parse, historyEntity is null and the title is left as it is.
     */
    @Override
    public final void initData() {
        String jsonData = getIntent().getStringExtra("KEY_BUNDLE_DATA");
        historyEntity = JsonUtils.instantiate(ZaltaRelHistoryEntity.class, jsonData);
        if (historyEntity != null) {
            if (UserManage.isTestDevice()) {
                titleView.setText("照片跳舞");
            } else {
                String title = historyEntity.style_name;
                // A style name of "自定义" is shown as an empty title instead of the raw name.
                if ("自定义".equals(title)) {
                    title = "";
                }
                titleView.setText(title);
            }
        }
    }

    /**
     * The handler is bound to the main looper, so every task posted to it runs on the UI thread,
     * and the view model's loading and content LiveData are observed with this activity as
     * lifecycle owner.
     */
    @Override
    public final void initView() {
        ScreenUtils.setTransparentStatusBar(this);
        getWindow().setNavigationBarColor(getColor(com.tormetra.baselib.R.color.color_black_000));
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // Sizes the status bar spacer to the real status bar height so content starts below the
        // transparent bar.
        viewBinding.viewStatusBar.getLayoutParams().height = statusBarHeight;
        handler = new Handler(Looper.getMainLooper());
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(ZaltaRelBaseViewModel.class);
        viewModel.loading.observe(this, new PlayLoadingObserver(this));
        viewModel.content.observe(this, new PlayResultObserver(this));
        initBaseView();
    }

    /**
     * Copies binding views into fields used by the rest of the class and registers this activity
     * as the click listener for each, so onClick tells them apart by identity; controlsVisible
     * starts true because the overlay starts shown.
     */
    private void initBaseView() {
        topBar = viewBinding.topBar;
        titleView = viewBinding.titleView;
        closeButton = viewBinding.closeButton;
        moreButton = viewBinding.moreButton;
        videoView = viewBinding.videoView;
        playButton = viewBinding.playButton;
        fastProgressContainer = viewBinding.fastProgressContainer;
        bottomToolsContainer = viewBinding.bottomToolsContainer;
        seekBar = viewBinding.seekBar;
        shareLayout = viewBinding.shareLayout;
        saveLayout = viewBinding.saveLayout;
        fastStateIcon = viewBinding.fastStateIcon;
        progressText = viewBinding.progressText;
        loadingProgressBar = viewBinding.loadingProgressBar;
        downloadFailedView = viewBinding.downloadFailedView;
        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        viewBinding.viewClick.setOnClickListener(this);
        playButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        downloadFailedView.setOnDownloadRetryClickListener(this);
        controlsVisible = true;
        // Share and save start hidden in this case; onSuccess makes them visible again once a
        // remote URL check succeeds.
        if (UserManage.shouldShowWaterMark()) {
            viewBinding.shareLayout.setVisibility(View.GONE);
            viewBinding.saveLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Records the position before pausing, then cancels both handler tasks so neither runs in the
     * background, and clears isPlaying so showControls will not schedule the auto-hide.
     */
    @Override
    public final void onPause() {
        super.onPause();
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
        playButton.setImageResource(com.tormetra.baselib.R.mipmap.fullscreen_video_play);
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(hideControlsTask);
        isPlaying = false;
    }

    /**
     * With no prepared player the whole load runs again; otherwise playback resumes, seeking only
     * when a position above zero was saved, so a pause at 0 ms skips the seek.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (mediaPlayer == null) {
            loadVideo();
        } else {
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

    /**
     * Runs the base handler first, then drops taps that ClickUtils reports as too fast before
     * dispatching by which view was tapped.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (view == closeButton) {
            finish();
        } else if (view == moreButton) {
            // A new popup is built on each tap and kept in toolMorePopup, which onActivityResult
            // later uses to reach its report popup.
            toolMorePopup = new PopZaltaRelToolMore(this);
            toolMorePopup.taskIds = historyEntity.taskId;
            toolMorePopup.viewModel = viewModel;
            toolMorePopup.showPopupWindow(moreButton);
        } else if (view == shareLayout) {
            // Users without VIP are sent to the pay page for the AI_PIC_DANCE tab and nothing is
            // shared.
            if (!UserManage.isVip()) {
                FuncAccessGate.launchVipPay(HomeTab.AI_PIC_DANCE.id);
                return;
            }
            if (historyEntity != null) {
                ZaltaRelManager.downloadVideo(historyEntity, filePath -> {
                    if (!historyEntity.videoUrl.equals(filePath)) {
                        // lazily create the shared Loading instance
                        if (LoadingViewHolder.instance == null) {
                            synchronized (LoadingViewHolder.class) {
                                if (LoadingViewHolder.instance == null) {
                                    LoadingViewHolder.instance = new LoadingViewHolder();
                                }
                            }
                        }
                        FileOpener.openFile(AppLifecycleManager.getCurrentActivity(), filePath, "video/*");
                    }
                });
            }
        } else if (view == saveLayout) {
            if (!UserManage.isVip()) {
                FuncAccessGate.launchVipPay(HomeTab.AI_PIC_DANCE.id);
                return;
            }
            saveVideo();
        } else if (view == playButton) {
            // Pausing mirrors onPause except that savedPosition is left untouched.
            if (isPlaying) {
                videoView.pause();
                playButton.setImageResource(com.tormetra.baselib.R.mipmap.fullscreen_video_play);
                handler.removeCallbacks(progressTask);
                handler.removeCallbacks(hideControlsTask);
                isPlaying = false;
            } else {
                videoView.start();
                startPlayback();
            }
        } else if (view == viewBinding.viewClick) {
            if (controlsVisible) {
                hideControls();
            } else {
                showControls(true);
            }
        }
    }

    /**
     * Only a RESULT_OK result with request code 1001 is passed on, to the report popup of the most
     * recently opened more popup.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) { // -1
            if (requestCode == 1001) {
                toolMorePopup.reportPopup.handleImagePicked(data);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The save is retried only when both write and read are granted. A denial is persisted
        // so the next save attempt shows the rationale dialog.
        if (requestCode == 1002) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ConfigPreferences.setStorePermissionDenied();
                return;
            }
            saveVideo();
        }
    }

    /**
     * Runs three 300 ms animations that slide the top bar and bottom tools back into place by
     * their measured heights and fade the play button in; heights read before layout are 0, so
     * nothing slides then. While playing, the hide task is removed and reposted 5000 ms out, so
     * each call restarts the timer: a tap at 2 s moves the hide to 7 s.
     */
    public final void showControls(boolean shouldAutoHide) {
        ButtonPulseAnimator topBarAnimator = new ButtonPulseAnimator();
        topBarAnimator.with(this);
        topBarAnimator.target = topBar;
        topBarAnimator.translationY(0, -topBar.getMeasuredHeight(), 0.1F);
        topBarAnimator.start(300);
        ButtonPulseAnimator bottomToolsAnimator = new ButtonPulseAnimator();
        bottomToolsAnimator.with(this);
        bottomToolsAnimator.target = bottomToolsContainer;
        bottomToolsAnimator.translationY(0, bottomToolsContainer.getMeasuredHeight(), 0.0F);
        bottomToolsAnimator.start(300);
        ButtonPulseAnimator playAnimator = new ButtonPulseAnimator();
        playAnimator.with(this);
        playAnimator.target = playButton;
        playAnimator.alpha(0, 0.0F, 1.0F);
        playAnimator.start(300);
        playButton.setVisibility(View.VISIBLE);
        controlsVisible = true;
        if (isPlaying) {
            if (hideControlsTask == null)
                hideControlsTask = new PlayResumeTask(this);
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 5000);
        }
    }

    /**
     * Reverse of showControls with the same 300 ms animations; it does not cancel a pending
     * hideControlsTask.
     */
    public final void hideControls() {
        ButtonPulseAnimator topBarAnimator = new ButtonPulseAnimator();
        topBarAnimator.with(this);
        topBarAnimator.target = topBar;
        topBarAnimator.translationY(0, 0.0F, -topBar.getMeasuredHeight());
        topBarAnimator.start(300);
        ButtonPulseAnimator bottomToolsAnimator = new ButtonPulseAnimator();
        bottomToolsAnimator.with(this);
        bottomToolsAnimator.target = bottomToolsContainer;
        bottomToolsAnimator.translationY(0, 0.0F, bottomToolsContainer.getMeasuredHeight());
        bottomToolsAnimator.start(300);
        ButtonPulseAnimator playAnimator = new ButtonPulseAnimator();
        playAnimator.with(this);
        playAnimator.target = playButton;
        playAnimator.alpha(0, 1.0F, 0.0F);
        playAnimator.start(300);
        playButton.setVisibility(View.GONE);
        controlsVisible = false;
    }

    /**
     * Posts a progress update for the dragged position to the UI thread and stops both handler
     * tasks so periodic updates and the auto-hide do not interfere while the user drags.
     */
    @Override
    public final void onDragProgress(long progress) {
        runOnUiThread(new com.tormetra.deepvideoAIgenerator.ui.trailer.PlayProgressUpdater(this, progress, 2));
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(hideControlsTask);
    }

    /**
     * Records the drop position and posts an event carrying it, then restarts playback;
     * startPlayback removes progressTask before reposting it, so only one copy is left pending and
     * isPlaying ends up true again.
     */
    @Override
    public final void onDragFinished(long progress) {
        PlaybackStats.recordPlaybackPosition(progress);
        runOnUiThread(new EventTask(2, progress, this));
        handler.post(progressTask);
        isPlaying = false;
        videoView.start();
        startPlayback();
        videoView.getCurrentPosition();
        runOnUiThread(new DispatchRunnable(16, this));
    }

    /**
     * Sizes the VideoView from the cached video aspect ratio and sets the allowed orientation. For
     * example, 1920x1080 gives the same float as 16f/9f and takes the first branch, 720x1280 takes
     * the portrait 9:16 branch, and 720x960 falls through to a full-width view whose height comes
     * from calcVideoHeight.
     */
    public final void adjustVideoLayout() {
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
        float videoRatio = (float) videoWidth / (float) videoHeight;
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        // Only 16:9 keeps sensor rotation: landscape uses the dp_640 by dp_360 dimensions,
        // portrait fills the width with a dp_202_5 height.
        if (videoRatio == 16f / 9f) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            Configuration configuration = getResources().getConfiguration();
            float height = getResources().getDimension(com.tormetra.baselib.R.dimen.dp_360);
            float width = getResources().getDimension(com.tormetra.baselib.R.dimen.dp_640);
            float land_height = getResources().getDimension(com.tormetra.baselib.R.dimen.dp_202_5);
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = (int) width;
                layoutParams.height = (int) height;
            } else {
                layoutParams.width = -1; // 设置VideoView的宽度为-1表示填充父容器的宽度
                layoutParams.height = (int) land_height;
            }
        } else if (videoRatio == 9f / 16f) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Configuration configuration = getResources().getConfiguration();
            float width = getResources().getDimension(com.tormetra.baselib.R.dimen.dp_202_5);
            float height = getResources().getDimension(com.tormetra.baselib.R.dimen.dp_640);
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = (int) width;
                layoutParams.height = -1; // 设置VideoView的高度为-1表示填充父容器的高度
            } else {
                layoutParams.width = -1; // 设置VideoView的宽度为-1表示填充父容器的宽度
                layoutParams.height = (int) height;
            }
        } else if (videoRatio == 1f / 1f) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            float width = getResources().getDimension(com.tormetra.baselib.R.dimen.dp_360);
            layoutParams.width = (int) width;
            layoutParams.height = (int) width;
        } else {
            // Any other ratio locks portrait, fills the width and takes its height from calcScale.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            layoutParams.width = -1; // 设置VideoView的宽度为-1表示填充父容器的宽度
            layoutParams.height = calcVideoHeight();
        }
        videoView.setLayoutParams(layoutParams);
    }

    /**
     * Each configuration change, such as a rotation, lays the video out again for the new
     * orientation.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustVideoLayout();
    }

    /**
     * Passes the screen width in pixels and the cached video size to calcScale and truncates the
     * result to whole pixels for the layout height.
     */
    private int calcVideoHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        return (int) VideoProcessManage.getInstance().calcScale(screenWidth, videoWidth, videoHeight);
    }

    /**
     * The only place mediaPlayer is set; once it is, onResume resumes instead of reloading and
     * adjustVideoLayout can read the video size.
     */
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        hideLoading();
        startPlayback();
    }

    /**
     * Stops progress updates at the end of the video and posts a UI task to the main thread.
     */
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        handler.removeCallbacks(progressTask);
        runOnUiThread(new UiTask(10, this));
    }

    /**
     * Buffering start and end toggle the loading view; true is returned for every info code,
     * marking it handled.
     */
    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        if (i == MediaPlayer.MEDIA_INFO_BUFFERING_START) { // 缓冲开始
            showLoading();
        } else if (i == MediaPlayer.MEDIA_INFO_BUFFERING_END) { // 缓冲结束
            hideLoading();
        }
        return true;
    }

    /**
     * Reloads while retryCount is under 3, so errors at counts 0, 1 and 2 each reload and the
     * fourth error reports the what and extra codes, e.g. "onError_callback_msg_1:-1004".
     * Returning true means the player does not call the completion listener for this error.
     */
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        if (retryCount < 3) {
            retryCount++;
            loadVideo();
        } else {
            reportError("onError_callback_msg_" + i + ":" + i1);
        }
        return true;
    }

    /**
     * Hides loading and posts a UI task to the main thread.
     */
    @Override
    public final void onExpired() {
        hideLoading();
        runOnUiThread(new ActionRunnable(19, this));
    }

    /**
     * URL check failures draw on the same budget as player errors, so one failed check plus two
     * player errors leave one automatic reload.
     */
    @Override
    public final void onError2() {
        if (retryCount < 3) {
            retryCount++;
            loadVideo();
        } else {
            reportError("checkUrlError");
        }
    }

    /**
     * A manual retry resets the budget so it again gets three automatic reloads, posts a UI task,
     * and loads from scratch.
     */
    @Override
    public final void onDownloadRetryClick() {
        retryCount = 0;
        runOnUiThread(new ViewActionRunnable(8, this));
        loadVideo();
    }

    /**
     * Runs on the UI thread: shows share and save again, points the VideoView at the record's
     * videoUrl, and registers the info, error and prepared listeners before start so onPrepared
     * can capture the player; the completion listener was already set in loadVideo.
     */
    @Override
    public final void onSuccess() {
        hideLoading();
        runOnUiThread(() -> {
            shareLayout.setVisibility(View.VISIBLE);
            saveLayout.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(historyEntity.videoUrl));
            videoView.setOnInfoListener(AiZaltaRelPlayActivity.this);
            videoView.setOnErrorListener(AiZaltaRelPlayActivity.this);
            videoView.setOnPreparedListener(AiZaltaRelPlayActivity.this);
            videoView.start();
        });
    }

    /**
     * With no network it reports "no_network" and loads nothing; otherwise it shows loading, hides
     * the play button and sets the completion listener before choosing a source.
     */
    public final void loadVideo() {
        if (PlaybackStats.isNetworkUnavailable()) {
            reportError("no_network");
        } else {
            showLoading();
            playButton.setVisibility(View.GONE);
            videoView.setOnCompletionListener(this);
            if (UserManage.isTestDevice()) {
                HashMap<Integer, String> funcTestPathMap = UserManage.getUserBean().animVideoFuncTestPathMap;
                // On a test device with a non-empty func-test path map, the record's videoUrl is
                // played directly and the record lookup is skipped.
                if (funcTestPathMap != null && funcTestPathMap.size() > 0) { // 播放视频功能测试
                    runOnUiThread(new VideoSourceStarter(this, historyEntity.videoUrl));
                    return;
                }
            }
            ZaltaRelRecordEntity recordEntity = ZaltaRelManager.findRecordByTaskId(historyEntity.taskId);
            boolean existDance = false;
            if (recordEntity != null) {
                String videoPath = recordEntity.localServiceDancePath;
                // A local file counts only when it is ready and longer than UserManage.kilobyte
                // bytes, so an empty or tiny file falls back to the URL.
                if (FileUtils.isFileReady(videoPath)) {
                    long fileLength = FileUtils.getFileLength(videoPath);
                    if (fileLength > UserManage.kilobyte) {
                        existDance = true;
                    }
                }
            }
            if (!existDance) {
                String url = historyEntity.videoUrl;
                // The "http" prefix matches both http and https URLs, which go through the URL
                // check; any other string is handed straight to the player.
                if (url.startsWith("http")) {
                    VideoProcessManage.getInstance().checkUrl(url, this);
                } else {
                    runOnUiThread(new VideoSourceStarter(this, url));
                }
            } else {
                String path = ZaltaRelManager.findRecordByTaskId(historyEntity.taskId).localServiceDancePath;
                runOnUiThread(new VideoSourceStarter(this, path));
            }
        }
    }

    /**
     * Reads the duration into the seek bar, then removes and reposts both tasks so each has one
     * pending copy: the hide task after 5000 ms and the progress task at once. It ends by relaying
     * out the video now that the player's size can be read.
     */
    public final void startPlayback() {
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(com.tormetra.baselib.R.mipmap.fullscreen_video_stop);
        int duration = videoView.getDuration();
        seekBar.setTotalTime(duration);
        seekBar.setOnSeekBarDragClickListener(this);
        if (hideControlsTask == null) {
            hideControlsTask = new PlayResumeTask(this);
        }
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 5000);
        if (progressTask == null) {
            progressTask = new PlayProgressUpdater(this);
        }
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        isPlaying = true;
        adjustVideoLayout();
    }

    /**
     * Sends the message under "downFailed" with a "&msg=" prefix, e.g. "&msg=no_network", then
     * hides loading and posts a UI task to the main thread.
     */
    public final void reportError(String msg) {
        UserManage.reportRequestError("downFailed", "&msg=" + msg);
        hideLoading();
        runOnUiThread(new UiTaskRunner(23, this));
    }

    /**
     * Creates the shared loading holder once with double-checked locking, so concurrent callers
     * get the same instance.
     */
    public final void saveVideo() {
        // lazily create the shared Loading instance
        if (LoadingViewHolder.instance == null) {
            synchronized (LoadingViewHolder.class) {
                if (LoadingViewHolder.instance == null) {
                    LoadingViewHolder.instance = new LoadingViewHolder();
                }
            }
        }
        LoadingViewHolder loading = LoadingViewHolder.instance;
        // Storage permissions are checked only below Android 10; from Q on the save goes straight
        // to the download.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {
            // The first denial triggers the system prompt; once a denial is stored, a rationale
            // dialog asks instead, both under request code 1002.
            if (!ConfigPreferences.getStorePermissionDenied()) {
                ActivityCompat.requestPermissions(this, PermissionRequester.permissions, 1002);
            } else {
                PermissionRequester.requestWithRationale(this, "请开启手机存储权限，为您提供保存视频到手机功能", 1002, null);
            }
            return;
        }
        ZaltaRelHistoryEntity entity = historyEntity;
        Activity activity = AppLifecycleManager.getCurrentActivity();
        // Posts a task with the loading holder to the current foreground activity, then starts the
        // download with a callback that holds the same loading holder and record.
        activity.runOnUiThread(new SwitchDispatchRunnable(loading, 25, activity));
        ZaltaRelManager.downloadVideo(entity,
                new DownloadResultCallback(loading, entity));
    }
}
