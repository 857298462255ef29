/*
 * Plays one AI history video passed in the launching intent, then offers close, share, save,
 * delete and make-same actions around it. createContentView builds the binding and initView wires
 * views, view-model observers and click listeners. initData then either starts a playable local
 * file after 300 ms or hands the URL to VideoProcessManage, whose callbacks below download or
 * report the video. Progress updates and the 5-second control auto-hide share one main-looper
 * handler. initView must run before initData, because initData posts to the handler that initView
 * creates.
 */
package com.tormetra.libaihistory.ui.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.datepicker.DrawableResourceUpdater;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.widgets.QuateTorDownloadFailedPageView;
import com.tormetra.baselib.widgets.QuateTorVideoSeekBar;
import com.tormetra.deepvideoAIgenerator.manage.MissingHistoryRunnable;
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.HistoryFragmentRunnable;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.ui.trailer.PlayProgressUpdater;
import com.tormetra.libaihistory.R;
import com.tormetra.libaihistory.pop.PopAiHistoryVideoToolMore;
import com.tormetra.libaihistory.viewmodel.AiHistoryViewModel;

import app.AppLifecycleManager;
import app.ui.binding.RecordGuideBinding;
import views.ViewFinder;
import com.tormetra.baselib.widgets.QuateTorDownloadFailedPageView;
import listener.OnDownloadRetryClickListener;
import app.ai.callback.AiViewModelFactory;
import aihistory.share.AiHistoryDownloader;
import app.ai.model.HomeTab;

import playcontrol.AiHistoryRetryRunnable;
import playback.StartPlayRunnable;
import playcontrol.HideControlsRunnable;
import playcontrol.LoadingStateObserver;
import playcontrol.ProgressRunnable;
import playcontrol.ResponseObserver;
import playcontrol.VideoStateListener;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Acts as its own seek-bar drag listener, buffering info listener, URL check callback, download
 * retry listener and popup delete listener, so all of these events arrive at the methods of this
 * class.
 */
public class AiHistoryPlayActivity extends BaseBindActivity<BasePresenter> implements
        QuateTorVideoSeekBar.OnSeekBarDragClickListener, MediaPlayer.OnInfoListener,
        VideoProcessManage.VideoPlayCallback, OnDownloadRetryClickListener, PopAiHistoryVideoToolMore.OnItemDeleteListener {

    /**
     * Created in initView; its loadingState and responseBody feed the two observers registered
     * there, and onItemDelete sends deletions through it.
     */
    public AiHistoryViewModel viewModel;
    // 初始状态
    public static final int INITIAL_STATE = 0;
    // 控制条是否可见
    public boolean controlsVisible;
    // 当前快进的进度
    public long pendingSeekPosition = 0L;
    // 要播放的历史视频
    public AiHistoryItemEntity historyItem;
    // 快进进度布局
    public ConstraintLayout fastProgressContainer;
    // 快进状态
    public ImageView imgFastState;
    // 快进进度
    public TextView tvVideoProgress;
    // 快进进度
    public ProgressBar progressVideoBar;
    public LinearLayout linearSave;
    public LinearLayout linearShare;
    public ImageView imgVideoResume;
    public QuateTorVideoSeekBar seekBar;
    /**
     * Main-looper handler shared by the start delay, progress updates and control auto-hide;
     * onRelease clears everything on it, while pause and drag paths remove only the progress and
     * hide runnables.
     */
    public Handler handler;
    /**
     * Created on the first startPlayback and reused afterward, so later removeCallbacks calls
     * always target the instance that was posted.
     */
    public ProgressRunnable progressRunnable;
    public QuateTorDownloadFailedPageView downloadFailedView;
    /**
     * One shared instance, created lazily in showControls or startPlayback; removing it before
     * each postDelayed restarts the 5-second timer instead of stacking several hides.
     */
    public HideControlsRunnable hideControlsRunnable;
    public ImageView imgPageClose;
    public ImageView imgToolMore;
    public ConstraintLayout topBar;
    public PopAiHistoryVideoToolMore toolMorePopup;
    public TextView tvVideoTitle;
    public ConstraintLayout bottomToolsContainer;
    public long lastTimestamp;
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // A sensor orientation lets the page follow device rotation in both portrait and
        // landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Configuration configuration = getResources().getConfiguration();
        // 横屏时按当前配置更新资源
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
        // The binding is stored here so that initView can read its views later.
        binding = inflateBinding();
        return binding.getRoot();
    }
    public RecordGuideBinding binding;

    /**
     * Looks up the views of activity_ai_history_play; the first required view that is missing
     * throws with its resource name.
     */
    public final RecordGuideBinding inflateBinding() {
        // Inflated without a parent, so the root becomes the view that createContentView returns
        // as the page content.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_history_play, null, false);
        // The order of this array is part of the contract: the constructor below reads views by
        // index. For example, index 0 (seek_bar) is cast to QuateTorVideoSeekBar and index 15
        // (video_view) to VideoView, so inserting an id shifts every later cast.
        int[] ids = {R.id.seek_bar, R.id.ai_download_failed_view, R.id.container_bottom_tools,
                R.id.container_fast_progress, R.id.container_top_bar, R.id.img_fast_state,
                R.id.img_page_close, R.id.img_tool_more, R.id.img_video_resume, R.id.linear_make_same,
                R.id.linear_save, R.id.linear_share, R.id.progress_video_bar, R.id.tv_video_progress,
                R.id.tv_video_title, R.id.video_view, R.id.view_click, R.id.view_status_bar};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], view);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The root is cast to ConstraintLayout, and the last two views are passed as plain Views
        // without a cast.
        return new RecordGuideBinding((ConstraintLayout) view, (QuateTorVideoSeekBar) views[0],
                (QuateTorDownloadFailedPageView) views[1], (ConstraintLayout) views[2],
                (ConstraintLayout) views[3], (ConstraintLayout) views[4], (ImageView) views[5],
                (ImageView) views[6], (ImageView) views[7], (ImageView) views[8],
                (LinearLayout) views[9], (LinearLayout) views[10], (LinearLayout) views[11],
                (ProgressBar) views[12], (TextView) views[13], (TextView) views[14],
                (VideoView) views[15], views[16], views[17]);
    }

    @Override
    public final void onRelease() {
        // Progress updates, auto-hide and delayed starts queued on the page handler go with the page.
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, including
            // ones posted by the runnable classes.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void initView() {
        // 设置沉浸式透明状态栏，确保手机顶部状态栏和内容可以重叠
        ScreenUtils.setTransparentStatus(this);
        getWindow().setNavigationBarColor(getColor(R.color.black));
        FunnelEventReporter.getInstance();
        // 获取手机顶部状态栏高度
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // 设置占位状态栏高度
        binding.spacer.getLayoutParams().height = statusBarHeight;
        // Created here, before initData runs, because initData posts StartPlayRunnable to this
        // handler.
        handler = new Handler(Looper.getMainLooper());
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(AiHistoryViewModel.class);
        // 监听加载状态
        viewModel.loadingState.observe(this, new LoadingStateObserver(this));
        viewModel.responseBody.observe(this, new ResponseObserver(this));
        // 顶部栏
        topBar = binding.bottomPanel;
        tvVideoTitle = binding.subtitleText;
        imgPageClose = (ImageView) binding.thumbnail;
        imgToolMore = (ImageView) binding.secondThumbnail;
        imgVideoResume = (ImageView) binding.extraImage;
        fastProgressContainer = binding.rightPanel;
        bottomToolsContainer = binding.leftPanel;
        seekBar = (QuateTorVideoSeekBar) binding.controls;
        linearShare = (LinearLayout) binding.infoBar;
        linearSave = (LinearLayout) binding.shadow;
        imgFastState = binding.cover;
        tvVideoProgress = binding.titleText;
        progressVideoBar = (ProgressBar) binding.progress;
        downloadFailedView = (QuateTorDownloadFailedPageView) binding.guide;
        // 添加监听
        imgPageClose.setOnClickListener(this);
        imgToolMore.setOnClickListener(this);
        binding.divider.setOnClickListener(this);
        imgVideoResume.setOnClickListener(this);
        // 分享
        linearShare.setOnClickListener(this);
        linearSave.setOnClickListener(this);
        // 一键同款
        binding.overlay.setOnClickListener(this);
        downloadFailedView.setOnDownloadRetryClickListener(this);
        // The controls start out shown, so the first tap on the divider hides them.
        controlsVisible = true;
        ((VideoView) binding.videoView).setOnStateChangeListener(new VideoStateListener(this));
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // An always-enabled callback makes Back finish the page, the same as the close button.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        dispatcher.addCallback(backCallback);
    }
    @Override
    public final void initData() {
        Intent intent = getIntent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the typed overload is used; older versions use the untyped call plus a
            // cast.
            historyItem = intent.getSerializableExtra("KEY_BUNDLE_DATA", AiHistoryItemEntity.class);
        } else {
            historyItem = (AiHistoryItemEntity) intent.getSerializableExtra("KEY_BUNDLE_DATA");
        }
        // Without an item nothing can play, so the page shows a toast and finishes, and the return
        // keeps later steps from dereferencing null.
        if (null == historyItem) {
            Toast.makeText(this, "视频链接有误，无法播放此视频", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // 分享区域布局不可见
        binding.overlay.setVisibility(View.GONE);
        // 显示等待
        showLoading();
        // 播放按钮不可见
        imgVideoResume.setVisibility(View.GONE);
        // Test devices skip both the local-file and URL checks and start after 300 ms; the title
        // is not set on this branch.
        if (UserManage.isTestDevice()) {
            handler.postDelayed(new StartPlayRunnable(this), 300);
        } else {
            // 先判定是否有本地视频，没有的话就刷新链接
            if (!isLocalVideoPlayable()) {
                VideoProcessManage.getInstance().checkUrl(historyItem.videoUrl, this);
            } else {
                // 直接播放本地视频
                handler.postDelayed(new StartPlayRunnable(AiHistoryPlayActivity.this), 300);
            }
            // A null or empty name leaves the title blank.
            if (TextUtils.isEmpty(historyItem.videoName)) {
                tvVideoTitle.setText("");
            } else {
                tvVideoTitle.setText(historyItem.videoName);
            }
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Repeated taps within the fast-click window are dropped after the base class has seen
        // them.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v == imgPageClose) {
            finish();
        } else if (v == imgToolMore) {
            // A new popup is built on each tap; setting listener routes its delete action to
            // onItemDelete, and the field is kept so that onActivityResult can reach it.
            toolMorePopup = new PopAiHistoryVideoToolMore(this);
            toolMorePopup.listener = this;
            toolMorePopup.item = historyItem;
            toolMorePopup.showPopupWindow(imgToolMore);
        } else if (v == linearShare) {
            AiHistoryDownloader.getInstance().share(historyItem);
        } else if (v == linearSave) {
            saveVideo();
        } else if (v == imgVideoResume) {
            // 如果用户主动点击了播放按钮
            togglePlayback(true);
        } else if (v == binding.divider) {
            if (controlsVisible) {
                // 如果已经显示了控制条，则隐藏
                hideControls();
            } else {
                // 显示控制条
                showControls(true);
            }
        } else if (v == binding.overlay) {
            // Only items from the AI_WISH_HAPPY tab close the history pager and open the next page
            // with this item; every other tab just finishes this page.
            if (historyItem.pageTabId == HomeTab.AI_WISH_HAPPY.id) {
                ActivityTracker.getInstance().finishQuateTorHistoryPager();
                ((IApplication) AppNavigator.getInstance().host).startAiCalsaRixActivity(historyItem);
            }
            finish();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final void onDestroy() {
        // The player is paused and released after the base teardown so that it does not keep
        // decoding once the page is gone.
        super.onDestroy();
        ((VideoView) binding.videoView).pause();
        ((VideoView) binding.videoView).release();
    }
    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start shows the loading state and buffering end hides it; returning true marks
        // every info event as handled.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showLoading();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            hideLoading();
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // This only acts while playing: it pauses, switches to the play icon and stops progress
        // and auto-hide. onResume does not restart playback, so the user must tap play.
        if (((VideoView) binding.videoView).isPlaying()) {
            ((VideoView) binding.videoView).pause();
            imgVideoResume.setImageResource(com.tormetra.baselib.R.mipmap.fullscreen_video_play);
            handler.removeCallbacks(progressRunnable);
            handler.removeCallbacks(hideControlsRunnable);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1002 is the request code that saveVideo uses. If both permissions are denied, the denial
        // is remembered so that the next save shows the message path; if both are granted, the
        // save is retried; a mixed result does nothing.
        if (requestCode == 1002) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ConfigPreferences.setStorePermissionDenied();
            } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveVideo();
            }
        }
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 1001 results are passed to the report dialog of the popup, which relies on
            // toolMorePopup having been opened earlier.
            if (requestCode == 1001) {
                toolMorePopup.illegalReportPopup.handleImagePicked(data);
            }
        }
    }
    public final void showControls(final boolean isAnim) {
        // 顶部栏动画
        ButtonPulseAnimator topBarAnimator = new ButtonPulseAnimator();
        topBarAnimator.attachTo(this);
        topBarAnimator.target = topBar;
        // Offsets come from the measured height at call time, so they are zero if the bars have
        // not been laid out yet.
        topBarAnimator.setTranslation(0, -topBar.getMeasuredHeight(), 0.1f);
        topBarAnimator.setDuration(300); // 动画时长为300ms
        // 底部工具栏动画
        ButtonPulseAnimator bottomToolsAnimator = new ButtonPulseAnimator();
        bottomToolsAnimator.attachTo(this);
        bottomToolsAnimator.target = bottomToolsContainer;
        bottomToolsAnimator.setTranslation(0, bottomToolsContainer.getMeasuredHeight(), 0.0f);
        bottomToolsAnimator.setDuration(300); // 动画时长为300ms
        // 播放按钮动画
        ButtonPulseAnimator playButtonAnimator = new ButtonPulseAnimator();
        playButtonAnimator.attachTo(this);
        playButtonAnimator.target = imgVideoResume;
        playButtonAnimator.setAlpha(0, 0.0f, 1.0f); // 透明度从0到1逐渐显示
        playButtonAnimator.setDuration(300); // 动画时长为300ms
        imgVideoResume.setVisibility(View.VISIBLE);
        // 标记控制条可见
        controlsVisible = true;
        // Auto-hide is scheduled only while playing, so a paused video keeps its controls on
        // screen.
        if (((VideoView) binding.videoView).isPlaying()) {
            if (hideControlsRunnable == null) {
                hideControlsRunnable = new HideControlsRunnable(this);
            }
            // 5秒后如果仍在播放，隐藏控制条
            handler.removeCallbacks(hideControlsRunnable);
            handler.postDelayed(hideControlsRunnable, 5000);
        }
    }

    @Override
    public final void onSuccess() {
        // Runs once the URL check succeeds, and downloads the item with a listener bound to this
        // page.
        AiHistoryDownloader.getInstance().download(
                historyItem,
                new PlayPageDownloadListener(this)
        );
    }
    @Override
    public final void onError2() {
        // An error from the check takes the same download path as success.
        onSuccess();
    }

    @Override
    public final void onExpired() {
        hideLoading();
        // interval is the time since the item was added, with addTime parsed as "yyyy-MM-dd
        // HH:mm:ss"; for an item added ten minutes ago it reports 600000.
        UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "aiHistory", "&msg=video_url_404&url=" + PlaybackStats.formatUrl(historyItem.videoUrl) + "&code=404&interval=" + (System.currentTimeMillis() - PlaybackStats.parseTimeMillis(historyItem.addTime, "yyyy-MM-dd HH:mm:ss")) + "&id=" + historyItem.id);
        runOnUiThread(new MissingHistoryRunnable(25, AiHistoryPlayActivity.this));
    }
    @Override
    public final void onDragProgress(long position) {
        // While the user drags, progress and auto-hide are stopped so that the progress runnable
        // does not overwrite the dragged position.
        runOnUiThread(new DrawableResourceUpdater(2, position, AiHistoryPlayActivity.this));
        // 停止更新进度
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(hideControlsRunnable);
    }
    @Override
    public final void onDragFinished(long position) {
        // On release the position is recorded and applied, progress updates resume, and then the
        // deferred runnable runs on the UI thread.
        PlaybackStats.recordSeekPosition(position);
        runOnUiThread(new PlayProgressUpdater(AiHistoryPlayActivity.this, position, 1));
        // 重新开始更新进度
        handler.post(progressRunnable);
        runOnUiThread(new DeferredActionRunnable(25, this));
    }
    public final void onDegrade() {

    }

    @Override
    public final void onDownloadRetryClick() {
        // A retry is reported, loading is shown and the play button is hidden before
        // AiHistoryRetryRunnable runs; the title is then refreshed the same way as in initData.
        UserManage.reportAction(this, "aiHistory", "&msg=clickRetry&" + "id=" + historyItem.id);
        runOnUiThread(new HistoryFragmentRunnable(20, AiHistoryPlayActivity.this));
        // 显示loading
        showLoading();
        imgVideoResume.setVisibility(View.GONE);
        runOnUiThread(new AiHistoryRetryRunnable(AiHistoryPlayActivity.this));
        if (TextUtils.isEmpty(historyItem.videoName)) {
            tvVideoTitle.setText("");
        } else {
            tvVideoTitle.setText(historyItem.videoName);
        }
    }

    /**
     * 点击播放/暂停按钮
     * @param autoStart 传给 replay 的参数
     */
    public final void togglePlayback(boolean autoStart) {
        // When playing, this pauses and stops the timers. Otherwise a PAUSED player resumes and
        // any other state goes through replay(autoStart); both of those paths end in
        // startPlayback.
        if (((VideoView) binding.videoView).isPlaying()) {
            // 当前是播放状态，按了暂停，变成暂停状态
            if (((VideoView) binding.videoView).isPlaying()) {
                ((VideoView) binding.videoView).pause();
                imgVideoResume.setImageResource(com.tormetra.baselib.R.mipmap.fullscreen_video_play);
                handler.removeCallbacks(progressRunnable);
                handler.removeCallbacks(hideControlsRunnable);
            }
        } else {
            if (((VideoView) binding.videoView).getCurrentPlayState() == VideoView.STATE_PAUSED) {
                ((VideoView) binding.videoView).resume();
            } else {
                // 不是暂停状态则重新播放
                try {
                    ((VideoView) binding.videoView).replay(autoStart);
                } catch (Exception e) {
                    // A failed replay is only printed, and startPlayback still runs afterward.
                    e.printStackTrace();
                }
            }
            startPlayback();
        }
    }

    /**
     * Shows the button with the stop icon, sets the seek bar's total time from the player's
     * current duration, restarts the 5-second auto-hide and posts progress updates at once.
     */
    public final void startPlayback() {
        imgVideoResume.setVisibility(View.VISIBLE);
        imgVideoResume.setImageResource(com.tormetra.baselib.R.mipmap.fullscreen_video_stop);
        seekBar.setTotalTime(((VideoView) binding.videoView).getDuration());
        seekBar.setOnSeekBarDragClickListener(this);
        if (hideControlsRunnable == null) {
            hideControlsRunnable = new HideControlsRunnable(AiHistoryPlayActivity.this);
        }
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, 5000);
        if (progressRunnable == null) {
            progressRunnable = new ProgressRunnable(AiHistoryPlayActivity.this);
        }
        handler.post(progressRunnable);
    }

    /**
     * Mirrors showControls with reversed offsets and alpha.
     */
    public final void hideControls() {
        // 顶部栏动画
        ButtonPulseAnimator topBarAnimator = new ButtonPulseAnimator();
        topBarAnimator.attachTo(this);
        topBarAnimator.target = topBar;
        topBarAnimator.setTranslation(0, 0, -topBar.getMeasuredHeight());
        topBarAnimator.setDuration(300); // 动画时长为300ms
        // 底部工具栏动画
        ButtonPulseAnimator bottomToolsAnimator = new ButtonPulseAnimator();
        bottomToolsAnimator.attachTo(this);
        bottomToolsAnimator.target = bottomToolsContainer;
        bottomToolsAnimator.setTranslation(0, 0, bottomToolsContainer.getMeasuredHeight());
        bottomToolsAnimator.setDuration(300); // 动画时长为300ms
        // 播放按钮动画
        ButtonPulseAnimator playButtonAnimator = new ButtonPulseAnimator();
        playButtonAnimator.attachTo(this);
        playButtonAnimator.target = imgVideoResume;
        playButtonAnimator.setAlpha(0, 1.0f, 0.0f); // 透明度从1到0逐渐隐藏
        playButtonAnimator.setDuration(300); // 动画时长为300ms
        // Clearing controlsVisible makes the next tap on the divider call showControls.
        imgVideoResume.setVisibility(View.GONE);
        // 标记控制条不可见
        controlsVisible = false;
    }
    @Override
    public final void onItemDelete() {
        // The numeric id is passed as a String together with the tab id.
        viewModel.deleteHistory(historyItem.pageTabId, String.valueOf(historyItem.id));
    }
    /**
     * On test devices only AI_GOODS_TRAILER items get the configured path and other tabs get an
     * empty string; elsewhere the path is the app files subdirectory ai_history_video_dir joined
     * with the downloader's file name for this item.
     */
    public final String getLocalVideoPath() {
        if (UserManage.isTestDevice()) {
            if (historyItem.pageTabId == HomeTab.AI_GOODS_TRAILER.id) {
                return ConfigPreferences.getAiGoodsTiaoShiVideoPath();
            }
            return "";
        } else {
            String dir = FileUtils.getAppFilesDir(this, "ai_history_video_dir");
            String fileName = AiHistoryDownloader.getInstance().buildVideoFileName(historyItem);
            String path = dir + "/" + fileName;
            return path;
        }
    }
    // 本地视频存在且时长大于3秒时才播放本地视频
    public final boolean isLocalVideoPlayable() {
        // 视频本地存在，继续判定时长是否正常
        if (FileUtils.isFileReady(getLocalVideoPath())) {
            long videoDuration = VideoProcessManage.getInstance().getVideoDuration(getLocalVideoPath());
            if (videoDuration <= 3_000) {
                UserManage.reportAction(this, "aiHistory", "&msg=video_local_duration_error_play_url&" + "duration=" + videoDuration +"&id=" + historyItem.id);
                FileUtils.deleteFile(getLocalVideoPath());
                // 本地播放时长不正常，播放链接
                return false;
            } else {
                UserManage.reportAction(this, "aiHistory", "&msg=video_local_nice_play_local&" + "id=" + historyItem.id + "&duration=" + videoDuration);
                // 直接播放本地视频
                return true;
            }
        } else {
            UserManage.reportAction(this, "aiHistory", "&msg=video_local_no_exit_play_url&" + "id=" + historyItem.id);
            return false;
        }
    }
    public final void saveVideo() {
        final AiHistoryDownloader downloader = AiHistoryDownloader.getInstance();
        // Below Android Q, a missing read or write permission blocks the save. The first time, the
        // system dialog is requested with 1002; after a recorded denial, an explanatory request is
        // shown instead. Otherwise the downloader saves the video directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                        || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {
            if (!ConfigPreferences.getStorePermissionDenied()) {
                ActivityCompat.requestPermissions(this, PermissionRequester.storagePermissions, 1002);
            } else {
                // 请开启存储权限
                PermissionRequester.requestWithMessage(this, "请开启手机存储权限，为您提供保存视频到手机功能", 1002, null);
            }
        } else {
            downloader.downloadAndSave(historyItem);
        }
    }
}
