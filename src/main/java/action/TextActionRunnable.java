package action;

import com.tormetra.libaimusic.AiMusicScriptAnswerActivity;

/**
 * Text work on the lyrics screen's UI thread. Kind 4 (the only one posted) counts the finished
 * lyrics into the word counter.
 */
public final class TextActionRunnable implements Runnable {
    public final AiMusicScriptAnswerActivity activity;
    public final int kind;
    public final String text;

    public TextActionRunnable(AiMusicScriptAnswerActivity activity, int kind, String text) {
        this.activity = activity;
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final void run() {
        activity.updateWordCount(text);
    }
}
