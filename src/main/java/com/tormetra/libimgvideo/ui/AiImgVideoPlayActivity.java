/*
 * Plays one video history item full screen, surrounded by controls for mute, share, save, prompt
 * viewing, a "make same" jump, a music background popup and a more-tools popup. The item arrives
 * serialized in the launching Intent. initData either plays a local copy or asks
 * VideoProcessManage to check the remote URL, which answers through onExpired, onError2 or
 * onSuccess and may start a background re-download. Player state events drive the loading
 * indicator, control visibility and view sizing. A main-looper Handler runs a progress updater and
 * a 5-second auto-hide task, which pause, drag and toggle paths cancel or reschedule. Share and
 * save use one lazily created AiImgVideoManager instance and choose between an existing file,
 * watermarking and a fresh download by VIP status.
 */
package com.tormetra.libimgvideo.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.mgr.CropImageManager;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.WatermarkProcessor;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.pop.PopDetailPrompt;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.DownloadTask;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.FileOpener;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.widgets.QuateTorDownloadFailedPageView;
import com.tormetra.baselib.widgets.QuateTorVideoSeekBar;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.VideoProgressUpdater;
import com.tormetra.libimgvideo.R;
import com.tormetra.libimgvideo.pop.PopImgToVideoMusicBg;
import com.tormetra.libimgvideo.pop.PopImgVideoToolMore;
import com.tormetra.libimgvideo.viewmodel.ImgVideoTaskViewModel;

import java.lang.ref.WeakReference;

import app.mosaic.callbacks.ActionRunnable;

import app.ui.binding.VideoPreviewBinding;

import completion.CompletionRunnable;

import core.AppGlobals;

import dispatch.DispatchRunnable;

import app.ai.callback.AiViewModelFactory;

import json.JsonUtils;

import listener.OnDownloadRetryClickListener;

import callbacks.AiImgVideoManager;
import callbacks.PlayUrlCallback;
import callbacks.LocalVideoCheckCallback;
import manager.SaveDownloadCallback;
import callbacks.VideoUrlCallback;
import callbacks.ShareCheckCallback;
import callbacks.ShareCallback;
import callbacks.DownloadCallback;
import callbacks.VideoTaskPoller;

import app.ai.model.HomeTab;

import app.callback.ResultDispatcher;

import app.trailer.ai.UiTask;

import tap.TapTasks;

import tasks.ManagerTask;

import views.ViewFinder;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The seek-bar drag, MediaPlayer info, URL-check and retry-click interfaces are all implemented
 * here, so each of those components reports back into this activity. Helper runnables below are
 * constructed with this activity as an argument.
 */
public class AiImgVideoPlayActivity extends BaseBindActivity<BasePresenter> implements QuateTorVideoSeekBar.OnSeekBarDragClickListener, MediaPlayer.OnInfoListener, VideoProcessManage.VideoPlayCallback, OnDownloadRetryClickListener {

    public ConstraintLayout containerTopBar;
    public ImageView imgClose, imgAudio, imgToolMore;
    public QuateTorVideoSeekBar videoSeekBar;
    public ImageView imgVideoResume;
    public PopImgVideoToolMore toolMorePopup;
    public LinearLayout linearMakeSame;
    public LinearLayout linearShare, linearSave, linearPrompt;
    public ConstraintLayout containerFastProgress;
    public ConstraintLayout containerBottomTools;
    public PopDetailPrompt detailPromptPopup;
    public ProgressBar progressVideoBar;
    public TextView tvVideoTitle, tvVideoProgress;
    //自定义类存储当前得视频信息
    public AiImgVideoHistoryEntity.ListDTO historyItem;
    public ImageView imgPageClose;
    /**
     * True while the top bar, bottom tools and resume button are shown. hideControls and
     * toggleControls flip it, and the tap area's click reads it to choose which of the two to run.
     */
    public boolean controlsVisible;
    //更新进度
    public ProgressUpdater progressRunnable;
    //隐藏控制器
    public ConditionalRunnable hideControlsRunnable;
    public QuateTorDownloadFailedPageView downloadFailedView;
    /**
     * Created on the main looper in initView. Every delayed or repeated UI task in this class is
     * posted to it, so removeCallbacks on it cancels exactly those tasks.
     */
    public Handler uiHandler;
    public long lastPlayPosition;

    /**
     * Built in createContentView. initView copies its views into the named fields above.
     */
    public VideoPreviewBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Lets the sensor rotate the screen. If the current configuration is already landscape,
        // the same configuration and display metrics are re-applied to the resources before
        // inflating.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        int orientationLock = getResources().getConfiguration().orientation;
        if (orientationLock == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(getResources().getConfiguration(), getResources().getDisplayMetrics());
        }
        // Inflated without a parent so the returned root can become the activity content. Each
        // required view is looked up in turn, and viewId always holds the id of the last lookup.
        View inflate = getLayoutInflater().inflate(R.layout.activity_ai_img_video_play, null, false);
        int viewId = R.id.ai_box_video_seek_bar;
        QuateTorVideoSeekBar seekBar = (QuateTorVideoSeekBar) ViewFinder.findView(viewId, inflate);
        if (seekBar != null) {
            viewId = R.id.ai_download_failed_view;
            QuateTorDownloadFailedPageView failedView = (QuateTorDownloadFailedPageView) ViewFinder.findView(viewId, inflate);
            if (failedView != null) {
                viewId = R.id.container_bottom_tools;
                ConstraintLayout bottomTools = (ConstraintLayout) ViewFinder.findView(viewId, inflate);
                if (bottomTools != null) {
                    viewId = R.id.container_fast_progress;
                    ConstraintLayout fastProgress = (ConstraintLayout) ViewFinder.findView(viewId, inflate);
                    if (fastProgress != null) {
                        viewId = R.id.container_top_bar;
                        ConstraintLayout topBar = (ConstraintLayout) ViewFinder.findView(viewId, inflate);
                        if (topBar != null) {
                            viewId = R.id.img_audio;
                            ImageView audio = (ImageView) ViewFinder.findView(viewId, inflate);
                            if (audio != null) {
                                viewId = R.id.img_fast_state;
                                ImageView fastState = (ImageView) ViewFinder.findView(viewId, inflate);
                                if (fastState != null) {
                                    viewId = R.id.img_page_close;
                                    ImageView pageClose = (ImageView) ViewFinder.findView(viewId, inflate);
                                    if (pageClose != null) {
                                        viewId = R.id.img_tool_more;
                                        ImageView toolMore = (ImageView) ViewFinder.findView(viewId, inflate);
                                        if (toolMore != null) {
                                            viewId = R.id.img_video_resume;
                                            ImageView videoResume = (ImageView) ViewFinder.findView(viewId, inflate);
                                            if (videoResume != null) {
                                                viewId = R.id.linear_make_same;
                                                LinearLayout makeSame = (LinearLayout) ViewFinder.findView(viewId, inflate);
                                                if (makeSame != null) {
                                                    viewId = R.id.linear_prompt;
                                                    LinearLayout prompt = (LinearLayout) ViewFinder.findView(viewId, inflate);
                                                    if (prompt != null) {
                                                        viewId = R.id.linear_save;
                                                        LinearLayout save = (LinearLayout) ViewFinder.findView(viewId, inflate);
                                                        if (save != null) {
                                                            viewId = R.id.linear_share;
                                                            LinearLayout share = (LinearLayout) ViewFinder.findView(viewId, inflate);
                                                            if (share != null) {
                                                                viewId = R.id.progress_video_bar;
                                                                ProgressBar progressBar = (ProgressBar) ViewFinder.findView(viewId, inflate);
                                                                if (progressBar != null) {
                                                                    viewId = R.id.tv_add_music;
                                                                    TextView addMusic = (TextView) ViewFinder.findView(viewId, inflate);
                                                                    if (addMusic != null) {
                                                                        viewId = R.id.tv_video_progress;
                                                                        TextView videoProgress = (TextView) ViewFinder.findView(viewId, inflate);
                                                                        if (videoProgress != null) {
                                                                            viewId = R.id.tv_video_title;
                                                                            TextView videoTitle = (TextView) ViewFinder.findView(viewId, inflate);
                                                                            if (videoTitle != null) {
                                                                                viewId = R.id.video_view;
                                                                                VideoView videoView = (VideoView) ViewFinder.findView(viewId, inflate);
                                                                                if (videoView != null) {
                                                                                    viewId = R.id.view_click;
                                                                                    View viewClick = ViewFinder.findView(viewId, inflate);
                                                                                    if (viewClick != null) {
                                                                                        viewId = R.id.view_status_bar;
                                                                                        View statusBar = ViewFinder.findView(viewId, inflate);
                                                                                        if (statusBar != null) {
                                                                                            // Reached only when every lookup above returned
                                                                                            // non-null. All views are handed to the binding in a
                                                                                            // fixed constructor order.
                                                                                            binding = new VideoPreviewBinding((ConstraintLayout) inflate,
                                                                                                    seekBar, failedView, bottomTools, fastProgress, topBar,
                                                                                                    audio, fastState, pageClose, toolMore, videoResume,
                                                                                                    makeSame, prompt, save, share,
                                                                                                    progressBar, addMusic, videoProgress, videoTitle, videoView,
                                                                                                    viewClick, statusBar);
                                                                                            return binding.getRoot();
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
        // Falling through means the lookup for viewId returned null, so the exception names the
        // first view that is missing from the layout.
        String resourceName = inflate.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // API 33 and above use the typed getSerializableExtra overload, and older versions cast
        // the untyped result. Both read the same "KEY_BUNDLE_DATA" extra.
        Intent intent = getIntent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            historyItem = intent.getSerializableExtra("KEY_BUNDLE_DATA", AiImgVideoHistoryEntity.ListDTO.class);
        } else {
            historyItem = (AiImgVideoHistoryEntity.ListDTO) intent.getSerializableExtra("KEY_BUNDLE_DATA");
        }
        // Without an item there is nothing to play, so a toast is shown and the activity finishes
        // before any field of the item is read.
        if (historyItem == null) {
            Toast.makeText(this, "视频链接有误，无法播放此视频", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Relies on initView having already assigned imgAudio and uiHandler. Both are used before
        // this method returns.
        if (historyItem.haveMusic) {
            imgAudio.setVisibility(View.VISIBLE);
        } else {
            imgAudio.setVisibility(View.GONE);
        }
        showLoading();
        imgVideoResume.setVisibility(View.GONE);
        // On a test device playback restarts after 300 ms from the configured test path, and the
        // title is not set on this branch.
        if (UserManage.isTestDevice()) {
            uiHandler.postDelayed(new RestartPlayerRunnable(this), 300);
        } else {
            // If no valid local copy exists, the remote URL is checked and the result comes back
            // through onExpired, onError2 or onSuccess. Otherwise the local file is played after
            // the same 300 ms delay.
            if (!canPlayLocally()) {
                VideoProcessManage.getInstance().checkUrl(historyItem.video, AiImgVideoPlayActivity.this);
            } else {
                uiHandler.postDelayed(new RestartPlayerRunnable(this), 300);
            }
            tvVideoTitle.setText(historyItem.prompt);
        }

        // The make-same row is hidden when pikaSwitch is off for videoMode 2. For videoType 3 it
        // shows only when the three-image switch is on and every crop image is present. All other
        // items always show it.
        if (!UserManage.getUserBean().pikaSwitch && historyItem.videoMode == 2) {
            binding.primaryRow.setVisibility(View.GONE);
        } else if (historyItem.videoType == 3) {
            if (UserManage.isThreeImgSwitchOn()) {
                boolean allCropImagesValid = CropImageManager.getInstance().hasAllCropImages(historyItem);
                if (!allCropImagesValid) {
                    binding.primaryRow.setVisibility(View.GONE);
                } else {
                    binding.primaryRow.setVisibility(View.VISIBLE);
                }
            } else {
                binding.primaryRow.setVisibility(View.GONE);
            }
        } else {
            binding.primaryRow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void initView() {
        // The view with the binding name bottomDivider gets the status bar height, which keeps
        // content clear of the status bar in immersive mode.
        ScreenUtils.setImmersive(this);
        getWindow().setNavigationBarColor(getColor(R.color.black));
        FunnelEventReporter.getInstance();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        binding.bottomDivider.getLayoutParams().height = statusBarHeight;
        //初始化UI更新Handler
        uiHandler = new Handler(Looper.getMainLooper());
        //初始化各个控件
        containerTopBar = (ConstraintLayout) binding.progressContainer;
        tvVideoTitle = binding.hintText;
        imgClose = binding.tertiaryImage;
        imgAudio = binding.primaryImage;
        imgToolMore = (ImageView) (binding.previewPanel);
        imgVideoResume = (ImageView) (binding.footerPanel);
        containerFastProgress = (binding.secondaryLayout);
        containerBottomTools = binding.primaryLayout;
        videoSeekBar = (QuateTorVideoSeekBar) binding.controlView;
        linearMakeSame = binding.primaryRow;
        linearShare = (LinearLayout) binding.statusView;
        linearSave = (LinearLayout) binding.loadingView;
        linearPrompt = (LinearLayout) (binding.contentRow);
        imgPageClose = binding.secondaryImage;
        tvVideoProgress = binding.subtitleText;
        progressVideoBar = (ProgressBar) binding.progressView;
        downloadFailedView = (QuateTorDownloadFailedPageView) (binding.stateView);

        //设置点击事件
        imgClose.setOnClickListener(this);
        // Every control routes to onClick below, which compares the clicked view against these
        // fields.
        imgAudio.setOnClickListener(this);
        imgToolMore.setOnClickListener(this);
        binding.dividerView.setOnClickListener(this);
        imgVideoResume.setOnClickListener(this);
        linearMakeSame.setOnClickListener(this);
        linearShare.setOnClickListener(this);
        linearSave.setOnClickListener(this);
        linearPrompt.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        downloadFailedView.setOnDownloadRetryClickListener(this);
        //初始化控件可见性
        controlsVisible = true;
        // Both observers are registered with this activity as their lifecycle owner, so they stop
        // receiving updates once it is destroyed.
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(ImgVideoTaskViewModel.class);
        viewModel.loading.observe(this, new ResultDispatcher(5, this));
        viewModel.paramsResult.observe(this, new PlayResultObserver(this));


        //视频播放器
        ((VideoView) binding.videoView).setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                // 播放失败
                if (playState == VideoView.STATE_ERROR) {
                    // A play error reports playFail with the item id, drops the loading state and
                    // posts an action runnable with code 15 to the UI thread.
                    UserManage.reportAction(AppGlobals.application, "imgVideo", "&msg=playFail&id=" + historyItem.id);
                    hideLoading();

                    runOnUiThread(new ActionRunnable(15, AiImgVideoPlayActivity.this));
                } else if (playState == VideoView.STATE_PLAYING) {
                    //播放成功
                    UserManage.reportAction(AppGlobals.application, "imgVideo", "&msg=playSuccess&id=" + historyItem.id);
                    // 如果有跳转进度，则立即跳转
                    if (seekPosition > 0) {
                        ((VideoView) binding.videoView).seekTo(seekPosition);
                        // A pending seek is applied only once. Resetting the value to 0 keeps
                        // later PLAYING events from jumping back to it.
                        seekPosition = 0;
                    }
                    hideLoading();
                    //显示控件
                    showControls();
                } else if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    // At completion the progress updater stops, so the seek bar is no longer
                    // refreshed past the end.
                    uiHandler.removeCallbacks(progressRunnable);
                    runOnUiThread(new CompletionRunnable(11, AiImgVideoPlayActivity.this));

                } else if (playState == VideoView.STATE_PREPARED) {
                    // 获取视频实际尺寸
                    int[] videoSize = ((VideoView) binding.videoView).getVideoSize();
                    // The view is sized to fit inside the screen minus the status bar, keeping the
                    // video's aspect ratio. Width is tried first, then height if that overflows.
                    if (videoSize.length == 2) {
                        int videoWidth = videoSize[0];
                        int videoHeight = videoSize[1];
                        //根据视频宽高，设置匹配的布局方式，优先宽度匹配
                        ViewGroup.LayoutParams params = ((VideoView) binding.videoView).getLayoutParams();
                        int originalWidth = videoSize[0];
                        int originalHeight = videoSize[1];
                        // 获取屏幕尺寸
                        int screenWidth = PlaybackStats.getScreenWidth(AppGlobals.getCurrentActivity());
                        int screenHeight = PlaybackStats.getScreenHeight(AppGlobals.getCurrentActivity()) - ScreenUtils.getStatusBarHeight(AppGlobals.getCurrentActivity());
                        // 计算按屏幕宽度缩放后的高度
                        int scaledHeight = (screenWidth * originalHeight) / originalWidth;

                        // Integer arithmetic. On a 1080-wide screen with 2200 px usable, a
                        // 720x1280 video gives 1080*1280/720 = 1920 ≤ 2200, so 1080x1920. A
                        // 720x1600 video gives 2400 > 2200, so width = 720*2200/1600 = 990 and the
                        // view is 990x2200.
                        int scaledWidth;
                        // 如果缩放后高度超过屏幕高度，则改为按屏幕高度计算宽度
                        if (scaledHeight > screenHeight) {
                            scaledWidth = (originalWidth * screenHeight) / originalHeight;
                            scaledHeight = screenHeight;
                        } else {
                            scaledWidth = screenWidth;
                        }
                        // 应用调整后的尺寸
                        params.height = scaledHeight;
                        params.width = scaledWidth;
                        ((VideoView) binding.videoView).setLayoutParams(params);
                    }
                }
            }
        });

    }

    public static final int defaultFlag = View.SYSTEM_UI_FLAG_VISIBLE;


    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * 下载失败页点击重试
     */
    @Override
    public final void onDownloadRetryClick() {
        // A retry reports clickRetry, hides a view through HideViewRunnable mode 0, shows loading
        // with the resume button gone, then replays on the UI thread.
        UserManage.reportAction(AiImgVideoPlayActivity.this, "imgVideo", "&msg=clickRetry&id=" + historyItem.id);
        runOnUiThread(new HideViewRunnable(this, 0));
        showLoading();
        imgVideoResume.setVisibility(View.GONE);

        runOnUiThread(new ReplayVideoRunnable(this));
        tvVideoTitle.setText(historyItem.prompt);

    }

    /**
     * 视频播放地址失效
     */
    @Override
    public final void onExpired() {
        hideLoading();
        // The report carries the encoded URL and the interval in milliseconds between now and
        // addTime, parsed with the "yyyy-MM-dd HH:mm:ss" pattern. That interval gives the age of
        // the expired link.
        UserManage.reportAction(AppGlobals.getCurrentActivity(), "imgVideo", "&msg=video_url_404&url=" + PlaybackStats.encodeUrl(historyItem.video) + "&code=404&interval=" + (System.currentTimeMillis() - PlaybackStats.parseTimestamp(historyItem.addTime, "yyyy-MM-dd HH:mm:ss")) + "&id=" + historyItem.id);
        runOnUiThread(new UiTask(7, this));
    }

    @Override
    public final void onError2() {
        // Treated the same as success, so both outcomes fall through to a fresh download.
        onSuccess();
    }

    @Override
    public final void onSuccess() {
        AiImgVideoHistoryEntity.ListDTO item = historyItem;
        VideoTaskPoller.TaskStateListener listener = new VideoTaskPoller.TaskStateListener() {
        };

        // The name and directory match what getLocalVideoPath builds on non-test devices. The
        // downloaded file is therefore the one canPlayLocally checks next time.
        String fileName = "video_" + item.id + "." + FileUtils.getExtensionOrDefault(item.video, "mp4");
        String localPath = FileUtils.getAppFilesDir(AppGlobals.getCurrentActivity(), "ai_img_video");
        String videoUrl = item.video;
        PlayUrlCallback callback = new PlayUrlCallback(this);
        // 在后台线程重新下载视频
        FileUtils.getExecutor().execute(new DownloadTask(videoUrl, localPath, fileName, callback, 1));
    }

    @Override
    public final void onDragProgress(long playPosition) {
        // While dragging, the dragged position is pushed to the UI. The progress updater and the
        // auto-hide task are then cancelled so neither overwrites the position or hides the bar
        // mid-drag.
        runOnUiThread(new VideoProgressUpdater(this, playPosition, 2));
        uiHandler.removeCallbacks(progressRunnable);
        uiHandler.removeCallbacks(hideControlsRunnable);

    }

    @Override
    public final void onDragFinished(long playPosition) {
        PlaybackStats.recordSeekPosition(playPosition);

        // After the seek is recorded and applied, periodic progress updates resume.
        // HideViewRunnable then runs in mode 1.
        runOnUiThread(new TapTasks(3, playPosition, this));
        uiHandler.post(progressRunnable);
        runOnUiThread(new HideViewRunnable(this, 1));
    }


    @Override
    public final void onPause() {
        super.onPause();
        ((VideoView) binding.videoView).getCurrentPosition();
        //暂停播放
        pausePlayback();
        // The music popup is closed as the activity leaves the foreground. The player is paused
        // first through pausePlayback.
        if (musicBgPopup != null && musicBgPopup.isShowing()) {
            musicBgPopup.dismiss();
        }
    }


    public ImgVideoTaskViewModel viewModel;


    /**
     * A playing video is paused. A paused video resumes from its position, and any other state
     * replays, with seekZero passed to replay. Exceptions from replay are printed and do not
     * escape. The controls are shown again on both non-playing branches.
     */
    public final void togglePlay(boolean seekZero) {
        if (((VideoView) binding.videoView).isPlaying()) {
            pausePlayback();
        } else {
            //暂停状态，点击继续播放
            if (((VideoView) binding.videoView).getCurrentPlayState() == VideoView.STATE_PAUSED) {
                ((VideoView) binding.videoView).resume();
            } else {
                try {
                    //新片时，点击播放
                    ((VideoView) binding.videoView).replay(seekZero);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            showControls();
        }
    }


    /**
     * A local copy counts only if the file is ready and longer than 3000 ms. A file at 2500 ms, or
     * exactly 3000 ms, is reported and deleted, and false is returned. A file at 3001 ms plays
     * locally. Each branch reports its outcome with the item id.
     */
    public final boolean canPlayLocally() {
        String localVideoPath = getLocalVideoPath();
        if (!FileUtils.isFileReady(localVideoPath)) {
            UserManage.reportAction(AiImgVideoPlayActivity.this, "imgVideo", "&msg=video_local_no_exit_play_url&id=" + historyItem.id);
            return false;
        }
        long videoMsTime = VideoProcessManage.getInstance().getVideoDuration(getLocalVideoPath());
        if (videoMsTime <= 3 * 1000) {
            UserManage.reportAction(AiImgVideoPlayActivity.this, "imgVideo", "&msg=video_local_duration_error_play_url&duration=" + videoMsTime + "&id=" + historyItem.id);
            FileUtils.deleteFile(getLocalVideoPath());
            return false;
        }
        UserManage.reportAction(AiImgVideoPlayActivity.this, "imgVideo", "&msg=video_local_nice_play_local&id=" + historyItem.id + "&duration=" + videoMsTime);
        return true;
    }


    public final void showControls() {
        // The stop icon is shown because this runs when playback is active or starting.
        // pausePlayback swaps it back to the play icon.
        imgVideoResume.setVisibility(View.VISIBLE);
        imgVideoResume.setImageResource(com.tormetra.baselib.R.mipmap.fullscreen_video_stop);
        //设置视频总时长;
        videoSeekBar.setTotalTime(((VideoView) binding.videoView).getDuration());
        videoSeekBar.setOnSeekBarDragClickListener(this);
        // The tasks are created on first use and then reused, so removeCallbacks can cancel them.
        // Removing before postDelayed restarts the 5-second hide timer instead of queueing a
        // second one.
        if (hideControlsRunnable == null) {
            hideControlsRunnable = new ConditionalRunnable(this);
        }
        uiHandler.removeCallbacks(hideControlsRunnable);
        uiHandler.postDelayed(hideControlsRunnable, 5000);

        if (progressRunnable == null) {
            progressRunnable = new ProgressUpdater(this);
        }
        uiHandler.post(progressRunnable);
        binding.titleText.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        //防止快速点击
        if (ClickUtils.isFastClick(v)) return;
        // Repeated taps inside the ClickUtils fast-click window are dropped before any branch
        // runs.
        if (v == imgClose) {
            finish();
        } else if (v == imgAudio) {
            // Mute is toggled on the player, and the icon is swapped so it always matches the new
            // state.
            if (!((VideoView) binding.videoView).isMute()) {
                imgAudio.setImageResource(com.tormetra.baselib.R.mipmap.pay_audio_close);
                ((VideoView) binding.videoView).setMute(true);
            } else {
                ((VideoView) binding.videoView).setMute(false);
                imgAudio.setImageResource(com.tormetra.baselib.R.mipmap.pay_audio);
            }
        } else if (v == imgToolMore) {
            // A new tool popup is built on each tap and stored. onActivityResult reaches the
            // report popup through this field.
            toolMorePopup = new PopImgVideoToolMore(this);
            toolMorePopup.imgVideoId = historyItem.id;
            toolMorePopup.showPopupWindow(imgToolMore);
        } else if (v == linearMakeSame) {
            Context context = new WeakReference<Context>(this).get();
            // A true result from the access gate stops the jump. Otherwise the item is passed as
            // JSON in the "param" extra to MainActivity, and this screen finishes.
            if (FuncAccessGate.checkFuncUsable(HomeTab.AI_IMG_VIDEO.id)) return;
            AiImgVideoHistoryEntity.ListDTO item = historyItem;
            Activity activity = AppGlobals.getCurrentActivity();
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("param", JsonUtils.toJson(item));
            activity.startActivity(intent);
            finish();
        } else if (v == linearShare) {
            // Double-checked lazy creation of the shared manager. The same block appears in
            // saveVideo, so both paths use one instance.
            if (AiImgVideoManager.instance == null) {
                synchronized (AiImgVideoManager.class) {
                    if (AiImgVideoManager.instance == null) {
                        AiImgVideoManager.instance = new AiImgVideoManager();
                    }
                }
            }
            AiImgVideoManager manager = AiImgVideoManager.instance;
            AiImgVideoHistoryEntity.ListDTO item = historyItem;
            String dir = FileUtils.getAppFilesDir(AppGlobals.getCurrentActivity(), "ai_img_video");
            String fileName = "video_" + item.id + "." + FileUtils.getExtensionOrDefault(item.video, "mp4");
            // VIP users first get a file already at the manager's URI. If none is there, the file
            // at the manager's path goes through WatermarkProcessor, and only then is a fresh
            // download made. The listener is assigned before addWatermark because the processor's
            // single shared listener field decides where the result goes.
            if (UserManage.isVip()) {
                if (FileUtils.fileExists(this, AiImgVideoManager.getVideoUri(item))) {
                    FileOpener.openFile(AppGlobals.getCurrentActivity(), AiImgVideoManager.getVideoUri(item), "video/*");
                } else if (FileUtils.fileExists(this, AiImgVideoManager.getVideoPath(item))) {
                    WatermarkProcessor.getInstance().listener = new ShareCheckCallback(manager, item);
                    WatermarkProcessor.getInstance().addWatermark(AiImgVideoManager.getVideoPath(item));
                } else {
                    Activity activity = AppGlobals.getCurrentActivity();
                    activity.runOnUiThread(new ManagerTask(manager, 15, activity));
                    // Any partial file under the same name is deleted before downloading, so the
                    // download never appends to or reuses stale data.
                    FileUtils.deleteFile(dir + "/" + fileName);
                    FileUtils.downloadFile(item.video, dir, fileName, new DownloadCallback(manager, item));
                }
            } else {
                // Non-VIP users share the plain file in the app directory, downloading it first
                // when absent, with ShareCallback handling the finished file.
                if (FileUtils.fileExists(this, dir + "/" + fileName)) {
                    FileOpener.openFile(AppGlobals.getCurrentActivity(), dir + "/" + fileName, "video/*");
                } else {
                    Activity activity = AppGlobals.getCurrentActivity();
                    activity.runOnUiThread(new ManagerTask(manager, 15, activity));
                    FileUtils.deleteFile(dir + "/" + fileName);
                    FileUtils.downloadFile(item.video, dir, fileName, new ShareCallback(manager));
                }
            }
        } else if (v == linearSave) {
            saveVideo();
        } else if (v == linearPrompt) {
            // The bottom tool area slides from 0 to its measured height to make room for the
            // prompt popup. hideControls skips the bottom bar while that popup is showing.
            ButtonPulseAnimator animator = new ButtonPulseAnimator();
            animator.with(this);
            animator.target = containerBottomTools;
            animator.withTranslation(200, 0.0F, containerBottomTools.getMeasuredHeight());
            animator.start(0);
            if (detailPromptPopup == null) {
                detailPromptPopup = new PopDetailPrompt(this);
                // setOnDismissListener is called only when the popup is first created, so the
                // reused popup keeps the same PopupDismissAnimator.
                detailPromptPopup.setOnDismissListener(new PopupDismissAnimator(this));
            }
            // The popup is reused across taps, but its text is reset each time from the current
            // item.
            detailPromptPopup.contentText.setText(historyItem.prompt);
            detailPromptPopup.showPopupWindow();
        } else if (v == imgVideoResume) {
            togglePlay(true);
        } else if (v == binding.dividerView) {
            // Taps on the tap area alternate between hiding and showing, based on controlsVisible.
            if (controlsVisible) {
                hideControls();
            } else {
                toggleControls(true);
            }

        } else if (v == binding.titleText) {
            Context context = new WeakReference<Context>(this).get();
            if (FuncAccessGate.checkFuncUsable(HomeTab.AI_IMG_VIDEO.id)) return;
            // The same access gate as make-same applies here. A new music popup is built on each
            // tap, and the field is kept so onPause can dismiss it.
            musicBgPopup = new PopImgToVideoMusicBg(this, historyItem, new MusicBgListenerImpl(this));
            musicBgPopup.showPopupWindow();
            musicBgPopup.setOnDismissListener(new PopupDismissListener(this));
        }
    }


    public final String getLocalVideoPath() {
        // On test devices the configured test video path is used instead, which is why initData
        // skips the URL check there.
        if (UserManage.isTestDevice()) {
            return UserManage.getUserBean().aiSingleFuncTestVideoPath;
        }
        // For example, id 42 with "mp4" as the default extension gives <app
        // files>/ai_img_video/video_42.mp4.
        return FileUtils.getAppFilesDir(this, "ai_img_video") + "/" + "video_" + historyItem.id + "." + FileUtils.getExtensionOrDefault(historyItem.video, "mp4");
    }

    /**
     * 保存视频到相册
     */
    public final void saveVideo() {
        if (AiImgVideoManager.instance == null) {
            synchronized (AiImgVideoManager.class) {
                if (AiImgVideoManager.instance == null) {
                    AiImgVideoManager.instance = new AiImgVideoManager();
                }
            }
        }
        AiImgVideoManager manager = AiImgVideoManager.instance;
        // Android 10 以下需要存储权限
        if (Build.VERSION.SDK_INT < 29 && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {
            if (!ConfigPreferences.getStorePermissionDenied()) {
                ActivityCompat.requestPermissions(this, PermissionRequester.STORAGE_PERMISSIONS, 1002);
            } else {
                PermissionRequester.showPermissionGuide(this,
                        "\u8bf7\u5f00\u542f\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u4e3a\u60a8\u63d0\u4f9b\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a\u529f\u80fd",
                        1002, null);
            }
            return;
        }
        AiImgVideoHistoryEntity.ListDTO item = historyItem;
        Activity activity = AppGlobals.getCurrentActivity();
        // The manager task with code 15 is posted before any branch, so it runs for ready files
        // and downloads alike.
        activity.runOnUiThread(new ManagerTask(manager, 15, activity));
        Activity currentActivity = AppGlobals.getCurrentActivity();
        String dir = FileUtils.getAppFilesDir(currentActivity, "ai_img_video");
        String fileName = "video_" + item.id + "." + FileUtils.getExtensionOrDefault(item.video, "mp4");
        // The branches mirror share. VIP users check the manager's URI, then the manager's path
        // with watermarking, then download. Non-VIP users save the plain app-directory file or
        // download it. Each branch hands the result to a different manager callback.
        if (UserManage.isVip()) {
            if (FileUtils.fileExists(this, AiImgVideoManager.getVideoUri(item))) {
                currentActivity.runOnUiThread(new UiActionRunnable(manager, 27, item));
            } else {
                String downloadPath = AiImgVideoManager.getVideoPath(item);
                if (FileUtils.fileExists(this, downloadPath)) {
                    WatermarkProcessor.getInstance().listener = new LocalVideoCheckCallback(manager, item);
                    WatermarkProcessor.getInstance().addWatermark(AiImgVideoManager.getVideoPath(item));
                } else {
                    FileUtils.deleteFile(downloadPath);
                    FileUtils.downloadFile(item.video, dir, fileName, new VideoUrlCallback(manager, item));
                }
            }
        } else {
            if (FileUtils.fileExists(this, dir + "/" + fileName)) {
                currentActivity.runOnUiThread(new DispatchRunnable(manager, dir, fileName, 21));
            } else {
                FileUtils.deleteFile(dir + "/" + fileName);
                FileUtils.downloadFile(item.video, dir, fileName, new SaveDownloadCallback(manager));
            }
        }
    }

    public PopImgToVideoMusicBg musicBgPopup;
    /**
     * A position applied once in the PLAYING branch of the state listener. 0 means no pending
     * seek.
     */
    public long seekPosition = 0;

    public final void hideControls() {
        //隐藏顶部栏
        ButtonPulseAnimator topAnimator = new ButtonPulseAnimator();
        topAnimator.with(this);
        topAnimator.target = containerTopBar;
        // The top bar slides up by its own height, so it ends fully above the screen edge.
        topAnimator.withTranslation(0, 0.0F, -containerTopBar.getMeasuredHeight());
        topAnimator.start(300);
        //隐藏底部栏
        if (detailPromptPopup == null || !detailPromptPopup.isShowing()) {
            ButtonPulseAnimator bottomAnimator = new ButtonPulseAnimator();
            bottomAnimator.with(this);
            bottomAnimator.target = containerBottomTools;
            bottomAnimator.withTranslation(0, 0.0F, containerBottomTools.getMeasuredHeight());
            bottomAnimator.start(300);
        }

        //隐藏播放、暂停按钮
        ButtonPulseAnimator resumeAnimator = new ButtonPulseAnimator();
        resumeAnimator.with(this);
        resumeAnimator.target = imgVideoResume;
        resumeAnimator.fade(0, 1.0F, 0.0F);
        resumeAnimator.start(300);
        // The resume button is set GONE right after its fade starts, so it can no longer receive
        // taps once hidden.
        imgVideoResume.setVisibility(View.GONE);
        controlsVisible = false;
    }

    public final void pausePlayback() {
        // Only a playing video is touched, so calling this while paused or stopped changes
        // nothing. The progress and auto-hide tasks are cancelled so the controls stay visible
        // while paused.
        if (((VideoView) binding.videoView).isPlaying()) {
            ((VideoView) binding.videoView).pause();
            imgVideoResume.setImageResource(com.tormetra.baselib.R.mipmap.fullscreen_video_play);
            uiHandler.removeCallbacks(progressRunnable);
            uiHandler.removeCallbacks(hideControlsRunnable);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //举报词条标签页
        if (resultCode == RESULT_OK && requestCode == REQ_TAG_ILLEGAL) {
            toolMorePopup.illegalReportPop.handleImagePicked(data);
        }
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        //缓冲开始
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // Buffering start and end toggle the loading indicator. Returning true marks each info
            // event as handled.
            showLoading();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            //缓冲结束
            hideLoading();
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((VideoView) binding.videoView).pause();
        ((VideoView) binding.videoView).release();
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onRelease() {

    }

    private static final int REQ_TAG_ILLEGAL = 1001;

    public final void toggleControls(boolean shouldShow) {
        //切换顶部栏动画：向上出现/消失
        ButtonPulseAnimator topAnimator = new ButtonPulseAnimator();
        topAnimator.with(this);
        topAnimator.target = containerTopBar;
        // The top bar slides from its hidden offset above the screen back down. The bottom bar is
        // animated only when shouldShow is true.
        topAnimator.withTranslation(0, -containerTopBar.getMeasuredHeight(), 0.1F);
        topAnimator.start(300);
        if (shouldShow) {
            //切换底部栏动画：向上出现/消失
            ButtonPulseAnimator bottomAnimator = new ButtonPulseAnimator();
            bottomAnimator.with(this);
            bottomAnimator.target = containerBottomTools;
            bottomAnimator.withTranslation(0, containerBottomTools.getMeasuredHeight(), 0.0F);
            bottomAnimator.start(300);
        }
        //切换播放、暂停 出现/消失
        ButtonPulseAnimator resumeAnimator = new ButtonPulseAnimator();
        resumeAnimator.with(this);
        resumeAnimator.target = imgVideoResume;
        // The button becomes visible before the fade from 0 to 1 starts, so the fade can be seen.
        imgVideoResume.setVisibility(View.VISIBLE);
        resumeAnimator.fade(0, 0.0F, 1.0F);
        resumeAnimator.start(300);
        controlsVisible = true;
        //若视频正在播放，延迟5秒隐藏控制条
        if (((VideoView) binding.videoView).isPlaying()) {
            if (hideControlsRunnable == null) {
                hideControlsRunnable = new ConditionalRunnable(this);
            }
            uiHandler.removeCallbacks(hideControlsRunnable);
            uiHandler.postDelayed(hideControlsRunnable, 5000);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //保存
        if (requestCode == 1002) {
            if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveVideo();
            } else {
                ConfigPreferences.setStorePermissionDenied();
            }
        }
    }
}
