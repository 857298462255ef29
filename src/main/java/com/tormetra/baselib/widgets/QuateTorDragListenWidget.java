/*
 * Plays one audio track and ties its position to a horizontal scroll, where every 30 pixels of
 * scrollX stand for one second. Touching the scroll view stops the auto-scroll loop, and dragging
 * updates seekPositionMs and the remaining-time label through onScrollChange. Lifting the finger,
 * or drifting to an edge or vertically, seeks the player there and restarts both playback and the
 * loop. The loop scrolls one pixel at a time, and each step comes back through onScrollChange, so
 * the label counts down while audio plays. Reaching the end pauses, jumps back to 0 and reports
 * STATE_SEEK_TO_END; playAudio must run before playback can resume, and reset releases the player.
 */
package com.tormetra.baselib.widgets;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormetra.baselib.R;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.utils.CommonUtils;

import java.io.IOException;

import app.ai.compare.AiDragPreparedListener;
import app.ai.compare.AudioCompletionListener;
import app.wellevex.work.DispatchRunnable;

import app.binding.ImageCropBinding;

/**
 * 时间轴 拖动音乐 到指定位置 播放 组件
 */
public class QuateTorDragListenWidget extends FrameLayout implements View.OnScrollChangeListener,
        AudioRecordUtils.RecordListener, View.OnTouchListener {


    /**
     * 音乐播放相关
     */
    public MediaPlayer mediaPlayer;

    public final Context context;

    public ImageCropBinding binding;
    public QuateTorClipCornerImageView waveImageView;
    public LinearLayout audioBehaviorLayout;
    public QuateTorNoFlingHorScrollView scrollView;
    public TextView durationText;
    public Handler handler;
    /**
     * Playback position chosen by scrolling, in ms; it is written only when scrollX is positive,
     * so a scroll back to 0 keeps the last value.
     */
    public int seekPositionMs;
    /**
     * Full track length behind the remaining-time label; it is not set in this class, and while it
     * is 0 any positive scroll counts as reaching the end.
     */
    public int totalDurationMs;
    /**
     * Duration last passed to playAudio; it is shown whenever the scroll reaches the end.
     */
    public int currentDurationMs;

    /**
     * Touch-down coordinates, compared with later ACTION_MOVE events to tell horizontal drags from
     * vertical ones.
     */
    public float downX;
    public float downY;

    /**
     * The self-reposting auto-scroll task; only the latest one is kept, and removing it from
     * handler is what stops the loop.
     */
    public Runnable scrollRunnable;

    /**
     * Drawable handed to waveImageView.drawWaveAudioTrack in playAudio, so set it before that
     * call.
     */
    @DrawableRes
    public int audioTrackImgRes;

    public OnDragPlayListener dragPlayListener;

    public QuateTorDragListenWidget(@NonNull Context context) {
        this(context, null);
    }

    public QuateTorDragListenWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorDragListenWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = (Context) PhotoViewListener.getWeakContext(context);

        // Main-looper handler, so the auto-scroll loop and the pause callback run on the UI
        // thread, where views may be scrolled.
        handler = new Handler(Looper.getMainLooper());

        View view = LayoutInflater.from(this.context).inflate(R.layout.widget_drag_listen_layout, this, false);
        scrollView = view.findViewById(R.id.scroll_hor_view);
        durationText = view.findViewById(R.id.tv_bgm_duration);
        audioBehaviorLayout = view.findViewById(R.id.linear_audio_behavior);
        waveImageView = view.findViewById(R.id.img_audio);

        scrollView.setOnTouchListener(this);
        scrollView.setOnScrollChangeListener(this);

        addView(view);
    }


    public void setAudioTrackImgRes(int audioTrackImgRes) {
        this.audioTrackImgRes = audioTrackImgRes;
    }

    @Override
    public final void onScrollChange(@NonNull View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // Example: scrollX 45 gives 1500 ms, and with a 10000 ms total the label shows 8500 ms
        // left.
        if (scrollX > 0) {

            // 每 30 像素对应 1 秒
            seekPositionMs = (int) ((scrollX / 30.0F) * 1000);

            int seekDuration = totalDurationMs - seekPositionMs;

            // Past the end: show the full duration, pause, jump back to the start (which calls
            // this method again with scrollX 0) and report the end.
            if (seekDuration <= 0) {

                durationText.setText(CommonUtils.formatDuration(currentDurationMs));
                pauseWithCallback();
                scrollView.scrollTo(0, 0);

                if (null != dragPlayListener) {
                    dragPlayListener.onStateChanged(STATE_SEEK_TO_END);
                }

                return;
            }

            durationText.setText(CommonUtils.formatDuration(seekDuration));
        }

        // Also treated as the end when the content cannot scroll further right, even if time
        // remains.
        if (!v.canScrollHorizontally(1)) {

            durationText.setText(CommonUtils.formatDuration(currentDurationMs));
            pauseWithCallback();
            scrollView.scrollTo(0, 0);

            if (null != dragPlayListener) {
                dragPlayListener.onStateChanged(STATE_SEEK_TO_END);
            }
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP) {

            // Lifting the finger plays from the position the drag reached.
            startPlayback();
        } else if (action == MotionEvent.ACTION_DOWN) {

            downX = event.getX();
            downY = event.getY();

            // Stops auto-scroll so only the user's drag moves the view.
            handler.removeCallbacks(scrollRunnable);

        } else if (action == MotionEvent.ACTION_MOVE) {

            float eventX = event.getX();
            float eventY = event.getY();

            float cx = getMeasuredWidth();
            float cy = getMeasuredHeight();

            // Within 20 px of either edge the drag ends and playback resumes, for example x = 1065
            // on a widget 1080 px wide; returning true consumes the event.
            if (eventX <= 20 || cx - eventX <= 20) {

                startPlayback();
                return true;
            }

            float deltaX = Math.abs(eventX - downX);
            float deltaY = Math.abs(eventY - downY);

            // Vertical movement at least as large as horizontal movement (for example 10 px across
            // and 12 px down) resumes playback; when deltaY is 0 the test is skipped, so a flat
            // move stays a drag.
            if (deltaY > 0 && (deltaX / deltaY) <= 1) {

                startPlayback();
                return true;
            }

            // Anything else is a horizontal drag, and listeners get STATE_DRAG on every such move
            // event.
            if (null != dragPlayListener) {
                dragPlayListener.onStateChanged(STATE_DRAG);
            }
        }

        // Returning false lets the scroll view still do its own scrolling for these events.
        return false;
    }

    /**
     * Seeks to seekPositionMs and resumes; STATE_DOWN is sent only when the player was not already
     * playing, but auto-scroll restarts either way. Does nothing until playAudio has created a
     * player.
     */
    public final void startPlayback() {

        if(null != mediaPlayer) {
            mediaPlayer.seekTo(seekPositionMs);

            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();

                if (null != dragPlayListener) {
                    dragPlayListener.onStateChanged(STATE_DOWN);
                }
            }

            startAutoScroll();
        }
    }

    /**
     * Removes any running loop before posting a new one, so two loops never scroll at once.
     */
    public final void startAutoScroll() {

        if(null != scrollRunnable) {
            handler.removeCallbacks(scrollRunnable);
        }

        // 每隔 40 毫秒向右滚动 1 像素
        scrollRunnable = new Runnable() {
            @Override
            public final void run() {

                scrollView.scrollBy(1, 0);
                // ceil(100 / 30) is 4, so the delay is 40 ms, or 25 pixels of scrolling per
                // second; the task reposts itself until it is removed from handler.
                handler.postDelayed(this, Double.valueOf(Math.ceil(100.0F / 30.0F)).longValue() * 10L);
            }
        };

        handler.post(scrollRunnable);

    }

    /**
     * Creates and synchronously prepares the player only on the first call; later calls reuse it
     * and ignore url until reset clears it. duration comes from the caller, not the player, and
     * drives the label and the waveform.
     */
    public final void playAudio(int duration, String url) {

        try {
            if(null == mediaPlayer){
                // 创建 MediaPlayer 实例
                mediaPlayer = new MediaPlayer();

                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build());

                // 设置数据源
                mediaPlayer.setDataSource(context, Uri.parse(url));

                // 准备播放
                mediaPlayer.prepare();


                mediaPlayer.setVolume(1.0f,1.0f);

                // 设置回调
                mediaPlayer.setOnPreparedListener(new AiDragPreparedListener(this));

                mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
            }

            mediaPlayer.start();

            if(null != mediaPlayer){

                startAutoScroll();
            }

        } catch (IOException e) {
            // A failed data source leaves the half-built player released and nulled so the next
            // call starts over; the label and waveform below are still updated.
            e.printStackTrace();

            if (null != mediaPlayer) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        // The label is set here only while no duration has been recorded yet.
        if(currentDurationMs == 0) {
            durationText.setText(CommonUtils.formatDuration(duration));
        }

        currentDurationMs = duration;

        waveImageView.drawWaveAudioTrack(audioTrackImgRes, duration);
    }

    /**
     * Pauses and stops the auto-scroll loop, without notifying any listener.
     */
    public final void pausePlayback() {

        if (null == mediaPlayer) {
            return;
        }

        mediaPlayer.pause();
        handler.removeCallbacks(scrollRunnable);
    }

    /**
     * Pauses and posts a DispatchRunnable to the main handler; unlike pausePlayback, it does not
     * itself remove scrollRunnable.
     */
    public final void pauseWithCallback() {

        if (null == mediaPlayer) {
            return;
        }

        mediaPlayer.pause();
        handler.post(new DispatchRunnable(15, this));
    }


    public void setOnDragPlayListener(OnDragPlayListener dragPlayListener) {
        this.dragPlayListener = dragPlayListener;
    }


    /**
     * Pauses before reset and release, because a released MediaPlayer no longer accepts pause; the
     * view goes back to 0, and the next playAudio builds a fresh player.
     */
    public final void reset() {

        if( null == mediaPlayer) return;

        pauseWithCallback();
        scrollView.scrollTo(0, 0);

        mediaPlayer.reset();
        mediaPlayer.release();

        mediaPlayer = null;
    }

    /**
     * Codes for OnDragPlayListener: STATE_DOWN when playback starts on a player that was not
     * playing, STATE_SEEK_TO_END at the end, and STATE_DRAG on each horizontal move.
     */
    public static final int STATE_DOWN = 1;
    public static final int STATE_SEEK_TO_END = 2;
    public static final int STATE_DRAG = 0;

    public interface OnDragPlayListener {

        /**
         * @param state {@link #STATE_DOWN} {@link #STATE_DRAG} {@link #STATE_SEEK_TO_END}
         */
        void onStateChanged(int state);
    }
}
