/*
 * Plays one generated video from a history item in a full-screen VideoView, with overlay controls,
 * seeking, sharing, saving to the device and a shortcut to make a similar video. initData parses
 * the item from the intent and initView wires the views and listeners. The first onResume calls
 * loadVideo, which picks a test path, a cached local file or a remote URL check; onSuccess sets
 * the URI, and onPrepared stores the player and calls startPlayback. The playback state, the two
 * Handler runnables and a retry budget of three reloads are shared by the click, lifecycle, drag
 * and MediaPlayer callbacks.
 */
package com.tormetra.libaipicsing.ui;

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

import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileOpener;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.widgets.QuateTorDownloadFailedPageView;
import com.tormetra.baselib.widgets.QuateTorVideoSeekBar;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable2;
import com.tormetra.deepvideoAIgenerator.ui.VideoProgressUpdater;
import com.tormetra.libaipicsing.CalnoVikMakeActivity;
import com.tormetra.libaipicsing.pop.PopPicSingToolMore;

import java.util.Objects;

import syrolin.ActionRunner;
import app.dallavo.playback.SeekOrProgressRunnable;
import app.AppLifecycleManager;
import app.ui.binding.TrailerDownloadBinding;
import boardchange.ErrorUiRunnable;
import cache.VideoCacheHelper;
import app.ai.callback.AiViewModelFactory;
import listener.OnDownloadRetryClickListener;
import playback.LoadingObserver;
import playback.PlaybackResumeRunnable;
import playback.ProgressUpdater;
import playback.UploadResultObserver;
import playback.VideoPlayRunnable;
import playback.VideoUrlListener;
import viewmodel.AiPicSingViewModel;

/**
 * ai图生播放页
 **/
public class CalnoVikPlayActivity extends BaseBindActivity<BasePresenter>
        implements QuateTorVideoSeekBar.OnSeekBarDragClickListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, OnDownloadRetryClickListener, VideoProcessManage.VideoPlayCallback {
    /**
     * Created in createContentView; initData and initView read every view they use from it.
     */
    public TrailerDownloadBinding binding;
    public AiPicSingViewModel viewModel;
    /**
     * Main-looper Handler created in initView; the progress and auto-hide runnables are posted on
     * it, so it must exist before startPlayback or onPause run.
     */
    public Handler handler;

    public ImageView closeButton;
    public ImageView moreButton;
    public VideoView videoView;
    public ImageView playButton;
    public ConstraintLayout topBar;
    public ConstraintLayout bottomBar;
    public LinearLayout shareButton;
    public LinearLayout saveButton;
    public ImageView fastStateImage;
    public ConstraintLayout fastProgressContainer;
    public TextView videoTitleView;
    public ProgressBar loadingProgressBar;
    public QuateTorDownloadFailedPageView downloadFailedView;
    public QuateTorVideoSeekBar seekBar;

    /**
     * Parsed from the JSON string extra in initData; the share branch of onClick checks it for
     * null.
     */
    public CalnoVikHistoryItemEntity historyItem;
    /**
     * Set true by startPlayback and false whenever playback is paused; the play button uses it to
     * choose between pausing and starting.
     */
    public boolean isPlaying;
    /**
     * Video width and height are read once from the player in updateVideoLayout; zero means not
     * read yet.
     */
    public int videoWidth;
    public int videoHeight;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Assigned only in onPrepared, so it stays null until the first prepare; onResume uses that
     * null to choose between a fresh load and a resume.
     */
    public MediaPlayer mediaPlayer;
    public PopPicSingToolMore toolMorePopup;
    /**
     * Created on first use and posted 5000 ms after each start or show, so the controls hide after
     * five idle seconds of playback.
     */
    public PlaybackResumeRunnable hideControlsRunnable;
    public ProgressUpdater progressRunnable;
    /**
     * Position in ms captured in onPause and restored in onResume when it is greater than zero.
     */
    public int savedPosition;
    /**
     * Starts true in initView and is toggled by taps on binding.downloadButton through
     * showControls and hideControls.
     */
    public boolean controlsVisible;
    public long progressMillis;
    /**
     * Shared by onError and onError2, so both failure paths draw on one budget: counts 0, 1 and 2
     * reload, and at 3 the error page is shown; onDownloadRetryClick resets it to 0.
     */
    public int retryCount;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Repeated fast taps are dropped before any branch runs; views are matched by identity.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        // 返回按钮点击事件
        if (v == closeButton) {
            finish();
        } else if (v == moreButton) {
            // A new popup is built on every tap and replaces the stored one, so onActivityResult
            // forwards results only to the latest popup.
            toolMorePopup = new PopPicSingToolMore(this);
            toolMorePopup.taskId = historyItem.taskId;
            toolMorePopup.viewModel = viewModel;
            toolMorePopup.show(moreButton);
        } else if (v == shareButton) {
            if (historyItem != null) {
                // A cached local file is opened at once; otherwise fetchAsync downloads it and the
                // callback opens it from whichever activity is in front when the callback runs.
                String localPath = VideoCacheHelper.getLocalPath(historyItem.videoUrl);
                if (VideoCacheHelper.hasLocalCopy(localPath)) {
                    FileOpener.openFile(this, VideoCacheHelper.getLocalPath(historyItem.videoUrl), "video/*");
                } else {
                    VideoCacheHelper.fetchAsync(historyItem, new VideoCacheHelper.PathCallback() {
                        @Override
                        public void onResult(String modelPath) {
                            // A returned path equal to the remote URL opens nothing.
                            if (!historyItem.videoUrl.equals(modelPath)) {
                                FileOpener.openFile(AppLifecycleManager.getCurrentActivity(), VideoCacheHelper.getLocalPath(historyItem.videoUrl), "video/*");
                            }
                        }
                    });
                }
            }
        } else if (v == saveButton) {
            saveVideo();
        } else if (v == playButton) {
            if (isPlaying) {
                // Pausing mirrors onPause but keeps savedPosition unchanged.
                videoView.pause();
                playButton.setImageResource(R.mipmap.fullscreen_video_play);
                handler.removeCallbacks(progressRunnable);
                handler.removeCallbacks(hideControlsRunnable);
                isPlaying = false;
            } else {
                videoView.start();
                // startPlayback resets the icon, the seek bar total and both runnables after the
                // restart.
                startPlayback();
            }
        } else if (v == binding.downloadButton) {
            // Taps on this view toggle the overlay controls.
            if (controlsVisible) {
                hideControls();
            } else {
                showControls(true);
            }
        } else if (v == binding.actionLayout) {
            // 制同款按钮点击事件
            ActivityTracker.getInstance().finishQuateTorHistoryPager();
            // The history pager is finished first; the item is handed to the make screen under
            // "KEY_BUNDLE_DATA", launched from the current foreground activity, and this screen
            // then finishes.
            CalnoVikHistoryItemEntity item = historyItem;
            Activity activity = AppLifecycleManager.getCurrentActivity();
            Intent intent = new Intent(activity, CalnoVikMakeActivity.class);
            intent.putExtra("KEY_BUNDLE_DATA", item);
            activity.startActivity(intent);
            finish();
        }
    }

    // ==================== Activity 生命周期 ====================

    @Override
    public void onResume() {
        super.onResume();

        // With no prepared player the video is loaded from scratch; otherwise playback resumes
        // where onPause left it, e.g. a pause at 12000 ms seeks back to 12000 ms and starts.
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
    public void onPause() {
        super.onPause();

        // The position must be read before pause; both runnables are removed so no progress update
        // or auto-hide fires while the screen is in the background.
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
        playButton.setImageResource(R.mipmap.fullscreen_video_play);
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(hideControlsRunnable);
        isPlaying = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1001 is handled, and only while a popup exists; its
        // resultHandler processes the picked image.
        if (resultCode == RESULT_OK && requestCode == 1001 && toolMorePopup != null) {
            toolMorePopup.resultHandler.handleImagePicked(data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request 1002 is the one saveVideo uses; either storage permission is enough to retry the
        // save, and a refusal stores a flag so the next save shows the rationale instead of asking
        // again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 存储权限回调
        if (requestCode == 1002) {
            // 判断是否授予了任一权限
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                // 权限授予成功，开始保存过程
                saveVideo();
            } else {
                //是否要显示权限弹窗
                ConfigPreferences.setStorePermissionDenied();
            }
        }
    }

    // ==================== OnCompletionListener 实现 ====================

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Progress updates stop before the end-of-video UI work is posted to the UI thread.
        handler.removeCallbacks(progressRunnable);
        runOnUiThread(new UiActionRunnable(25, this));
    }

    // ==================== 保存视频 ====================

    public void saveVideo() {
        // Only below Android Q are storage permissions checked; when either one is denied the save
        // stops here and continues through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                    == PackageManager.PERMISSION_DENIED
                    || checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE")
                    == PackageManager.PERMISSION_DENIED) {
                // The first time the system prompt is shown; after a stored denial a rationale
                // dialog is shown with the same request code 1002.
                if (!ConfigPreferences.getStorePermissionDenied()) {
                    ActivityCompat.requestPermissions(CalnoVikPlayActivity.this, PermissionRequester.permissions, 1002);
                } else {
                    PermissionRequester.showRationale(CalnoVikPlayActivity.this, "\u8bf7\u5f00\u542f\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u4e3a\u60a8\u63d0\u4f9b\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a\u529f\u80fd", 1002, null);
                }
                return;
            }
        }
        // Loading shows before the file work; a cached copy is handed to a SwitchDispatchRunnable
        // on the UI thread, otherwise fetchAsync reports the path to a VideoUrlListener bound to
        // this activity.
        showLoading();
        String localPath = VideoCacheHelper.getLocalPath(historyItem.videoUrl);
        if (VideoCacheHelper.hasLocalCopy(localPath)) {
            String videoUrl = VideoCacheHelper.getLocalPath(historyItem.videoUrl);
            AppLifecycleManager.getCurrentActivity().runOnUiThread(new SwitchDispatchRunnable(this, 12, videoUrl));
        } else {
            VideoCacheHelper.fetchAsync(historyItem, new VideoUrlListener(this)::onVideoUrlChanged);
        }
    }

    // ==================== VideoPlayCallback 实现 ====================

    @Override
    public void onSuccess() {
        // Reached when the remote URL check passes; the view setup goes through runOnUiThread so
        // it runs on the main thread whatever thread calls back.
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The remote URL plays directly, and the listeners are set before start so
                // prepare, info and error events reach this activity.
                videoView.setVideoURI(Uri.parse(historyItem.videoUrl));
                videoView.setOnInfoListener(CalnoVikPlayActivity.this);
                videoView.setOnErrorListener(CalnoVikPlayActivity.this);
                videoView.setOnPreparedListener(CalnoVikPlayActivity.this);
                videoView.start();
            }
        });
    }

    @Override
    public void onError2() {
        // Uses the shared budget: the first three failures each reload, and the fourth shows the
        // error page with "checkUrlError".
        if (retryCount < 3) {
            retryCount = retryCount + 1;
            loadVideo();
        } else {
            showDownloadError("checkUrlError");
        }
    }

    @Override
    public void onExpired() {
        // Hides the spinner only; no error page is shown.
        hideLoading();
    }

    @Override
    public void onDownloadRetryClick() {
        // A manual retry gives three fresh automatic retries before the error page returns.
        retryCount = 0;
        runOnUiThread(new UiActionRunnable2(26, this));
        loadVideo();
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        // Storing the player marks the video prepared, which lets updateVideoLayout read its size
        // and lets onResume resume instead of reloading.
        mediaPlayer = mp;
        hideLoading();
        startPlayback();
    }

    // ==================== 加载逻辑 ====================

    public void loadVideo() {

        // Without a network the error page is shown and no loading spinner appears.
        if (PlaybackStats.isNetworkUnavailable()) {
            showDownloadError("no_network");
            return;
        }
        showLoading();
        // The play button stays hidden until startPlayback shows it again.
        playButton.setVisibility(View.GONE);
        this.videoView.setOnCompletionListener(this);
        // Test devices play a configured test path; otherwise a cached local copy is preferred,
        // and only a missing copy goes to checkUrl with this activity as the VideoPlayCallback,
        // whose onSuccess, onError2 and onExpired handle the outcome.
        if (UserManage.isTestDevice()) {
            String funcTestVideoPath = UserManage.getUserBean().calnoVikFuncTestVideoPath;
            runOnUiThread(new VideoPlayRunnable(this, funcTestVideoPath));
        } else {
            String localPath = VideoCacheHelper.getLocalPath(historyItem.videoUrl);
            if (VideoCacheHelper.hasLocalCopy(localPath)) {
                String videoUrl = VideoCacheHelper.getLocalPath(historyItem.videoUrl);
                runOnUiThread(new VideoPlayRunnable(this, videoUrl));
            } else {
                String videoUrl = historyItem.videoUrl;
                VideoProcessManage.getInstance().checkUrl(videoUrl, CalnoVikPlayActivity.this);
            }
        }
    }

    @Override
    public void onRelease() {

    }

    // ==================== 播放控制 ====================

    public void startPlayback() {
        // Shows the stop icon because playback is running; the seek bar total comes from the
        // VideoView duration.
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.mipmap.fullscreen_video_stop);
        seekBar.setTotalTime(videoView.getDuration());
        seekBar.setOnSeekBarDragClickListener(this);

        if (hideControlsRunnable == null) {
            hideControlsRunnable = new PlaybackResumeRunnable(this);
        }
        // Removing before posting keeps a single pending hide, which fires 5000 ms after the
        // latest call.
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, 5000);

        if (progressRunnable == null) {
            progressRunnable = new ProgressUpdater(this);
        }
        handler.post(progressRunnable);

        isPlaying = true;
        // Recomputed on every start; it returns early while no player is stored.
        updateVideoLayout();
    }

    public void showControls(boolean animate) {
        //顶部栏向下滑入
        ButtonPulseAnimator topMove = new ButtonPulseAnimator();
        topMove.attach(this);
        topMove.target = topBar;
        // The top bar slides from its own height above back into place and the bottom bar from
        // below, while the play button fades from alpha 0 to 1, each over 300 ms.
        topMove.translateY(0, -topBar.getMeasuredHeight(), 0.1f);
        topMove.setDuration(300);

        //底部工具向上滑入
        ButtonPulseAnimator bottomMove = new ButtonPulseAnimator();
        bottomMove.attach(this);
        bottomMove.target = bottomBar;
        bottomMove.translateY(0, bottomBar.getMeasuredHeight(), 0f);
        bottomMove.setDuration(300);

        //播放按钮渐变显示
        ButtonPulseAnimator fadeIn = new ButtonPulseAnimator();
        fadeIn.attach(this);
        fadeIn.target = playButton;
        fadeIn.alpha(0, 0f, 1f);
        fadeIn.setDuration(300);
        playButton.setVisibility(View.VISIBLE);

        controlsVisible = true;
        // The auto-hide timer restarts only while playing, so a paused video keeps its controls on
        // screen.
        if (isPlaying) {
            if (hideControlsRunnable == null) {
                hideControlsRunnable = new PlaybackResumeRunnable(this);
            }
            handler.removeCallbacks(hideControlsRunnable);
            handler.postDelayed(hideControlsRunnable, 5000);
        }
    }

    public void hideControls() {
        //顶部栏向上滑出
        ButtonPulseAnimator topMove = new ButtonPulseAnimator();
        topMove.attach(this);
        topMove.target = topBar;
        // Reverses showControls: the bars slide out by their measured heights and the play button
        // fades to 0.
        topMove.translateY(0, 0f, -topBar.getMeasuredHeight());
        topMove.setDuration(300);

        //底部工具向下滑出
        ButtonPulseAnimator bottomMove = new ButtonPulseAnimator();
        bottomMove.attach(this);
        bottomMove.target = bottomBar;
        bottomMove.translateY(0, 0f, bottomBar.getMeasuredHeight());
        bottomMove.setDuration(300);

        //播放按钮渐变隐藏
        ButtonPulseAnimator fadeOut = new ButtonPulseAnimator();
        fadeOut.attach(this);
        fadeOut.target = playButton;
        fadeOut.alpha(0, 1f, 0f);
        fadeOut.setDuration(300);

        // The play button is made GONE at once and no timer is touched, so the controls stay
        // hidden until the next tap.
        playButton.setVisibility(View.GONE);
        controlsVisible = false;
    }

    public void updateVideoLayout() {
        Objects.toString(mediaPlayer);
        // Without a prepared player no size is known, so the layout is left as it is.
        if (mediaPlayer == null) {
            return;
        }
        if (videoWidth == 0) {
            videoWidth = mediaPlayer.getVideoWidth();
        }
        if (videoHeight == 0) {
            videoHeight = mediaPlayer.getVideoHeight();
        }
        // The ratio is compared by exact float equality, so only exact proportions match: 1280x720
        // gives 1.7777778, equal to 16f/9f; 1080x1920 gives 0.5625, equal to 9f/16f; 1920x1088
        // gives about 1.7647 and takes the last branch.
        float aspectRatio = videoWidth / (float) videoHeight;

        // 获取VideoView的布局参数
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();

        // aspectRatio == 1.0f，1:1
        // aspectRatio == 0.5625f，9:16,9/16=0.5625
        // aspectRatio == 1.777778f，16:9,16/9=1.7777777
        if (aspectRatio == 1.0f) {
            // 1:1竖屏展示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // A square video gets a fixed square box in portrait.
            int size = (int) this.getResources().getDimension(R.dimen.dp_360);
            layoutParams.width = size;
            layoutParams.height = size;
        } else if (aspectRatio == 16f / 9f) {
            // 视频为16:9，自动适应屏幕
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            Configuration configuration = getResources().getConfiguration();
            int orientation = configuration.orientation;
            // A 16:9 video uses fixed dimension resources in landscape, and full width with a
            // fixed height in portrait.
            int heightImm = (int) this.getResources().getDimension(R.dimen.dp_360);
            int widthImm = (int) this.getResources().getDimension(R.dimen.dp_640);
            int heightEm = (int) this.getResources().getDimension(R.dimen.dp_202_5);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏，使用固定宽高
                layoutParams.height = heightImm;
                layoutParams.width = widthImm;
            } else {
                // 竖屏，宽度填满，高度固定
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = heightEm;
            }

        } else if (aspectRatio == 9f / 16f) {
            // 9:16
            // 视频为9:16，竖屏=竖版展示，横屏自适应屏幕
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Configuration configuration = getResources().getConfiguration();
            int orientation = configuration.orientation;
            int heightEm = (int) this.getResources().getDimension(R.dimen.dp_202_5);
            int widthEm = (int) this.getResources().getDimension(R.dimen.dp_640);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int displayWidth = displayMetrics.widthPixels;
            if (displayWidth != 0) {
                // The portrait height is the screen width scaled by 16/9, e.g. 1080 px wide gives
                // 1080 * 16 / 9f = 1920 px, so the view fills the width at 9:16.
                widthEm = (int) (displayWidth * 16 / 9f);
            }
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏，应该自动化适应，
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // In landscape the view fills the height and takes a fixed width.
                layoutParams.width = heightEm;
            } else {
                // 竖屏，自动适应
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = widthEm;
            }
        } else {
            //视频为其他比例，竖屏，屏幕宽度，自动化适应高度占比
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int videoWidth = layoutParams.width;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int displayWidth = getResources().getDisplayMetrics().widthPixels;

            // Any other ratio fills the width, and the height is the calcScale result for the
            // screen width and the cached video size, truncated to int.
            float height = VideoProcessManage.getInstance().calcScale(displayWidth, this.videoWidth, this.videoHeight);
            layoutParams.height = (int) height;
        }

        // Reassigning the params applies the new size to the VideoView.
        videoView.setLayoutParams(layoutParams);
    }

    // ==================== 初始化 ====================

    @Override
    public View createContentView() {
        // Orientation follows the sensor until updateVideoLayout picks one; on a newly created
        // activity mediaPlayer is still null, so the layout call here returns at its guard.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            updateVideoLayout();
        }
        binding = TrailerDownloadBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void initData() {
        // The extra is a JSON string; the make-same entry is shown only when a picture for this
        // taskId is ready under "ai_pic_sing".
        historyItem = (CalnoVikHistoryItemEntity) android.support.v4.media.FormBodyHelper.parseJson(CalnoVikHistoryItemEntity.class,
                getIntent().getStringExtra("KEY_BUNDLE_DATA"));
        if (historyItem != null) {
            String localPath = FileUtils.getPicPath(historyItem.taskId, "ai_pic_sing");
            if (VideoCacheHelper.isPicReady(localPath)) {
                binding.actionLayout.setVisibility(View.VISIBLE);
            } else {
                binding.actionLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView() {
        ScreenUtils.transparentStatusBar(CalnoVikPlayActivity.this);
        getWindow().setNavigationBarColor(getColor(R.color.color_black_000));
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // This view's height is set to the status bar height measured after the bar is made
        // transparent.
        binding.retryButton.getLayoutParams().height = statusBarHeight;

        handler = new Handler(Looper.getMainLooper());
        // Both observers are tied to this activity's lifecycle, so they stop after it is
        // destroyed.
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(AiPicSingViewModel.class);
        viewModel.loadingData.observe(this, new LoadingObserver(this));
        viewModel.uploadData.observe(this, new UploadResultObserver(this));
        //顶部信息布局
        topBar = (ConstraintLayout) binding.trailerHolder;
        closeButton = binding.thumbImage;
        moreButton = binding.iconImage;
        //播放布局
        videoView = (VideoView) binding.videoView;
        playButton = binding.logoImage;
        //快进快退布局
        fastProgressContainer = binding.contentLayout;
        //底部操作栏
        bottomBar = binding.headerLayout;
        seekBar = (QuateTorVideoSeekBar) binding.seekBar;
        shareButton = (LinearLayout) binding.footerLayout;
        saveButton = (LinearLayout) binding.actionGroup;
        fastStateImage = binding.posterImage;
        videoTitleView = binding.titleText;
        loadingProgressBar = (ProgressBar) binding.statusView;
        //下载失败
        downloadFailedView = (QuateTorDownloadFailedPageView) binding.cardContainer;

        // Every listener routes to onClick, which dispatches on the clicked view.
        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        binding.downloadButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        binding.actionLayout.setOnClickListener(this);
        downloadFailedView.setOnDownloadRetryClickListener(this);
        // Controls start visible, so the first tap on binding.downloadButton hides them.
        controlsVisible = true;
        // The watermark setting hides the share and save entries, which are the same views as
        // shareButton and saveButton.
        if (UserManage.shouldShowWaterMark()) {
            binding.footerLayout.setVisibility(View.GONE);
            binding.actionGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDragFinished(long progressMillis) {
        // The drop point is recorded and handed to a VideoProgressUpdater on the UI thread;
        // isPlaying is cleared before startPlayback sets it true again.
        PlaybackStats.recordProgress(progressMillis);
        runOnUiThread(new VideoProgressUpdater(this, progressMillis, 1));
        handler.post(progressRunnable);
        isPlaying = false;
        videoView.start();
        startPlayback();
        videoView.getCurrentPosition();
        runOnUiThread(new ActionRunner(3, this));
    }

    @Override
    public void onDragProgress(long progressMillis) {
        // Each drag step is posted to a SeekOrProgressRunnable, and the periodic update and
        // auto-hide stay off until onDragFinished posts them again.
        runOnUiThread(new SeekOrProgressRunnable(this, progressMillis, 1));
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(hideControlsRunnable);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Shares the retry budget with onError2; returning true in both paths tells VideoView the
        // error is handled, so it shows no error dialog of its own.
        if (retryCount < 3) {
            retryCount = retryCount + 1;
            loadVideo();
            return true;
        }
        // The codes are joined into the message, e.g. what 1 and extra -1004 give
        // "onError_callback_msg_1:-1004".
        showDownloadError("onError_callback_msg_" + i + ":" + i1);
        return true;
    }

    public void showDownloadError(String msg) {
        // The reason is reported as "downFailed" with a query-style suffix such as
        // "&msg=no_network" before the spinner is hidden and the error UI is posted.
        String map = "&msg=" + msg;
        UserManage.reportRequestError("downFailed", map);
        hideLoading();
        runOnUiThread(new ErrorUiRunnable(21, this));
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        // Buffering start and end toggle the spinner; every info code returns true as handled.
        if (i == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // 缓冲开始
            showLoading();
        } else if (i == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // 缓冲结束
            hideLoading();
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each configuration change, such as a rotation, recomputes the size for the new
        // orientation.
        updateVideoLayout();
    }
}
