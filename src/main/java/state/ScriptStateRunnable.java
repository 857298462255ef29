package state;

import android.view.View;

import com.tormetra.libaimusic.AiMusicScriptAnswerActivity;
import com.tormetra.libaimusic.R;

/**
 * Shows on the lyrics screen whether the lyrics are done. Kind 1 (the only one posted): once done,
 * the generate button offers to regenerate and the song can be created; while generating, the
 * button offers to stop and creating waits.
 */
public final class ScriptStateRunnable implements Runnable {
    public final int kind;
    public final AiMusicScriptAnswerActivity activity;
    public final boolean done;

    public ScriptStateRunnable(int kind, AiMusicScriptAnswerActivity activity, boolean done) {
        this.kind = kind;
        this.activity = activity;
        this.done = done;
    }

    @Override
    public final void run() {
        AiMusicScriptAnswerActivity activity = this.activity;
        activity.binding.btnGenerate.setVisibility(View.VISIBLE);
        if (done) {
            activity.binding.btnGenerateIcon.setImageResource(com.tormetra.baselib.R.mipmap.home_refuse);
            activity.binding.btnGenerateText.setText("重新生成");
        } else {
            activity.binding.btnGenerateIcon.setImageResource(R.mipmap.stop_reply);
            activity.binding.btnGenerateText.setText("终止生成");
        }
        // With isGenerating set, the next tap on the generate button regenerates.
        activity.isGenerating = done;
        activity.binding.btnCreate.setEnabled(done);
    }
}
