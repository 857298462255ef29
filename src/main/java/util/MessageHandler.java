package util;

import android.os.Handler;
import android.os.Looper;

/**
 * Sends numbered messages to a handler on one looper. After release it takes no new messages;
 * quit drops the ones still pending.
 */
public final class MessageHandler {

    public final Handler handler;
    public boolean released;

    public MessageHandler(Looper looper, Handler.Callback callback) {
        this.handler = new Handler(looper, callback);
    }

    public void sendEmpty(int what) {
        if (!released) {
            handler.sendEmptyMessage(what);
        }
    }

    public void send(int what, Object obj) {
        if (!released) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    public void release() {
        released = true;
    }

    public void quit() {
        handler.removeCallbacksAndMessages(null);
    }
}
