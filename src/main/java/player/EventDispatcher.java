package player;

import android.os.Handler;
import android.os.Looper;

import events.EventListener;

/**
 * Hands a player's events to its listener on the app thread. release drops the events still
 * waiting to be handed over.
 */
public final class EventDispatcher {

    public final Handler handler;
    public EventListener listener;

    public EventDispatcher(Looper looper, EventListener listener) {
        this.handler = new Handler(looper);
        this.listener = listener;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
