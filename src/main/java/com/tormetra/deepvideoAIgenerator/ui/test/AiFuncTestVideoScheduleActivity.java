/*
 * Builds its whole view tree in code and runs every timed step on one main-looper handler.
 * initView wires the clicks and strip listeners, creates the refresh task and starts the width
 * animation. initData picks the video from the test map, starts it through showVideo and, when a
 * second video exists, schedules the fallback task. isPlaying and currentPosition are shared by
 * the click handler, showVideo, resetState and the strip callbacks, and refreshControls and
 * refreshProgress redraw from them. onRelease drops every pending handler task at once.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.StoryBoardImgBean;
import com.tormetra.baselib.entities.VideoScheduleBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.widgets.QuateTorVideoClipView;
import com.tormetra.baselib.widgets.QuateTorVideoLoadClipView;
import com.tormetra.baselib.widgets.QuateTorVideoView;
import com.tormetra.deepvideoAIgenerator.pop.PopVideoScript;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorEffectProgressBar;

import java.util.HashMap;
import java.util.Map;

import timeformat.TimeFormatter;

/**
 * Test-device copy of the video schedule screen (MivoViaScheduleActivity): plays the test result
 * video stored in the user's test settings (aiFuncTestResultVideoMap) with its frame strip,
 * progress and play controls, without a server task. Opened from AiScriptAnswerActivity on test
 * devices.
 */
public class AiFuncTestVideoScheduleActivity extends BaseBindActivity<BasePresenter>
        implements QuateTorVideoClipView.ClipListener, QuateTorVideoLoadClipView.LoadClipListener {

    public static int unusedValue = 0;
    /** Key of the result video in aiFuncTestResultVideoMap. */
    public static int defaultIndex = 0;

    /**
     * Posted tasks run on the UI thread, so they may touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Every start of playback removes this task before posting it again, so repeated play presses
     * never queue a second copy.
     */
    public Runnable progressRunnable;
    /**
     * Set only when a fallback path exists. refresh removes it, so a reload is not replaced three
     * seconds later.
     */
    public Runnable videoRunnable;
    public PopVideoScript scriptPop;

    /**
     * showVideo overwrites this, so refresh reloads whatever was shown last, the fallback
     * included.
     */
    public String videoPath;
    /**
     * The first non-empty entry besides defaultIndex in HashMap iteration order, which is not the
     * order the entries were stored in.
     */
    public String fallbackPath;
    /**
     * Milliseconds. It is read by refreshProgress for both the time text and the bar.
     */
    public float currentPosition;
    public boolean isPlaying;

    public View contentView;
    public View loadingView;
    public View errorView;
    public View resultView;
    public View playerView;
    public View videoCover;
    public View widthView;
    public QuateTorVideoView videoView;
    public QuateTorEffectProgressBar progressView;
    public QuateTorVideoClipView clipView;
    public QuateTorVideoLoadClipView scheduleView;
    public TextView timeText;
    public TextView durationView;
    public TextView progressText;
    public VideoScheduleBean scheduleBean;
    public ImageView playButton;
    public ImageView fullScreenButton;
    public ImageView backButton;
    public TextView saveButton;
    public TextView shareButton;
    public Binding binding;

    /** The play-state views. */
    public static final class Binding {
        /**
         * controlsView is the whole row. playView is the same ImageView as playButton, so
         * refreshControls hides the very view onClick compares against.
         */
        public final View controlsView;
        public final View playView;
        public final View pauseView;
        public final View resumeView;

        public Binding(View controlsView, View playView, View pauseView, View resumeView) {
            this.controlsView = controlsView;
            this.playView = playView;
            this.pauseView = pauseView;
            this.resumeView = resumeView;
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Order of the column: top bar, then content (player, thin bar, three texts, controls, two
        // strips), then the hidden error text and the hidden save/share row.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout topBar = new LinearLayout(this);
        backButton = new ImageView(this);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        topBar.addView(backButton);
        TextView scriptButton = new TextView(this);
        scriptButton.setText("脚本");
        scriptButton.setOnClickListener(new VideoScriptPopClickListener(this));
        topBar.addView(scriptButton);
        root.addView(topBar);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        contentView = content;
        FrameLayout player = new FrameLayout(this);
        playerView = player;
        videoView = new QuateTorVideoView(this);
        // videoCover is the same object as videoView, not a separate view.
        videoCover = videoView;
        player.addView(videoView);
        progressView = new QuateTorEffectProgressBar(this);
        player.addView(progressView);
        ProgressBar loading = new ProgressBar(this);
        loadingView = loading;
        // -2 is WRAP_CONTENT, so the spinner keeps its own size and sits centred over the video.
        player.addView(loading, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
        // -1 is MATCH_PARENT. Height 0 with weight 1 gives the player whatever height the other
        // rows of the content column leave over.
        content.addView(player, new LinearLayout.LayoutParams(-1, 0, 1f));

        widthView = new View(this);
        widthView.setBackgroundColor(0xFFFFFFFF);
        // Starts 0 px wide and 4 px tall.
        content.addView(widthView, new LinearLayout.LayoutParams(0, 4));
        progressText = new TextView(this);
        content.addView(progressText);
        timeText = new TextView(this);
        timeText.setText("00:00");
        content.addView(timeText);
        durationView = new TextView(this);
        content.addView(durationView);

        LinearLayout controls = new LinearLayout(this);
        playButton = new ImageView(this);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        controls.addView(playButton);
        ImageView pause = new ImageView(this);
        pause.setImageResource(android.R.drawable.ic_media_pause);
        controls.addView(pause);
        ImageView resume = new ImageView(this);
        resume.setImageResource(android.R.drawable.ic_media_play);
        controls.addView(resume);
        fullScreenButton = new ImageView(this);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        controls.addView(fullScreenButton);
        content.addView(controls);
        binding = new Binding(controls, playButton, pause, resume);

        // 60 dp in pixels. For example, density 3.0 gives 180 px. Both strips use this height.
        int clipHeight = (int) (60 * getResources().getDisplayMetrics().density);
        clipView = new QuateTorVideoClipView(this);
        content.addView(clipView, new LinearLayout.LayoutParams(-1, clipHeight));
        scheduleView = new QuateTorVideoLoadClipView(this);
        content.addView(scheduleView, new LinearLayout.LayoutParams(-1, clipHeight));
        // Weight 1 again, so content takes the height that the top bar, the error text and the
        // result row leave.
        root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1f));

        TextView error = new TextView(this);
        error.setText("视频加载失败");
        error.setVisibility(View.GONE);
        errorView = error;
        root.addView(error);

        LinearLayout result = new LinearLayout(this);
        saveButton = new TextView(this);
        saveButton.setText("保存");
        result.addView(saveButton);
        shareButton = new TextView(this);
        shareButton.setText("分享");
        result.addView(shareButton);
        result.setVisibility(View.GONE);
        resultView = result;
        root.addView(result);
        return root;
    }

    @Override
    public final void initView() {
        // Clicks on these four views go to onClick below.
        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        binding.pauseView.setOnClickListener(this);
        binding.resumeView.setOnClickListener(this);
        clipView.setOnVideoSeekCallback(this);
        scheduleView.setOnScrollSelectListener(this);
        // Posted by showVideo and by play or resume, and removed on pause and reset.
        progressRunnable = new PeriodicRefreshTask(this);
        // The "generating" bar steps through three widths while the screen is open.
        handler.post(new WidthAnimationTask(this, new int[]{40, 120, 200}));
    }

    @Override
    public final void initData() {
        // Keys are indexes, and defaultIndex, 0, selects the main video.
        HashMap<Integer, String> videoMap = UserManage.getUserBean().aiFuncTestResultVideoMap;
        videoPath = videoMap.get(defaultIndex);
        // Any other stored test video is the fallback when the first one can't be shown.
        for (Map.Entry<Integer, String> entry : videoMap.entrySet()) {
            // The key is unboxed, so this compares numbers, not Integer identity.
            if (entry.getKey() != defaultIndex && !TextUtils.isEmpty(entry.getValue())) {
                fallbackPath = entry.getValue();
                break;
            }
        }
        // With no main video there is no playback and no fallback timer: only the toast and the
        // error text.
        if (TextUtils.isEmpty(videoPath)) {
            Toast.makeText(this, "请初始化需要展示的视频文件", Toast.LENGTH_SHORT).show();
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        showVideo(videoPath);
        // When the video has not started within 3 s, the fallback video is shown.
        if (!TextUtils.isEmpty(fallbackPath)) {
            // Posted once, 3000 ms after the main video starts. refresh and onRelease remove it.
            videoRunnable = new VideoScheduleRunnable(this, 0);
            handler.postDelayed(videoRunnable, 3000L);
        }
    }

    @Override
    public final void onRelease() {
        // A null token removes every pending callback and message: the refresh loop, the width
        // animation and the fallback task.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onDestroy() {
        // Pending tasks are cleared before super.onDestroy, so none runs against a destroyed
        // screen.
        onRelease();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        } else if (view == playButton || view == binding.resumeView) {
            // The play button and the resume button take the same path: state first, then
            // playback, then the refresh loop is restarted with a single copy.
            isPlaying = true;
            videoView.resumeVideo();
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
            refreshControls();
        } else if (view == binding.pauseView) {
            isPlaying = false;
            // Pause stops the underlying VideoView, the strip and the refresh loop.
            // currentPosition keeps its last value.
            videoView.getVideoView().pause();
            clipView.pauseClip();
            handler.removeCallbacks(progressRunnable);
            refreshControls();
        }
    }

    /** Play view shown; pause while playing, resume while paused. */
    public final void refreshControls() {
        // While playing, only pause shows. While paused, play and resume both show, each with the
        // play icon.
        binding.playView.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        binding.pauseView.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        binding.resumeView.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
    }

    /** Plays the video at path (a local path or URL). */
    public final void showVideo(String path) {
        videoPath = path;
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        // isPlaying turns true as soon as play is called, before the video has actually started.
        videoView.play(path);
        isPlaying = true;
        refreshControls();
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    /** Loads the current video again from the start. */
    public final void refresh() {
        // The pending fallback is cancelled first, so it cannot replace the reloaded video.
        handler.removeCallbacks(videoRunnable);
        resetState();
        showVideo(videoPath);
    }

    /** Back to the start: stopped, position 0, strip at its first frame. */
    public final void resetState() {
        isPlaying = false;
        currentPosition = 0;
        handler.removeCallbacks(progressRunnable);
        clipView.resetClip();
        refreshProgress();
        refreshControls();
    }

    /** Scrolls the frame strip to the video's current position. */
    public final void syncClipView() {
        int position = videoView.getVideoView().getCurrentPosition();
        currentPosition = position;
        // Pixels still to scroll: the strip position of the current time minus where it is now.
        // For example, 2500 ms at 40 px/s with selectedPosition 60 gives 100 − 60 = 40 px.
        double offset = position / 1000.0 * clipView.pixelsPerSecond - clipView.selectedPosition;
        // Math.ceil rounds toward positive infinity, so −12.5 scrolls back 12 px and 12.5 scrolls
        // forward 13 px.
        clipView.clipList.scrollBy((int) Math.ceil(offset), 0);
        refreshProgress();
    }

    /** Shows the current position as time and as share of the whole video. */
    public final void refreshProgress() {
        // The cast drops the fraction, so 61900 ms shows as 61 s.
        timeText.setText(TimeFormatter.formatSeconds((long) (currentPosition / 1000)));
        int duration = videoView.getVideoView().getDuration();
        // A duration of 0 or less leaves the bar as it is and avoids dividing by zero. For
        // example, 30000 ms of 120000 ms sets 25.
        if (duration > 0) {
            progressView.setProgress(currentPosition * 100f / duration);
        }
    }

    /** Keeps the schedule the screen shows and lays its frames out on the strip. */
    public final void saveBean(VideoScheduleBean bean) {
        scheduleBean = bean;
        // The strip and the schedule view get the same bean. The schedule view is refreshed after
        // its update.
        clipView.setSchedule(bean);
        scheduleView.update(bean);
        scheduleView.refresh();
    }

    /** The video is at position (ms). */
    public final void updateProgress(float position) {
        currentPosition = position;
        refreshProgress();
    }

    @Override
    public final void onSeek(float position) {
        // The seek goes through runOnUiThread, so VideoSeekTask touches the views on the UI thread
        // whichever thread reports it.
        runOnUiThread(new VideoSeekTask(this, position));
    }

    @Override
    public final void setStoryboardImage(StoryBoardImgBean frame) {
        // The first-frame image of the video view is made visible before the frame's image is
        // loaded into it.
        videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
        ImageLoader.loadImage(this, videoView.getImgFirstFrame(), frame.imgUrl, true);
    }
}
