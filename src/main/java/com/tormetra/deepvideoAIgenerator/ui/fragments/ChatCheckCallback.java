/*
 * Receives the result of a long-text content check made for one chat dialogue entity. A null
 * result shows a content-check toast on the current activity's UI thread. Any other result is
 * logged and posted to the chat fragment's main handler as a CheckResultRunnable that carries this
 * callback, the entity, the check key, the result, the warn flag and the listener.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.app.Activity;
import android.util.Log;

import app.AppContextHolder;
import chatcheck.CheckResultRunnable;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import callbacks.CheckCallback;

public final class ChatCheckCallback extends CheckCallback {
    public final ChatFragment chatFragment;
    public final ChatDialogueEntity entity;
    public final ChatFragment.ChatEventListener callback;

    public ChatCheckCallback(ChatFragment chatFragment, ChatDialogueEntity entity,
                             ChatFragment.ChatEventListener callback) {
        super();
        this.chatFragment = chatFragment;
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public final void onCheckLongTxtCallback(int warnCode, String result, String checkKey, boolean isWarn) {
        super.onCheckLongTxtCallback(warnCode, result, checkKey, isWarn);
        // A null result stops here, so no CheckResultRunnable is posted and the listener is not
        // reached for this entity.
        if (result == null) {
            Activity activity = AppContextHolder.getCurrentActivity();
            activity.runOnUiThread(new androidx.core.app.ContentCheckToast(activity, 3));
            return;
        }
        Log.e("alicheck",  "onAliCheckTxtCallback: " + result + "    " + isWarn);
        // Posting to the handler runs the result handling later on that handler's thread, not
        // inside this callback.
        chatFragment.mainHandler.post(new CheckResultRunnable(this, entity, checkKey, result, isWarn, callback));
    }
}
