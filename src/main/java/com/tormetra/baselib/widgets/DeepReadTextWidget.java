package com.tormetra.baselib.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.utils.TtsManager;

import app.ai.compare.DeepReadTextListener;

/**
 * 朗读按钮: a tap reads the answer text aloud with the system TTS (in 650-character chunks),
 * a second tap stops it. When reading ends, DeepReadTextListener puts the idle icon back.
 */
public class DeepReadTextWidget extends AppCompatImageView implements View.OnClickListener {

    /** The text a tap reads. */
    public String readText = "";

    /** True while the text is being read; TtsProgressListener clears it at the end. */
    public boolean reading;

    public TtsManager speaker;

    public DeepReadTextWidget(Context context) {
        this(context, null);
    }

    public DeepReadTextWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeepReadTextWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.mipmap.home_voice);
        setOnClickListener(this);
    }

    public void setReadText(String text) {
        readText = text == null ? "" : text;
    }

    public void setText(String text) {
        setReadText(text);
    }

    public void setContent(String text) {
        setReadText(text);
    }

    @Override
    public void onClick(View v) {
        if (reading) {
            stopRead();
            return;
        }
        if (TextUtils.isEmpty(readText)) {
            return;
        }
        speaker = TtsManager.getInstance(getContext());
        speaker.stop();
        speaker.listener = new DeepReadTextListener(this);
        speaker.chunks.clear();
        speaker.chunkIndex = 0;
        speaker.splitIntoChunks(0, readText);
        reading = true;
        setImageResource(R.mipmap.music_voice_stop);
        speaker.initTts(speaker.chunks.get("assistant_0"));
    }

    /** Stops reading and shows the idle icon. */
    public void stopRead() {
        reading = false;
        if (speaker != null) {
            speaker.stop();
        }
        setImageResource(R.mipmap.home_voice);
    }
}
