/*
 * Plays one inspiration video on a detail screen and keeps its controls, progress display and
 * collapsing header in step with the player. initView reads the serialized item from the intent,
 * wires clicks, the seek bar and the four MediaPlayer callbacks, and subscribes a DetailObserver
 * to the view model; initData then requests the item's detail. When the video view reports it is
 * prepared, onPrepared stores the MediaPlayer, sizes the seek bar, starts playback and fits the
 * header to the video's aspect ratio. While playing, a Handler runnable refreshes the position
 * every 500 ms, with progressScheduled keeping a second loop from being queued. Buffering events
 * show or hide a rotating loader, errors are reported or swapped to another URL, and onRelease
 * tears down the player, animator and pending posts.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.entities.AiInspirationListEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.widgets.ScalableVideoView;
import app.AppLifecycleManager;
import app.ui.binding.VideoEditorBinding;
import app.ai.model.HomeTab;
import app.tasks2.PlayErrorTask;
import app.ai.callback.AiViewModelFactory;
import app.ai.callback.TextViewModel;
import views.ViewLookup;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The video view forwards its completion, info, error and prepared events to this activity;
 * initView registers all four listeners on it.
 */
public class MivoViaInspirationActivity extends BaseBindActivity<BasePresenter> implements MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public AiInspirationDetailEntity detailEntity;
    public AiInspirationListEntity.ResultBean inspirationItem;
    /**
     * Playback position in milliseconds. onPause captures it only while the video is playing, and
     * onResume seeks back to it.
     */
    public int savedPosition = DEFAULT_STATE;
    public TextViewModel viewModel;
    /**
     * Stays null until onPrepared runs. onClick treats null as "not loaded yet", onResume skips
     * restoring while it is null, and onRelease sets it back to null.
     */
    public MediaPlayer mediaPlayer = null;
    public VideoEditorBinding binding;
    /**
     * Video height divided by width, so portrait video gives a value above 1. For example, 1920 /
     * 1080 gives about 1.78.
     */
    public float aspectRatio = 0F;
    public String videoUrl;
    /**
     * The no-argument constructor binds this Handler to the looper of the thread that constructs
     * the activity, so progressUpdater runs on that thread.
     */
    public final Handler handler = new Handler();
    public ObjectAnimator rotateAnimator;

    /**
     * True from the moment a progressUpdater post is queued until the runnable itself sees
     * playback stopped. Both start paths check it with compareAndSet before posting.
     */
    public final AtomicBoolean progressScheduled = new AtomicBoolean(false);
    public final Runnable progressUpdater = new Runnable() {
        @Override public void run() {
            // Each tick reposts itself 500 ms later only while the video plays. On pause or
            // completion the loop ends on its own instead of being removed from the handler.
            if (((ScalableVideoView) binding.overlayView).isPlaying()) {
                // The position is in milliseconds, the same unit as the seek bar maximum that
                // onPrepared sets from getDuration.
                int position = ((ScalableVideoView) binding.overlayView).getCurrentPosition();
                ((SeekBar) binding.seekBar).setProgress(position);
                binding.labelText.setText(formatTime(position));
                handler.postDelayed(this, 500);
            } else {
                // 可能入口为playBtn也可能为iconBtn，这里需要使用AtomicBoolean控向调用
                progressScheduled.set(false);
            }
        }
    };

    /**
     * Dispatches on the identity of the clicked view, after the base class has handled the click.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Both play controls share one path. Before onPrepared has stored a player there is
        // nothing to toggle, so a toast is shown instead.
        if (view == binding.inputView || view == binding.iconView) {
            if (mediaPlayer == null) {
                Toast.makeText(this, "视频还未加载成功", Toast.LENGTH_SHORT).show();
                return;
            }
            togglePlayback();
        } else if (view == binding.tertiaryPanel) {
            finish();
        } else if (view == binding.overlayView) {
            if (((ScalableVideoView) binding.overlayView).isPlaying()) {
                ((ScalableVideoView) binding.overlayView).pause();
                ((ImageView) binding.inputView).setImageResource(R.drawable.icon_play);
                binding.iconView.setVisibility(View.VISIBLE);
            }
        } else if (view == binding.counterText) {
            // 回到主页的 AI 视频页
            Activity activity = AppLifecycleManager.getCurrentActivity();
            // The Intent uses the current foreground activity as its context and starts from it,
            // not from this activity.
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("pageId", HomeTab.AI_VIDEO.id);
            activity.startActivity(intent);
            finish();
        } else if (view == binding.titleText) {
            binding.listContainer.setVisibility(View.GONE);
            initData();
        }
    }

    /**
     * If the video is not playing, savedPosition keeps its earlier value, which starts at
     * DEFAULT_STATE.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (((ScalableVideoView) binding.overlayView).isPlaying()) {
            ((ScalableVideoView) binding.overlayView).pause();
            savedPosition = ((ScalableVideoView) binding.overlayView).getCurrentPosition();
        }
    }

    /**
     * After the first prepare, this always seeks to the saved position. It restarts playback when
     * the video is not playing, so a video the user paused before leaving also resumes.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // 恢复播放进度
        if (mediaPlayer != null) {
            ((ScalableVideoView) binding.overlayView).seekTo(savedPosition);
            if (!((ScalableVideoView) binding.overlayView).isPlaying()) togglePlayback();
        }
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;

        // 设置 SeekBar 最大值并更新时间显示
        ((SeekBar) binding.seekBar).setMax(((ScalableVideoView) binding.overlayView).getDuration());
        ((TextView) binding.dividerView).setText(formatTime(((ScalableVideoView) binding.overlayView).getDuration()));

        // 自动开始播放
        ((ScalableVideoView) binding.overlayView).start();

        // The loader is paused rather than cancelled, so onInfo can call start on the same
        // animator when buffering begins again.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.pause();
        }
        binding.secondaryPanel.setVisibility(View.GONE);

        ((ImageView) binding.inputView).setImageResource(R.drawable.icon_pause);

        // 开始进度更新
        if (progressScheduled.compareAndSet(false, true)) {
            // 原子性地检查并设置标志位
            handler.postDelayed(progressUpdater, 500);
        }

        // 根据视频的原始宽高比重新设置 VideoView 的适配宽高比
        aspectRatio = (float) mediaPlayer.getVideoHeight() / mediaPlayer.getVideoWidth();
        ((ScalableVideoView) binding.overlayView).setAspectRatio(aspectRatio);
        // Worked example on a 1080 px wide screen. A ratio of 1.78 gives a height of 1920, which
        // exceeds 1080, so the header becomes collapsible with the screen width as its minimum
        // height. A 16:9 video gives 0.5625 and 607 px, so the header is fixed at that height with
        // scrolling disabled.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = (int) (width * aspectRatio);
        if (height > width) {
            binding.toolbarLayout.setMinimumHeight(width);
            AppBarLayout.LayoutParams  params = (AppBarLayout.LayoutParams) binding.toolbarLayout.getLayoutParams();
            // In this branch the params object is changed in place; setLayoutParams is not called
            // again.
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED); // 确保滚动标志正确
        } else {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) binding.toolbarLayout.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL); // 禁用滚动 // 确保滚动标志正确
            // Changing the height needs setLayoutParams afterwards so the new height is applied.
            android.view.ViewGroup.LayoutParams param = binding.toolbarLayout.getLayoutParams();
            param.height = height; // 设置动态计算的高度
            binding.toolbarLayout.setLayoutParams(param);
        }
        ((AppBarLayout) binding.topContainer).addOnOffsetChangedListener(new MivoViaInspirationScrollListener(this));
        ((ScalableVideoView) binding.overlayView).start();

    }

    /**
     * Integer division truncates, and minutes are not capped at 59. For example, 125700 ms becomes
     * 125 s and "02:05", while 3725000 ms becomes "62:05".
     */
    public final String formatTime(int milliseconds) {
        int seconds = milliseconds / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Pausing shows the centre icon and the play image. Starting hides the icon, and progress
     * polling is queued only if no loop is already pending.
     */
    public final void togglePlayback() {
        if (((ScalableVideoView) binding.overlayView).isPlaying()) {
            ((ScalableVideoView) binding.overlayView).pause();
            ((ImageView) binding.inputView).setImageResource(R.drawable.icon_play);
            binding.iconView.setVisibility(View.VISIBLE);
        } else {
            ((ScalableVideoView) binding.overlayView).start();
            ((ImageView) binding.inputView).setImageResource(R.drawable.icon_pause);
            binding.iconView.setVisibility(View.GONE);
            if (progressScheduled.compareAndSet(false, true)) {
                handler.postDelayed(progressUpdater, 500);
            }
        }
    }

    /**
     * Starting value of savedPosition; it is also passed to DetailObserver.
     */
    public static final int DEFAULT_STATE = 0;
    /**
     * The player is stopped and released only when it is playing or looping. An
     * IllegalStateException is swallowed, and the finally block clears the field either way.
     */
    @Override
    public final void onRelease() {
        try {
            if (mediaPlayer != null && (mediaPlayer.isPlaying() || mediaPlayer.isLooping())) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (IllegalStateException ignored) {
        } finally {
            mediaPlayer = null;
        }

        // Cancelling a started animator and dropping its listeners lets the view and the activity
        // be released with it.
        if (rotateAnimator != null) {
            if (rotateAnimator.isStarted()) {
                rotateAnimator.cancel();
            }
            rotateAnimator.removeAllListeners();
            rotateAnimator = null;
        }

        ((ScalableVideoView) binding.overlayView).stopPlayback();
        // Passing null removes every pending post on this handler, including a queued
        // progressUpdater tick.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Needs inspirationItem to be set. The result arrives through textResult, which initView
     * subscribes to with DetailObserver.
     */
    @Override
    public final void initData() {
        showLoading();
        viewModel.itemDetail(inspirationItem.getSameId());
    }

    @Override
    public final void initView() {
        ScreenUtils.setupWindow(this);

        // The item is passed through the "message" extra as a Serializable.
        inspirationItem = (AiInspirationListEntity.ResultBean) getIntent().getSerializableExtra("message");
        if (inspirationItem == null) {
            Toast.makeText(this, "内容获取失败，请重新尝试", Toast.LENGTH_SHORT).show();
            finish();
        }
        FunnelEventReporter.getInstance();
        // 初始化旋转动画
        rotateAnimator = ObjectAnimator.ofFloat(binding.secondaryPanel, "rotation", 0f, 360f);
        rotateAnimator.setDuration(2000); // 动画持续时间
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE); // 循环播放
        rotateAnimator.setInterpolator(new LinearInterpolator()); // 匀速旋转

        binding.tertiaryPanel.setOnClickListener(this);
        binding.inputView.setOnClickListener(this);
        binding.iconView.setOnClickListener(this);
        binding.overlayView.setOnClickListener(this);
        binding.counterText.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);

        ((ScalableVideoView) binding.overlayView).setOnCompletionListener(this);
        ((ScalableVideoView) binding.overlayView).setOnInfoListener(this);
        ((ScalableVideoView) binding.overlayView).setOnErrorListener(this);
        ((ScalableVideoView) binding.overlayView).setOnPreparedListener(this);

        // 设置 SeekBar 拖动事件监听器
        ((SeekBar) binding.seekBar).setOnSeekBarChangeListener(new SeekBarListener(this));

        // ViewModelProvider scopes the model to this activity, so it outlives configuration
        // changes. AiViewModelFactory supplies the instance.
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(TextViewModel.class);
        // The observer receives DEFAULT_STATE and this activity.
        viewModel.textResult.observe(this, new DetailObserver(DEFAULT_STATE, this));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Each required view is looked up in turn inside the labelled block. id is assigned before
     * each lookup, so a failed check breaks out with the id of the first missing view, and the
     * exception names it by resource name.
     */
    @Override public final View createContentView() {
        View root = getLayoutInflater().inflate(R.layout.activity_ai_video_inspiration, null, false);
        int id;
        // 依次查找布局中的必需控件，缺失时跳出并抛出异常
        missingView:
        {
            id = 2131362026;
            AppBarLayout appBarLayout = (AppBarLayout) ViewLookup.findChild(2131362026, root);
            if (appBarLayout == null) break missingView;
            id = 2131362061;
            ImageView firstImage = (ImageView) ViewLookup.findChild(2131362061, root);
            if (firstImage == null) break missingView;
            id = 2131362275;
            LinearLayoutCompat containerLayout = (LinearLayoutCompat) ViewLookup.findChild(2131362275, root);
            if (containerLayout == null) break missingView;
            id = 2131362305;
            CollapsingToolbarLayout collapsingLayout = (CollapsingToolbarLayout) ViewLookup.findChild(2131362305, root);
            if (collapsingLayout == null) break missingView;
            id = 2131362923;
            ImageView secondImage = (ImageView) ViewLookup.findChild(2131362923, root);
            if (secondImage == null) break missingView;
            id = 2131362998;
            ImageView thirdImage = (ImageView) ViewLookup.findChild(2131362998, root);
            if (thirdImage == null) break missingView;
            id = 2131363098;
            ImageView fourthImage = (ImageView) ViewLookup.findChild(2131363098, root);
            if (fourthImage == null) break missingView;
            id = 2131363421;
            NestedScrollView scrollView = (NestedScrollView) ViewLookup.findChild(2131363421, root);
            if (scrollView == null) break missingView;
            id = 2131363623;
            TextView firstText = (TextView) ViewLookup.findChild(2131363623, root);
            if (firstText == null) break missingView;
            id = 2131363792;
            SeekBar seekBar = (SeekBar) ViewLookup.findChild(2131363792, root);
            if (seekBar == null) break missingView;
            id = 2131363889;
            TextView secondText = (TextView) ViewLookup.findChild(2131363889, root);
            if (secondText == null) break missingView;
            id = 2131364217;
            TextView thirdText = (TextView) ViewLookup.findChild(2131364217, root);
            if (thirdText == null) break missingView;
            id = 2131364034;
            TextView fourthText = (TextView) ViewLookup.findChild(2131364034, root);
            if (fourthText == null) break missingView;
            id = 2131364035;
            TextView fifthText = (TextView) ViewLookup.findChild(2131364035, root);
            if (fifthText == null) break missingView;
            id = 2131364706;
            TextView sixthText = (TextView) ViewLookup.findChild(2131364706, root);
            if (sixthText == null) break missingView;
            id = 2131364722;
            TextView seventhText = (TextView) ViewLookup.findChild(2131364722, root);
            if (seventhText == null) break missingView;
            id = 2131364037;
            TextView eighthText = (TextView) ViewLookup.findChild(2131364037, root);
            if (eighthText == null) break missingView;
            id = 2131364860;
            ScalableVideoView videoView = (ScalableVideoView) ViewLookup.findChild(2131364860, root);
            if (videoView == null) break missingView;
            // The layout's root must be a CoordinatorLayout for this cast to succeed. The views
            // are then passed to the binding constructor in a fixed order.
            CoordinatorLayout rootLayout = (CoordinatorLayout) root;
            binding = new VideoEditorBinding(rootLayout, appBarLayout, firstImage,
                    containerLayout, collapsingLayout, secondImage, thirdImage, fourthImage,
                    scrollView, firstText, seekBar, secondText, thirdText, fourthText,
                    fifthText, sixthText, seventhText, eighthText, videoView);
            return rootLayout;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    /**
     * The elapsed label is copied from the total-duration text, because the 500 ms polling can
     * stop before the last position is shown.
     */
    @Override public final void onCompletion(MediaPlayer mediaPlayer) {
        binding.labelText.setText(((TextView) binding.dividerView).getText());
        ((ImageView) binding.inputView).setImageResource(R.drawable.icon_play);
        binding.iconView.setVisibility(View.VISIBLE);
    }

    /**
     * Returning true tells MediaPlayer the error is handled, which under the Android contract
     * keeps onCompletion from also being called.
     */
    @Override public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // 暂停动画
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.pause();
        }
        binding.secondaryPanel.setVisibility(View.GONE);

        // A URL starting with "http" is treated as remote, and PlayErrorTask runs on the
        // foreground activity's UI thread with the error codes. Any other URL is treated as a
        // local file: its failure is reported with the encoded path and file size, the file is
        // deleted, and videoUrl switches to the first show-list entry of the loaded detail.
        if (videoUrl.startsWith("http")) {
            AppLifecycleManager.getCurrentActivity().runOnUiThread(new PlayErrorTask(this, what, extra, 1));
        } else {
            String report = "&msg=playFail&url=" + PlaybackStats.encode(videoUrl) + "&length=" + FileUtils.getFileSize(videoUrl);
            UserManage.reportAction(AppLifecycleManager.application, "inspirationVideoPlay", report);
            FileUtils.deleteFile(videoUrl);
            videoUrl = detailEntity.getResult().getShowList().get(0);
        }
        return true;
    }

    /**
     * Only the buffering start and end codes are handled; any other info code falls through, and
     * true is still returned.
     */
    @Override public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // 视频即将开始缓冲，播放加载动画
            if (rotateAnimator != null) {
                rotateAnimator.start();
            }
            binding.secondaryPanel.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // 播放视频已经缓冲完，暂停加载动画
            if (rotateAnimator != null && rotateAnimator.isRunning()) {
                rotateAnimator.pause();
            }
            binding.secondaryPanel.setVisibility(View.GONE);
        }
        return true;
    }

}
