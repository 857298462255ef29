/*
 * Plays one video, whose address comes from the intent extra "VIDEO_URL", full screen in landscape
 * with a seek bar and overlay controls. createContentView inflates the layout and builds the
 * binding that the click, lifecycle and progress methods all read, so it has to run before them.
 * Taps on the video view show or hide the controls, and the thumbnail button toggles play and
 * pause. Shown controls are hidden by hideControlsRunnable two seconds later on the shared
 * handler. onPause and onResume carry the play position across in savedPosition, and onRelease
 * stops playback and drops every pending handler task.
 */
package com.tormetra.libaippt.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.OverlayBinding3;
import app.callback.VideoPlaybackUpdater;
import app.guide.CompletionDispatcher;
import listener.ActivityUiTask;
import app.elvolia.listener.VideoPlayErrorListener;
import app.mosaic.callbacks.ActionRunnable;
import views.ViewLookup;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.widgets.QuateTorVideoSeekBar;
import com.tormetra.libaippt.R;

public class PowerPointPlayVideoActivity extends BaseBindActivity<BasePresenter> implements QuateTorVideoSeekBar.OnSeekBarDragClickListener {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Holds a position in milliseconds only between onPause and the next onResume; zero means
     * there is nothing to restore.
     */
    public int savedPosition = DEFAULT_POSITION;  // 默认值为 DEFAULT_POSITION
    /**
     * Created on the thread that constructs the activity; it runs the hide-controls task and the
     * progress updates, and onRelease clears it.
     */
    public final Handler handler = new Handler();
    public MediaPlayer mediaPlayer;
    public OverlayBinding3 binding;
    /**
     * Hides the seek bar, the top container and the play button together; it only runs when posted
     * to the handler with a delay.
     */
    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public final void run() {
            ((QuateTorVideoSeekBar) binding.panel).setVisibility(View.GONE);
            ((ConstraintLayout) binding.hintText).setVisibility(View.GONE);
            ((ImageView) binding.thumbnail).setVisibility(View.GONE);
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.thumbnail) {
            // 重置隐藏控制栏的延时
            handler.removeCallbacks(hideControlsRunnable);
            // Removing first keeps a single pending hide, so each tap restarts the full 2000 ms
            // wait instead of an earlier post hiding the controls early.
            handler.postDelayed(hideControlsRunnable, 2 * 1000);

            // The icon shows the action the next tap will take: play while paused, stop while
            // playing.
            if (((VideoView) binding.caption).isPlaying()) {
                ((VideoView) binding.caption).pause();
                ((ImageView) binding.thumbnail).setImageResource(com.tormetra.baselib.R.mipmap.fullscreen_video_play);
            } else {
                ((VideoView) binding.caption).start();
                ((ImageView) binding.thumbnail).setImageResource(com.tormetra.baselib.R.mipmap.fullscreen_video_stop);
            }
        } else if (v == binding.icon) {
            finish();
        } else if (v == binding.caption) {

            // 获取 thumbnail 的当前可见性
            int visibility = ((ImageView) binding.thumbnail).getVisibility();

            // 根据当前可见性切换显示状态
            if (visibility == View.GONE) {
                ((ImageView) binding.thumbnail).setVisibility(View.VISIBLE);
                ((QuateTorVideoSeekBar) binding.panel).setVisibility(View.VISIBLE);
                ((ConstraintLayout) binding.hintText).setVisibility(View.VISIBLE);
                // Same reset as for the play button, so the controls just shown stay up for 2000
                // ms after this tap.
                handler.removeCallbacks(hideControlsRunnable);
                handler.postDelayed(hideControlsRunnable, 2 * 1000);
            } else {
                ((ImageView) binding.thumbnail).setVisibility(View.GONE);
                ((QuateTorVideoSeekBar) binding.panel).setVisibility(View.GONE);
                ((ConstraintLayout) binding.hintText).setVisibility(View.GONE);
                // The controls are already hidden, so the pending hide is dropped rather than left
                // to fire.
                handler.removeCallbacks(hideControlsRunnable);
            }
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        // 暂停时保存播放位置
        if (((VideoView) binding.caption).isPlaying()) {
            // Position is saved only while playing, so a video the user paused leaves
            // savedPosition at 0 and onResume leaves it paused. For example, leaving the activity
            // at 42000 ms stores 42000.
            savedPosition = ((VideoView) binding.caption).getCurrentPosition();  // 保存播放位置
            ((VideoView) binding.caption).pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 恢复时继续播放
        if (savedPosition > DEFAULT_POSITION) {  // 只有当 savedPosition 有效时才恢复
            ((VideoView) binding.caption).seekTo(savedPosition);  // 恢复播放位置
            ((VideoView) binding.caption).start();  // 开始播放视频
            // Reset so a later resume without a new pause does not seek back again. In the
            // example, the video seeks to 42000 ms, starts, and savedPosition returns to 0; a
            // saved position of exactly 0 is never restored.
            savedPosition = DEFAULT_POSITION;
        }
    }

    public final void updateProgress() {
        ((QuateTorVideoSeekBar) binding.panel).updateProgress(((VideoView) binding.caption).getCurrentPosition());
        // Schedules one ActionRunnable 100 ms later on the shared handler; onRelease removes it if
        // it is still pending.
        handler.postDelayed(new ActionRunnable(3, this), 100);  // 每100毫秒更新一次进度
    }

    @Override
    public final void onRelease() {
        if (((VideoView) binding.caption).isPlaying()) {
            ((VideoView) binding.caption).stopPlayback();
        }
        // Passing null removes every callback and message, including the hide-controls task and
        // any progress update, so none of them runs after release.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void initData() {
        // The intent must carry the "VIDEO_URL" string, because Uri.parse throws on null.
        Uri videoUri = Uri.parse(getIntent().getStringExtra("VIDEO_URL"));
        // 设置拖动进度条的监听器
        ((QuateTorVideoSeekBar) binding.panel).setOnSeekBarDragClickListener(PowerPointPlayVideoActivity.this);
        // 设置视频源
        ((VideoView) binding.caption).setVideoURI(videoUri);
        // 开始播放视频
        ((VideoView) binding.caption).start();
        // 设置视频播放准备监听器
        ((VideoView) binding.caption).setOnPreparedListener(new ActivityUiTask(this));
        // 设置视频播放完成监听器
        ((VideoView) binding.caption).setOnCompletionListener(new CompletionDispatcher(2, this));
        // 设置视频播放错误监听器
        ((VideoView) binding.caption).setOnErrorListener(new VideoPlayErrorListener(this));
    }

    @Override
    public final void initView() {
        ScreenUtils.setImmersive(this);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // Gives the top spacer the status bar's height so the controls below it are not covered
        // once the screen is immersive.
        binding.divider.getLayoutParams().height = statusBarHeight;

        ((ImageView) binding.thumbnail).setOnClickListener(this);
        binding.icon.setOnClickListener(this);
        ((VideoView) binding.caption).setOnClickListener(this);
    }


    @Override
    public final void onDragProgress(final long l) {
        // The dragged value is handed to a VideoPlaybackUpdater on the UI thread; runOnUiThread
        // runs it at once when the call is already on that thread.
        runOnUiThread(new VideoPlaybackUpdater(this, l, 3));
    }

    @Override
    public final void onDragFinished(final long position) {
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }


    @Override
    public final View createContentView() {
        // 设置屏幕为横向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Applied only when the current configuration already reports landscape; it reapplies
            // that configuration with the current display metrics.
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
        View inflate = getLayoutInflater().inflate(R.layout.activity_power_point_play_video, (ViewGroup) null, false);
        // id always holds the ID being looked up, so when a lookup returns null the exception
        // below names that view. For example, a missing img_video_resume leaves id at
        // R.id.img_video_resume.
        int id = R.id.ai_box_video_seek_bar;
        QuateTorVideoSeekBar quateTorVideoSeekBar = (QuateTorVideoSeekBar) ViewLookup.findChildViewById(id, inflate);
        if (quateTorVideoSeekBar != null) {
            id = R.id.container_top_bar;
            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewLookup.findChildViewById(id, inflate);
            if (constraintLayout3 != null) {
                id = R.id.img_page_close;
                ImageView imageView = (ImageView) ViewLookup.findChildViewById(id, inflate);
                if (imageView != null) {
                    id = R.id.img_video_resume;
                    ImageView imageView2 = (ImageView) ViewLookup.findChildViewById(id, inflate);
                    if (imageView2 != null) {
                        id = R.id.tv_video_title;
                        TextView textView = (TextView) ViewLookup.findChildViewById(id, inflate);
                        if (textView != null) {
                            id = R.id.video_img;
                            ImageView imageView3 = (ImageView) ViewLookup.findChildViewById(id, inflate);
                            if (imageView3 != null) {
                                id = R.id.video_view;
                                VideoView videoView = (VideoView) ViewLookup.findChildViewById(id, inflate);
                                if (videoView != null) {
                                    id = R.id.view_status_bar;
                                    View view = ViewLookup.findChildViewById(id, inflate);
                                    if (view != null) {
                                        // Built only when all eight child views were found; the
                                        // root cast assumes the layout's top element is a
                                        // ConstraintLayout.
                                        binding = new OverlayBinding3((ConstraintLayout) inflate, quateTorVideoSeekBar, constraintLayout3, imageView, imageView2, textView, imageView3, videoView, view);
                                        return inflate;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
