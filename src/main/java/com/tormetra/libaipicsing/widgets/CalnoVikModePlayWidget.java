/*
 * Shows an audio clip with a play/pause button, a remaining-time label, a mask view whose width
 * shrinks as playback advances, and a cancel button that resets everything. loadAudio passes the
 * path to AudioRecordUtils and records the mask's full layout width. It also derives waveScale
 * from that width and the clip duration. While playing, progressRunnable reposts itself every 10
 * ms to resize the mask and update the label; pausing, cancelling and completion each remove it.
 * The listener set by the upload widget is cast back to CalnoVikModeUploadWidget so this widget
 * can refresh that widget and report the clip length in seconds for points.
 */
package com.tormetra.libaipicsing.widgets;

import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.mosaic.callbacks.ActionRunnable;
import app.AppContextHolder;
import bindings.MergedViewBinding;
import views.ViewFinder;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;
import com.tormetra.libaipicsing.R;
import com.tormetra.libaipicsing.pop.PopVideoNoSound;
import com.tormetra.libaipicsing.pop.PopVideoTooLong;
import timeformat.TimeFormatter;
import app.dallavo.make.UiTaskRunner;

/**
 * Passed as the playback callback to initAudioConfig, so the audio utility's completion event
 * comes back to onAudioCompletion.
 */
public class CalnoVikModePlayWidget extends FrameLayout implements View.OnClickListener, AudioRecordUtils.AudioPlaybackCallback {

    public static final int DEFAULT_STATE = 0;

    public final int[] waveIcons = {
            R.mipmap.dance_sing_audiotrack_1,
            R.mipmap.dance_sing_audiotrack_2,
            R.mipmap.dance_sing_audiotrack_3,
            R.mipmap.dance_sing_audiotrack_4,
            R.mipmap.dance_sing_audiotrack_5
    };

    public final Context context;
    public MergedViewBinding binding;
    public ImageView playButton;
    public View maskView;
    public TextView playTimeView;
    public ImageView cancelButton;
    public AudioRecordUtils audioUtils;
    /**
     * Flipped by the play button and cleared by pause, cancel and completion; the button shows the
     * stop icon while it is true and the play icon otherwise.
     */
    public boolean isPlaying;
    /**
     * Mask width in pixels read from layout params in loadAudio and restored on completion; a
     * MATCH_PARENT or WRAP_CONTENT width is negative, so in that case waveScale is left unchanged.
     */
    public int maskFullWidth;
    public String audioFilePath;
    public PopVideoNoSound noSoundPop;
    public PopVideoTooLong tooLongPop;
    public OnAudioExecuteListener audioExecuteListener;
    /**
     * Mask pixels per 10 ms of audio, e.g. a 300 px mask over a 30000 ms clip gives 300 / 30000 *
     * 10 = 0.1.
     */
    public float waveScale;

    /**
     * Rebuilt by every initViews call, so callers must remove the old instance before initViews
     * replaces it.
     */
    public Runnable progressRunnable;

    public String getAudioFilePath() {
        return audioFilePath;
    }

    @Override
    public void onClick(View v) {
        // isPlaying is flipped first, so a tap while playing pauses and a tap while stopped starts
        // audio and the progress loop.
        if (v == playButton) {
            isPlaying = !isPlaying;
            if (isPlaying) {
                playButton.setImageResource(R.mipmap.music_voice_stop);
            } else {
                playButton.setImageResource(R.mipmap.music_voice_play);
            }
            if (isPlaying) {
                playButton.setImageResource(R.mipmap.music_voice_stop);
                isPlaying = true;
                audioUtils.playAudio();
                // Starts the self-reposting 10 ms progress loop; pausePlayback, cancel and
                // completion remove it.
                post(progressRunnable);
            } else {
                pausePlayback();
            }

        } else if (v == cancelButton) {
            isPlaying = false;
            // Must come before initViews, which assigns a new progressRunnable; removing
            // afterwards would target the new instance and leave the old one reposting.
            removeCallbacks(progressRunnable);
            // Re-inflating swaps in a fresh layout, which also discards the mask width changed
            // during playback.
            initViews();
            audioUtils.stopAudioPlay();
            if (audioExecuteListener != null) {
                // The listener must be an CalnoVikModeUploadWidget, or this cast throws.
                CalnoVikModeUploadWidget singModeUploadWidget = ((CalnoVikModeUploadWidget) audioExecuteListener);
                singModeUploadWidget.refreshLayout();
                // Reporting 0 seconds makes submitModePoints compute zero points, which stores a
                // null self mode.
                singModeUploadWidget.submitModePoints(DEFAULT_STATE);
                // Only the audio utility's copy of the path is cleared here; this widget's
                // audioFilePath keeps its value.
                audioUtils.audioFilePath = "";
            }
        }
    }

    public interface OnAudioExecuteListener {
    }

    public CalnoVikModePlayWidget(Context context) {
        this(context, null);
    }

    public CalnoVikModePlayWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalnoVikModePlayWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews below inflates from this field, so it has to be assigned first.
        this.context = (Context) PhotoViewListener.getWeakContext(context);
        initViews();
    }

    public void setOnAudioExecuteListener(OnAudioExecuteListener listener) {
        this.audioExecuteListener = listener;
    }

    /**
     * Looks up each required child in turn; id always holds the last id tried, which is what the
     * exception names if a lookup fails. Called from the constructor and again on cancel, each
     * time rebinding all view fields and listeners.
     */
    public final void initViews() {
        // 初始化音频工具
        audioUtils = AudioRecordUtils.getInstance(context);

        // 加载布局并绑定控件
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ai_pic_sing_mode_play, this, false);
        int id = R.id.img_audio_wave;
        ImageView audioWaveView = (ImageView) ViewFinder.findChildViewById(id, view);
        if (audioWaveView != null) {
            id = R.id.img_music_cancel;
            ImageView musicCancelView = (ImageView) ViewFinder.findChildViewById(id, view);
            if (musicCancelView != null) {
                id = R.id.img_music_play;
                ImageView musicPlayView = (ImageView) ViewFinder.findChildViewById(id, view);
                if (musicPlayView != null) {
                    id = R.id.tv_play_time;
                    TextView playTimeText = (TextView) ViewFinder.findChildViewById(id, view);
                    if (playTimeText != null) {
                        id = R.id.view_play_mask;
                        View playMaskView = ViewFinder.findChildViewById(id, view);
                        if (playMaskView != null) {
                            binding = new MergedViewBinding((ConstraintLayout) view, audioWaveView, musicCancelView,
                                    musicPlayView, playTimeText, playMaskView, 4);

                            // 初始化成员变量
                            playButton = musicPlayView;
                            maskView = playMaskView;
                            playTimeView = playTimeText;
                            cancelButton = musicCancelView;

                            // 设置点击事件
                            playButton.setOnClickListener(this);
                            cancelButton.setOnClickListener(this);

                            // 进度更新任务
                            progressRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    int currentPos = audioUtils.getCurrentPosition();
                                    int durationMs = audioUtils.getAudioDuration();
                                    int remainingTime = durationMs - currentPos;

                                    // Remaining time drives mask and label: 15000 ms left with
                                    // waveScale 0.1 gives 1500 units, a 150 px mask, and 15 whole
                                    // seconds passed to the formatter.
                                    float tenMsUnits = remainingTime / 10f;
                                    int newWidth = (int) ((waveScale * tenMsUnits));
                                    maskView.getLayoutParams().width = newWidth;
                                    playTimeView.setText(TimeFormatter.formatDuration(remainingTime / 1000));
                                    // Reposts itself every 10 ms until removed with
                                    // removeCallbacks.
                                    postDelayed(this, 10);
                                }
                            };

                            // Clears the previous layout so a repeat call from cancel does not
                            // stack copies.
                            removeAllViews();
                            addView(binding.getRoot());
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id is the one that failed.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Hands the path to the audio utility with this widget as callback, then reads the duration
     * for scaling, the label and points.
     */
    public final void loadAudio(String url) {
        this.audioFilePath = url;
        audioUtils.initAudioConfig(url, this);
        int duration = audioUtils.getAudioDuration();
        // The current layout width is taken as the full width that the progress loop scales down
        // from.
        maskFullWidth = maskView.getLayoutParams().width;
        if (maskFullWidth > 0) {
            waveScale = (float) maskFullWidth / duration * 10;
        }
        // Integer division truncates, e.g. 95500 ms gives 95 seconds, the value both formatted and
        // reported for points.
        int durationSecond = (audioUtils.getAudioDuration() / 1000);
        post(new SwitchDispatchRunnable(this, 13, TimeFormatter.formatDuration(durationSecond)));
        if (audioExecuteListener != null) {
            CalnoVikModeUploadWidget uploadWidget = (CalnoVikModeUploadWidget) audioExecuteListener;
            ((BaseBindActivity) AppContextHolder.getTopActivity()).hideLoading();
            uploadWidget.playWidget.post(new ActionRunnable(1, uploadWidget));
            uploadWidget.post(new UiTaskRunner(22, uploadWidget));
            // The upload widget turns these seconds into points as pointsPerUnit * seconds.
            uploadWidget.submitModePoints(durationSecond);
        }

    }

    /**
     * Sets the icon and state itself, so it behaves the same whether called from onClick after the
     * flip or directly.
     */
    public final void pausePlayback() {
        playButton.setImageResource(R.mipmap.music_voice_play);
        isPlaying = false;
        audioUtils.pauseAudio();
        removeCallbacks(progressRunnable);
    }

    @Override
    public void onAudioProgress(int progress) {
    }

    @Override
    public void onAudioCompletion(int duration) {
        isPlaying = false;
        playButton.setImageResource(R.mipmap.music_voice_play);
        // Stops the progress loop so it does not keep shrinking the mask past the end.
        removeCallbacks(progressRunnable);
        if (!TextUtils.isEmpty(audioFilePath)) {
            // Re-runs the audio setup with the stored path, skipped when it is null or empty,
            // before the duration is read for the label.
            audioUtils.initAudioConfig(audioFilePath, this);
        }
        playTimeView.setText(TimeFormatter.formatDuration(audioUtils.getAudioDuration() / 1000));
        // Restores the width saved in loadAudio so the mask again covers the whole clip.
        maskView.getLayoutParams().width = maskFullWidth;

    }
}
