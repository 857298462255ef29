/*
 * Image button that plays one audio file through AudioRecordUtils and shows a playing or idle
 * icon. A click first clears the playing marker of the owning voice list and resets every other
 * button held by ItemListHolder. It then stops or starts playback depending on whether audio is
 * playing and under which id. audioId and audioPath must be set before a click, and the
 * AudioPlayCallback built on first playback is reused for later ones.
 */
package com.tormetra.baselib.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.ai.compare.AudioPlayCallback;
import com.tormetra.baselib.R;
import com.tormetra.baselib.mgr.ItemListHolder;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.libaiwishhappy.AiCalsaRixMakeActivity;
import calsarix.ui.VoiceAdapter;

/**
 * 音频播放按钮
 */
public class QuateTorAudioPlayView extends AppCompatImageView implements View.OnClickListener {

    public int audioId;
    public String audioPath;

    public final AudioRecordUtils recordUtils;
    public AudioPlayCallback playCallback;

    public AudioPlayClickListener clickListener;

    public final Handler mainHandler;

    // 提供一个简单的构造函数
    public QuateTorAudioPlayView(Context context) {
        this(context, null);
    }

    public QuateTorAudioPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorAudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        PhotoViewListener.getWeakContext(context);

        // recordUtils comes from getInstance, and onClick compares its playedId with audioId to
        // tell whether this button's audio is the one playing.
        recordUtils = AudioRecordUtils.getInstance(context);
        mainHandler = new Handler(Looper.getMainLooper());

        setImageResource(R.mipmap.listen_play);
        setOnClickListener(this);
    }

    public void setOnAudioPlayClickListener(AudioPlayClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public final void onClick(View v) {
        // A non-null listener must be an AiCalsaRixMakeActivity, or this cast throws.
        // playingIndex -1 clears the playing marker from the voice list.
        if (clickListener != null) {
            AiCalsaRixMakeActivity thisAct = (AiCalsaRixMakeActivity) clickListener;
            VoiceAdapter voiceAdapter = thisAct.voiceAdapter;
            voiceAdapter.playingIndex = -1;
            voiceAdapter.notifyDataChanged();
        }

        // 将其他音频按钮恢复为未播放状态
        ItemListHolder itemHolder = ItemListHolder.getInstance();
        // ItemListHolder.items must contain only QuateTorAudioPlayView objects, or the cast throws.
        for (int i = 0; i < itemHolder.items.size(); i++) {
            QuateTorAudioPlayView temp = (QuateTorAudioPlayView) itemHolder.items.get(i);
            if (temp == this)
                continue;
            temp.updatePlayIcon(false);
        }

        // There are three cases: this audio is playing, so it stops; other audio is playing, so it
        // stops and this one starts; nothing is playing, so this one starts.
        if (recordUtils.getIsAudioPlay()) { // 音频在播放中

            if (recordUtils.playedId == audioId) {
                updatePlayIcon(false);
                recordUtils.stopAudioPlay();
            } else {
                updatePlayIcon(false);
                recordUtils.stopAudioPlay();
                updatePlayIcon(true);

                if (playCallback == null) {
                    playCallback = new AudioPlayCallback(this);
                }
                recordUtils.playAudioFromPath(audioId, audioPath, playCallback);
            }

        } else {
            updatePlayIcon(true);
            if (playCallback == null) {
                playCallback = new AudioPlayCallback(this);
            }
            recordUtils.playAudioFromPath(audioId, audioPath, playCallback);
        }
    }

    /**
     * true shows the listen_timeout icon for the playing state, and false shows the listen_play
     * icon.
     */
    public final void updatePlayIcon(boolean isPlaying) {
        if (isPlaying) {
            setImageResource(R.mipmap.listen_timeout);
        } else {
            setImageResource(R.mipmap.listen_play);
        }
    }

    public interface AudioPlayClickListener {
    }
}
