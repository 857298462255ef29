/*
 * Plays back one recorded audio file through the shared AudioRecordUtils instance, with a
 * play/pause button, a delete/reset button, a remaining-time label and a progress bar whose width
 * shrinks as playback advances. initViews must run first, since every other method reads the views
 * it assigns. loadAudio points the recorder at a path, works out a pixels-per-10-ms scale from the
 * bar's layout width and the duration, then tells the listener the audio is ready. While playing,
 * progressUpdater re-posts itself every 10 ms to redraw the bar and the label; pause, reset and
 * the recorder's onPlayStop remove it and restore the resting state.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import app.ui.listeners.UiActionRunnable;

import android.content.Context;
import android.support.v4.media.MediaHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.mgr.ActivityTracker;
import app.ui.binding.SwitchPanelBinding;
import events.AppEventBus;
import timeformat.TimeFormatter;
import views.ViewLookup;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.AiGamePlayCustomizeDetail;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;
import com.tormetra.deepvideoAIgenerator.ui.test.MultiActionRunnable;
import com.tormetra.libaipicsing.pop.PopVideoNoSound;
import com.tormetra.libaipicsing.pop.PopVideoTooLong;

import java.util.Random;

/**
 * ai游戏-自定义-语音  播放视图
 */
public class AiGamePlayModePlayWidget extends FrameLayout implements View.OnClickListener, AudioRecordUtils.AudioPlayCallback {

    /**
     * Resource ids that getRandWave picks from at random; the index is bounded by the array
     * length, so entries can be added or removed freely.
     */
    public final int[] waveIcons = {2131755105, 2131755106, 2131755107, 2131755108, 2131755109};
    public SwitchPanelBinding binding;
    public OnAudioExecuteListener audioListener;
    public ImageView playButton;
    public ImageView resetButton;
    public View progressBar;
    public TextView timeText;
    /**
     * Built in initViews; once posted it keeps re-posting itself every 10 ms until removeCallbacks
     * is called with this same instance.
     */
    public Runnable progressUpdater;
    public PopVideoNoSound noSoundPopup;
    public static final int DEFAULT_STATE = 0;
    public String audioFilePath;
    /**
     * Pixels of bar width per 10 ms of audio, set by loadAudio only when the bar has a positive
     * layout width; otherwise it keeps its earlier value (0 at first), which gives the bar width
     * 0.
     */
    public float progressScale;
    /**
     * Bar width captured in loadAudio; onPlayStop puts the bar back to it after playback ends.
     */
    public int progressBarWidth;
    public PopVideoTooLong tooLongPopup;
    /**
     * Cleared by reset and by onPlayStop, so the next click on the play button always starts
     * playback.
     */
    public boolean playing;
    public AiGamePlayCustomizeDetail customizeDetail;
    public AudioRecordUtils audioRecorder;
    public final Context context;


    public AiGamePlayModePlayWidget(Context context) {
        this(context, null);
    }

    public AiGamePlayModePlayWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiGamePlayModePlayWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout inflation and the popups use this stored context, not the constructor argument.
        this.context = MediaHelper.getWeakContext(context);
        // Must run before any click or loadAudio, because both read playButton, progressBar,
        // timeText and audioRecorder.
        initViews();
    }

    /**
     * The popup is created once and then reused; the message is rewritten with voiceDuration only
     * when customizeDetail is set, and otherwise keeps its last text.
     */
    public static void showTooLongPopup(AiGamePlayModePlayWidget aiGamePlayModePlayWidget) {
        if (aiGamePlayModePlayWidget.tooLongPopup == null) {
            aiGamePlayModePlayWidget.tooLongPopup = new PopVideoTooLong(aiGamePlayModePlayWidget.context);
        }
        AiGamePlayCustomizeDetail customizeDetail = aiGamePlayModePlayWidget.customizeDetail;
        if (customizeDetail != null) {
            int 语音时长 = customizeDetail.voiceDuration;
            PopVideoTooLong 音频过长弹窗 = aiGamePlayModePlayWidget.tooLongPopup;
            TextView messageText = 音频过长弹窗.messageText;
            messageText.setText("音频过长\n已自动为您保存前" + 语音时长 + "秒");
        }
        aiGamePlayModePlayWidget.tooLongPopup.showPopupWindow();
    }

    public static void postAudioUpdate(AiGamePlayModePlayWidget aiGamePlayModePlayWidget, String audioPath) {
        // The path goes to a UiActionRunnable that runs on this view's message queue 300 ms
        // later, not immediately.
        aiGamePlayModePlayWidget.postDelayed(new UiActionRunnable(aiGamePlayModePlayWidget, 1, audioPath), 300L);
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }

    public int getRandWave() {//生成波形图表
        // nextInt(length) returns 0 to length-1, so with five entries the index is 0 to 4.
        int i = new Random().nextInt(waveIcons.length);
        return waveIcons[i];
    }

    @Override
    public final void onClick(View view) {
        if (view == playButton) {
            // The flag is flipped first, and the branches below then act on the new value: true
            // starts playback and false pauses it.
            playing = !playing;
            if (playing) {
                playButton.setImageResource(2131757508);
            } else {
                playButton.setImageResource(2131757507);
            }
            if (playing) {
                // The event bus is notified before playAudio is called.
                AppEventBus.getInstance().beforePlayback();
                playButton.setImageResource(2131757508);
                playing = true;
                audioRecorder.playAudio();
                // The first tick runs on the next pass of the UI loop; after that the runnable
                // keeps itself going.
                post(progressUpdater);
            } else {
                playButton.setImageResource(2131757507);
                playing = false;
                audioRecorder.pauseAudio();
                // Stopping the updater freezes the bar and label at the paused position.
                removeCallbacks(progressUpdater);
            }
        } else if (view == resetButton) {
            // Reset stops the updater before initViews re-inflates the layout, because the old
            // runnable holds the views that are about to be replaced. Then the recorder stops and
            // resetAudio clears the path and notifies the listener.
            playing = false;
            removeCallbacks(progressUpdater);
            initViews();
            audioRecorder.stopAudioPlay();
            resetAudio();//重置音频
        }
    }

    public void setOnAudioExecuteListener(OnAudioExecuteListener audioListener) {
        this.audioListener = audioListener;
    }

    /**
     * Looks up each required child in turn, and id always holds the id being looked up, so if a
     * lookup returns null the thrown exception names that view. On success it binds the views,
     * wires clicks, builds the updater and swaps in the new root.
     */
    public final void initViews() {
        audioRecorder = AudioRecordUtils.getInstance(context);//录音上传的工具类
        View root = LayoutInflater.from(context).inflate(2131558939, this, false);
        int id = R.id.btn_new;
        ImageView newButton = (ImageView) ViewLookup.findChildById(R.id.btn_new, root);
        if (newButton != null) {
            id = R.id.btn_delete;
            ImageView deleteButton = (ImageView) ViewLookup.findChildById(R.id.btn_delete, root);
            if (deleteButton != null) {
                id = R.id.btn_play_or_pause;
                ImageView playPauseButton = (ImageView) ViewLookup.findChildById(R.id.btn_play_or_pause, root);
                if (playPauseButton != null) {
                    id = R.id.audio_length;
                    TextView lengthText = (TextView) ViewLookup.findChildById(R.id.audio_length, root);
                    if (lengthText != null) {
                        id = R.id.progress;
                        View progressView = ViewLookup.findChildById(R.id.progress, root);
                        if (progressView != null) {
                            binding = new SwitchPanelBinding((ConstraintLayout) root, newButton, deleteButton,
                                    playPauseButton, lengthText, progressView, 2);
                            playButton = playPauseButton;
                            progressBar = progressView;
                            timeText = lengthText;
                            resetButton = deleteButton;
                            playButton.setOnClickListener(this);
                            resetButton.setOnClickListener(this);
                            progressUpdater = new Runnable() {
                                @Override
                                public final void run() {
                                    int currentPosition = audioRecorder.getCurrentPosition();
                                    // Remaining time in ms. For example, a 300 px bar and a 15000
                                    // ms clip give progressScale 300/15000*10 = 0.2; at position
                                    // 5000 the remaining time is 10000, so the width is
                                    // 0.2*(10000/10) = 200 px.
                                    int time = audioRecorder.getAudioDuration() - currentPosition;
                                    int width = (int) (progressScale * (time / 10f));
                                    progressBar.getLayoutParams().width = width;
                                    // Integer division truncates, so 9999 ms remaining shows as 9
                                    // seconds.
                                    String 实体类 = TimeFormatter.时间格式化(time / 1000);
                                    timeText.setText(实体类);
                                    AiGamePlayModePlayWidget.this.postDelayed(this, 10);
                                }
                            };
                            // Clearing first means repeated calls, such as from reset, leave
                            // exactly one inflated root as a child.
                            removeAllViews();
                            addView(binding.getRoot());
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; id is then the id of the missing view.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    public final void loadAudio(String audioPath) {
        audioFilePath = audioPath;
        // Must come before getAudioDuration, which reads the duration of the configured file.
        audioRecorder.initAudioConfig(audioPath, this);
        int audioDuration = audioRecorder.getAudioDuration();
        ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
        progressBarWidth = layoutParams.width;
        // A non-positive width, such as MATCH_PARENT (-1) or WRAP_CONTENT (-2), skips the scale
        // update.
        if (progressBarWidth > 0) {
            progressScale = (progressBarWidth / (float) audioDuration) * 10f;
        }

        int audioDuration2 = audioRecorder.getAudioDuration();
        // Whole seconds for the label, truncated: a 15800 ms clip shows as 15.
        int a = audioDuration2 / 1000;
        String 实体类 = TimeFormatter.时间格式化(a);
        // The formatted text goes to a MultiActionRunnable posted on this view's queue, not set
        // directly here.
        post(new MultiActionRunnable(this, 1, 实体类));
        AiGamePlayModePlayWidget.OnAudioExecuteListener audioExecuteListener = audioListener;
        if (audioExecuteListener != null) {
            // The listener must be an AiGamePlayAudioUploadWidget; any other implementation throws
            // ClassCastException here. The top activity must likewise be a BaseBindActivity.
            AiGamePlayAudioUploadWidget uploadWidget = (AiGamePlayAudioUploadWidget) audioExecuteListener;
            ((BaseBindActivity) ActivityTracker.getTopActivity()).hideLoading();
            uploadWidget.playWidget.post(new DeferredActionRunnable(24, uploadWidget));
            uploadWidget.post(new com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable(14, uploadWidget));
            AppEventBus.getInstance().onAudioStateChanged();
        }
    }

    /**
     * With no listener set, this returns before clearing anything, so the old path stays in place.
     */
    public final void resetAudio() {
        AiGamePlayModePlayWidget.OnAudioExecuteListener executeListener = audioListener;
        if (executeListener == null) {
            return;
        }
        // Clearing both paths makes onPlayStop skip re-configuring the recorder afterwards.
        audioFilePath = "";
        audioRecorder.audioFilePath = "";
        AiGamePlayAudioUploadWidget uploadWidget = (AiGamePlayAudioUploadWidget) executeListener;
        uploadWidget.playWidget.post(new UiActionRunnable3(17, uploadWidget));
        uploadWidget.post(new com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable(14, uploadWidget));
        AppEventBus.getInstance().onAudioStateChanged();
    }

    @Override
    public final void onPlayStart(int i) {
    }

    @Override
    public final void onPlayStop(int i) {
        // Recorder callback for the end of playback: it re-configures the recorder with the stored
        // path when one is set, then shows the full duration and restores the captured bar width.
        playing = false;
        playButton.setImageResource(2131757507);
        removeCallbacks(progressUpdater);
        if (!TextUtils.isEmpty(audioFilePath)) {
            audioRecorder.initAudioConfig(audioFilePath, this);
        }
        timeText.setText(TimeFormatter.时间格式化(audioRecorder.getAudioDuration() / 1000));
        progressBar.getLayoutParams().width = progressBarWidth;
    }

    /**
     * Has no methods; the code casts any implementer to AiGamePlayAudioUploadWidget.
     */
    public interface OnAudioExecuteListener {
    }
}
