package com.tormetra.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.tormetra.deepvideoAIgenerator.widgets.QuateTorProtocol;

/**
 * The agreement row of the music VIP popup: the check box and the agreement links of
 * QuateTorProtocol.
 */
public class AiMusicProtocol extends QuateTorProtocol {

    public AiMusicProtocol(@NonNull Context context) {
        super(context);
    }

    public AiMusicProtocol(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AiMusicProtocol(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the agreement is still unchecked, so payment may not go ahead. */
    public boolean isNotChecked() {
        return !checkBox.isChecked();
    }
}
