/*
 * Shows the detail screen for one inspiration item that has a video. initData reads the list entry
 * from the "message" intent extra, registers an InspirationDataObserver on the TextViewModel
 * result and requests the detail by sameId; retry calls loadData again. The activity receives the
 * video view's media callbacks: onPrepared keeps the MediaPlayer, sets the aspect ratio and starts
 * playback; onInfo shows or hides a spinning loader while buffering; onError either reports a
 * network failure or deletes a local file and falls back to the first showList address.
 * mediaPlayer stays null until onPrepared, and savedPosition passes the playback position from
 * onPause to onResume.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.entities.AiInspirationListEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppBridge;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;

import com.tormetra.baselib.utils.ActivityStack;
import app.tasks2.PlayErrorTask;
import databinding.VideoInspirationBinding;
import app.ai.callback.AiViewModelFactory;
import app.ai.callback.TextViewModel;

public class AiImageVideoInspirationActivity extends BaseBindActivity<BasePresenter> implements MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public AiInspirationListEntity.ResultBean resultBean;
    public AiInspirationDetailEntity detailEntity;
    public final Handler handler = new Handler();
    public MediaPlayer mediaPlayer;
    /**
     * Playback position in milliseconds from getCurrentPosition, written only in onPause while
     * playing; stays 0 if the screen was never paused mid-playback.
     */
    public int savedPosition = 0;
    public String videoUrl;
    /**
     * Height divided by width: a 1080-wide, 1920-high video gives about 1.778, a 1920-wide,
     * 1080-high one gives 0.5625.
     */
    public float videoRatio;
    public ObjectAnimator loadingAnimator;
    public TextViewModel viewModel;
    public VideoInspirationBinding binding;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.playButton) {
            // mediaPlayer is assigned only in onPrepared, so null means the video view has not
            // finished preparing.
            if (mediaPlayer == null) {
                Toast.makeText(this, "视频还未加载成功", Toast.LENGTH_SHORT).show();
                return;
            }

            togglePlayback();
        } else if (v == binding.backButton) {
            finish();
        } else if (v == binding.videoView) {
            // A tap on the video only pauses; playback resumes through the play button.
            if (binding.videoView.isPlaying()) {
                binding.videoView.pause();
                binding.playButton.setVisibility(View.VISIBLE);
            }
        } else if (v == binding.createButton) {
            if (detailEntity == null) {
                return;
            }
            // 所有图片都已保存到本地时才进入创作
            if (detailEntity.getResult().getThreeImgPhonePath().size() == detailEntity.getResult().getThreeImg().size()) {
                AppBridge.getInstance().callback.changeModeWithData(detailEntity.getResult());
                finish();
            } else {
                Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        } else if (v == binding.retryButton) {
            // The error layout is hidden before reloading so it does not cover the loader.
            binding.errorLayout.setVisibility(View.GONE);
            loadData();
        }
    }

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final View createContentView() {
        binding = VideoInspirationBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    public final void togglePlayback() {
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
            binding.playButton.setVisibility(View.VISIBLE);
        } else {
            binding.videoView.start();
            binding.playButton.setVisibility(View.GONE);
        }
    }

    /**
     * Needs viewModel and resultBean, so it only works after initData has passed its null check.
     */
    public final void loadData() {
        showLoading();
        viewModel.itemDetail(resultBean.getSameId());
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initView() {
        ScreenUtils.setupWindow(this);
        // 初始化加载动画
        loadingAnimator = ObjectAnimator.ofFloat(binding.loadingView, "rotation", 0f, 360f);
        loadingAnimator.setDuration(2000);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setInterpolator(new LinearInterpolator());

        binding.backButton.setOnClickListener(this);
        binding.playButton.setOnClickListener(this);
        binding.videoView.setOnClickListener(this);
        binding.retryButton.setOnClickListener(this);
        binding.createButton.setOnClickListener(this);
        // All four media callbacks come back to this activity, which drives the loader, the aspect
        // ratio and error handling.
        binding.videoView.setOnInfoListener(this);
        binding.videoView.setOnCompletionListener(this);
        binding.videoView.setOnErrorListener(this);
        binding.videoView.setOnPreparedListener(this);
    }

    @Override
    public final void initData() {
        resultBean = (AiInspirationListEntity.ResultBean) getIntent().getSerializableExtra("message");
        // Without the list entry there is no sameId to request, so the screen closes at once.
        if (resultBean == null) {
            Toast.makeText(this, "内容获取失败，请重新尝试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        FunnelEventReporter.getInstance();

        ViewModelProvider.Factory factory = new AiViewModelFactory();
        viewModel = new ViewModelProvider(this, factory).get(TextViewModel.class);
        // Passes DEFAULT_VALUE (0) with the activity; the picture screen passes 2 instead.
        viewModel.textResult.observe(this, new InspirationDataObserver(DEFAULT_VALUE, this));
        // The first load, once the view model and its observer are in place.
        loadData();
    }


    @Override
    public final void onPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        videoRatio = (float) mp.getVideoHeight() / mp.getVideoWidth();
        binding.videoView.setAspectRatio(videoRatio);
        // 接近 16:9 的视频不显示比例条
        if (videoRatio >= 1.7777778f - 0.05 && videoRatio <= 1.7777778f + 0.05) {
            binding.ratioBar.setVisibility(View.GONE);
        } else {
            binding.ratioBar.setVisibility(View.VISIBLE);
        }
        // Playback starts on its own as soon as the video is prepared.
        binding.videoView.start();
        // Paused rather than cancelled, so onInfo can start it again on the next buffering.
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            loadingAnimator.pause();
        }
        binding.loadingView.setVisibility(View.GONE);
        binding.playButton.setVisibility(View.GONE);
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // 开始加载，显示加载动画
            if (loadingAnimator != null) {
                loadingAnimator.start();
            }
            binding.loadingView.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // 加载完成，隐藏加载动画
            if (loadingAnimator != null && loadingAnimator.isRunning()) {
                loadingAnimator.pause();
            }
            binding.loadingView.setVisibility(View.GONE);
        }
        // Returning true marks every info event as handled.
        return true;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            loadingAnimator.pause();
        }
        binding.loadingView.setVisibility(View.GONE);
        // Addresses starting with "http" are remote streams; the failure is passed to
        // PlayErrorTask on the UI thread of the current top activity.
        if (videoUrl.startsWith("http")) {
            ActivityStack.getCurrentActivity().runOnUiThread(new PlayErrorTask(this, what, extra, 2));
        } else {
            // 本地文件播放失败：上报、删除该文件并改用列表中的地址
            UserManage.reportEvent(ActivityStack.application, "inspirationVideoPlay", "&msg=playFail&url=" + PlaybackStats.encode(videoUrl) + "&length=" + FileUtils.getFileLength(videoUrl));
            FileUtils.deleteFile(videoUrl);
            // The URL is swapped and playback reopened; the failed local file is deleted after its
            // length is read for the report, so the order of these calls matters.
            videoUrl = detailEntity.getResult().getShowList().get(0);
            binding.videoView.setVideoPath(videoUrl);
        }
        // Returning true tells VideoView the error was handled, so it neither shows its own error
        // dialog nor calls onCompletion.
        return true;
    }


    @Override
    public final void onPause() {
        super.onPause();
        // 当Activity暂停时，暂停视频并保存当前播放位置
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
            savedPosition = binding.videoView.getCurrentPosition();
        }
    }

    @Override
    public final void onRelease() {
        // Any IllegalStateException from stop or release is ignored, and the finally block still
        // clears mediaPlayer so later null checks see it gone.
        try {
            if (mediaPlayer != null && (mediaPlayer.isPlaying() || mediaPlayer.isLooping())) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (IllegalStateException e) {
        } finally {
            mediaPlayer = null;
        }
        // 释放加载动画资源
        if (loadingAnimator != null) {
            // Cancelled only if started, then its listeners are removed and the field set to null,
            // which the null checks in onInfo, onError and onPrepared rely on.
            if (loadingAnimator.isStarted()) {
                loadingAnimator.cancel();
            }
            loadingAnimator.removeAllListeners();
            loadingAnimator = null;
        }
        binding.videoView.stopPlayback();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 当Activity恢复时，如果视频已初始化，恢复播放位置
        if (mediaPlayer != null) {
            binding.videoView.seekTo(savedPosition);
            binding.videoView.start();
            if (savedPosition > 0) {
                togglePlayback();
            }
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Showing the play button lets togglePlayback restart the finished video through start.
        binding.playButton.setVisibility(View.VISIBLE);
    }


}
