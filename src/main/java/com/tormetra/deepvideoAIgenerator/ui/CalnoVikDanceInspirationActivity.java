/*
 * Shows the preview video of one inspiration item and, on request, opens one of two make screens
 * with that item's detail. initView reads the serialized item from the "message" extra, builds the
 * spinner animator, registers click and MediaPlayer listeners, and observes the view model's
 * textResult. initData asks the view model for the detail by the item's sameId. The player
 * callbacks then drive the UI: onPrepared starts playback, onInfo shows or hides the spinner while
 * buffering, and onError retries or falls back to another source. onPause and onResume keep the
 * playback position, and onRelease tears down the player, animator and handler.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProvider;

import app.AppLifecycleManager;
import json.JsonParser;
import app.ui.binding.VideoPlayerBinding2;
import app.ai.callback.AiViewModelFactory;
import app.ai.callback.TextViewModel;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.entities.AiInspirationListEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.deepvideoAIgenerator.widgets.ScalableVideoView;
import com.tormetra.libaipicsing.CalnoVikMakeActivity;
import com.tormetra.libpicdance.ui.AiZaltaRelMakeActivity;

public class CalnoVikDanceInspirationActivity extends BaseBindActivity<BasePresenter> implements
        MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public static final int STATE_DEFAULT = 0;

    /**
     * Spins the inputTwo loading image. It is paused rather than cancelled when buffering ends, so
     * a later buffering start resumes the same animator. It is null before initView and after
     * onRelease, which is why every use checks for null.
     */
    public ObjectAnimator rotateAnimator;
    public final Handler handler = new Handler();
    /**
     * Written only by onPause, and only when the video was playing. If the user left while the
     * video was paused, this keeps its older value.
     */
    public int playbackPosition = 0;
    public TextViewModel viewModel;
    public AiInspirationListEntity.ResultBean inspirationItem;
    public String videoUrl;
    public AiInspirationDetailEntity inspirationDetail;
    /**
     * Set only in onPrepared, so null means the video has not been prepared yet. The footer click
     * relies on this to refuse playback early.
     */
    public MediaPlayer mediaPlayer;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // The binding field must be set here, since every other method reads views through it.
        VideoPlayerBinding2 inflate = VideoPlayerBinding2.inflate(getLayoutInflater());
        binding = inflate;
        return inflate.getRoot();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == (ImageView) binding.footerView) {
            // Before the first onPrepared there is nothing to play, so a toast saying the video
            // has not loaded is shown instead.
            if (mediaPlayer == null) {
                Toast.makeText(this, "视频还未加载成功", Toast.LENGTH_SHORT).show();
                return;
            }
            togglePlayPause();
        } else if (view == ((ImageView) binding.inputThree)) {
            finish();
        } else if (view == (ScalableVideoView) binding.videoView) {
            // Tapping the video only pauses it and shows the footer play button. Resuming goes
            // through the footer and togglePlayPause.
            if (((ScalableVideoView) binding.videoView).isPlaying()) {
                ((ScalableVideoView) binding.videoView).pause();
                ((ImageView) binding.footerView).setVisibility(View.VISIBLE);
            }
        } else if (view == (TextView) binding.listView) {
            // Clicks are ignored until the detail request has produced a result.
            if (inspirationDetail == null) return;
            if (inspirationDetail.getResult()
                    .getThreeImgPhonePath()
                    .isEmpty()) {
                Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            // The target screen depends on the item's function name: the photo-singing label goes
            // to CalnoVikMakeActivity and any other name goes to AiZaltaRelMakeActivity. Both
            // receive the detail result as JSON under "inspirationParam".
            if (inspirationItem.getFunctionName()
                    .equals("照片唱歌")) {
                AiInspirationDetailEntity.ResultBean result = inspirationDetail.getResult();
                // The intent is built and started from whatever AppLifecycleManager reports as the
                // current activity, not from this.
                Activity activity = AppLifecycleManager.getCurrentActivity();
                Intent intent = new Intent(activity, CalnoVikMakeActivity.class);
                intent.putExtra("inspirationParam", JsonParser.toJson(result));
                activity.startActivity(intent);
            } else {
                AiInspirationDetailEntity.ResultBean result = inspirationDetail.getResult();
                Activity activity = AppLifecycleManager.getCurrentActivity();
                Intent intent = new Intent(activity, AiZaltaRelMakeActivity.class);
                intent.putExtra("inspirationParam", JsonParser.toJson(result));
                activity.startActivity(intent);
            }
            // Finishing after the launch removes this preview from the back stack.
            finish();
        } else if (view == binding.titleText) {
            ((LinearLayoutCompat) binding.inputOne).setVisibility(View.GONE);
            // Retry path: inputOne is hidden and the detail is requested again.
            initData();
        }
    }

    public VideoPlayerBinding2 binding;

    /**
     * The footer button is visible exactly when this method leaves the video paused, and hidden
     * when it starts playback.
     */
    public final void togglePlayPause() {
        if (((ScalableVideoView) binding.videoView).isPlaying()) {
            ((ScalableVideoView) binding.videoView).pause();
            ((ImageView) binding.footerView).setVisibility(View.VISIBLE);
        } else {
            ((ScalableVideoView) binding.videoView).start();
            ((ImageView) binding.footerView).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        ((ImageView) binding.footerView).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onRelease() {
        try {
            // Stop and release run only while the player reports playing or looping. An
            // IllegalStateException from a player that is already released is swallowed. The
            // finally block clears the field in every case, so later onResume or footer clicks
            // treat the video as unloaded.
            if (mediaPlayer != null && (mediaPlayer.isPlaying() || mediaPlayer.isLooping())) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (IllegalStateException e) {
            /*已释放*/
        } finally {
            mediaPlayer = null;
        }

        if (rotateAnimator != null) {
            if (rotateAnimator.isStarted()) {
                rotateAnimator.cancel();
            }
            rotateAnimator.removeAllListeners();
            rotateAnimator = null;
        }
        ((ScalableVideoView) binding.videoView).stopPlayback();
        // Drops every pending post on the shared handler so none of them runs after release.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start shows inputTwo and starts or resumes the spinner. Buffering end pauses
        // the spinner and hides inputTwo.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (rotateAnimator != null) {
                rotateAnimator.start();
            }
            ((ImageView) binding.inputTwo).setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (rotateAnimator != null && rotateAnimator.isRunning()) {
                rotateAnimator.pause();
            }
            ((ImageView) binding.inputTwo).setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.pause();
        }
        ((ImageView) binding.inputTwo).setVisibility(View.GONE);
        // A remote URL, one starting with "http", is handed to a DeferredActivityAction with the
        // error codes on the current activity's UI thread. A local file is reported with its
        // encoded path and length, deleted, and replaced by the first showList entry, which
        // reloads the view. If that entry is remote and also fails, the next error takes the http
        // branch.
        if (videoUrl.startsWith("http")) {
            AppLifecycleManager.getCurrentActivity()
                    .runOnUiThread(new DeferredActivityAction(
                            this, what, extra, 1
                    ));
        } else {
            UserManage.reportAction(AppLifecycleManager.application, "inspirationVideoSingOrDance", "&msg=playFail&url=" + PlaybackStats.encodeUrl(videoUrl) + "&length=" + FileUtils.getFileLength(videoUrl));
            FileUtils.deleteFile(videoUrl);
            videoUrl = inspirationDetail.getResult()
                    .getShowList()
                    .get(0);
            ((ScalableVideoView) binding.videoView).setVideoPath(videoUrl);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        int videoWidth = mp.getVideoWidth();
        float videoHeight = mp.getVideoHeight();
        // Width is an int and height is a float, so the division is done in floating point. For
        // example, a 1080×1920 video gives 1920/1080 ≈ 1.778 as the height-to-width ratio.
        float scaleValue = videoHeight / videoWidth;
        ((ScalableVideoView) binding.videoView).setAspectRatio(scaleValue);
        ((ScalableVideoView) binding.videoView).start();
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.pause();
        }
        ((ImageView) binding.inputTwo).setVisibility(View.GONE);
        ((ImageView) binding.footerView).setVisibility(View.GONE);
    }

    @Override
    public final void initView() {
        //适配沉浸式模式
        ScreenUtils.applyImmersive(this);
        // The extra must be a serialized AiInspirationListEntity.ResultBean. If it is missing, the
        // activity finishes, and initData's null check stops any request from being made.
        inspirationItem = (AiInspirationListEntity.ResultBean) getIntent().getSerializableExtra("message");
        if (inspirationItem == null) {
            Toast.makeText(this, "内容获取失败，请重新尝试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        FunnelEventReporter.getInstance();
        ((TextView) binding.animationView).setText(inspirationItem.getFunctionName());
        // 创建旋转动画
        rotateAnimator = ObjectAnimator.ofFloat((ImageView) binding.inputTwo, "rotation", 0f, 360f);
        // 2000 ms per 360° turn, repeated forever with linear timing, gives a steady 180° per
        // second.
        rotateAnimator.setDuration(2000); // 设置动画的持续时间为2秒
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());

        ((ImageView) binding.inputThree).setOnClickListener(this);
        ((ImageView) binding.footerView).setOnClickListener(this);
        ((ScalableVideoView) binding.videoView).setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        ((TextView) binding.listView).setOnClickListener(this);

        ((ScalableVideoView) binding.videoView).setOnInfoListener(this);
        ((ScalableVideoView) binding.videoView).setOnErrorListener(this);
        ((ScalableVideoView) binding.videoView).setOnPreparedListener(this);

        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(TextViewModel.class);
        viewModel.textResult.observe(this, new MultiResultObserver(1, this));
    }

    @Override
    public final void initData() {
        if (inspirationItem == null) return;
        // The loading indicator is shown before the request; the result arrives through the
        // textResult observer registered in initView.
        showLoading();
        viewModel.itemDetail(inspirationItem.getSameId());
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The position is captured only while playing, after pausing, so it matches the frame
        // shown.
        if (((ScalableVideoView) binding.videoView).isPlaying()) {
            ((ScalableVideoView) binding.videoView).pause();
            playbackPosition = ((ScalableVideoView) binding.videoView).getCurrentPosition();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs only once the video has been prepared. The player seeks to the saved position and
        // starts. When that position is above 0, togglePlayPause runs right after start; if the
        // view reports playing, it pauses again and shows the play button, leaving the video
        // waiting at that frame.
        if (mediaPlayer != null) {
            ((ScalableVideoView) binding.videoView).seekTo(playbackPosition);
            ((ScalableVideoView) binding.videoView).start();
            if (playbackPosition > 0) {
                togglePlayPause();
            }
        }
    }
}
