/*
 * Opens the script answer page for one music id, marked as coming from the history page in
 * AI-word-music mode. It then finishes the activity hosting the history fragment, so that page is
 * not left underneath.
 */
package com.tormetra.libaimusic.ui.fragment;

import android.app.Activity;
import android.content.Intent;

import app.ai.model.ScriptMode;

import com.tormetra.libaimusic.AiMusicScriptAnswerActivity;

public final class LaunchScriptAnswerRunnable implements Runnable {
    public final ActivityResultHandler handler;
    public final int musicId;

    public LaunchScriptAnswerRunnable(ActivityResultHandler handler, int musicId) {
        this.handler = handler;
        this.musicId = musicId;
    }

    @Override
    public final void run() {
        HistoryFragment fragment = handler.historyFragment;
        Activity activity = fragment.fragmentActivity;
        int newMusicId = musicId;
        Intent intent = new Intent(activity, AiMusicScriptAnswerActivity.class);
        intent.putExtra("fromType", ScriptMode.History.id);
        intent.putExtra("musicNoWord", ScriptMode.AIWordMusic.id);
        intent.putExtra("musicId", newMusicId);
        activity.startActivity(intent);
        HistoryFragment fragment2 = handler.
                historyFragment;
        // startActivity is called before finish, so the new page is already requested when the
        // history activity closes.
        fragment2.fragmentActivity.finish();
    }
}
