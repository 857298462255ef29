/*
 * A Handler bound to the Looper it is given; handleMessage adds nothing, so it serves to run
 * posted Runnables such as TypingCallback's delayed step.
 */
package com.tormetra.deepvideoAIgenerator.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class TypingHandler extends Handler {
    public TypingHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
