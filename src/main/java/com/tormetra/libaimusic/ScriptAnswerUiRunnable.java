/*
 * Runs one UI update on AiMusicScriptAnswerActivity, chosen by the action code given at
 * construction.
 */
package com.tormetra.libaimusic;

import android.view.View;
import android.widget.Toast;

public final class ScriptAnswerUiRunnable implements Runnable {
    public final int action;
    public final AiMusicScriptAnswerActivity activity;

    public ScriptAnswerUiRunnable(AiMusicScriptAnswerActivity ref, int v) {
        this.action = v;
        this.activity = ref;
    }

    @Override
    public final void run() {
        switch (action) {
            // Shows a fixed short toast and hides loadingImage, ending the loading display.
            case 0: {
                String msg = "要生成的歌词内容不合规,请进行修改";
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                activity.binding.loadingImage.setVisibility(View.GONE);
                return;
            }
            // Every code other than 0 lands here, not just one specific value.
            default: {
                // This scrolls to the bottom.
                activity.binding.svContent.fullScroll(View.FOCUS_DOWN);
                return;
            }
        }
    }
}
