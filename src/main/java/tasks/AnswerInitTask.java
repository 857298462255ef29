package tasks;

import android.text.TextUtils;

import com.tormetra.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.tormetra.deepvideoAIgenerator.ui.AiMixVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.ShowScriptPopListener;

/**
 * A main-thread task chosen by kind. Kind 26: the mix-video schedule has finished
 * (AiMixVideoScheduleActivity.onScheduleUpdate); the script answer of the schedule is put in the
 * script line (tv_script_content) and a click on it shows the whole script in the script popup.
 */
public final class AnswerInitTask implements Runnable {

    public final Object target;
    public final int kind;
    public final Object argument;

    public AnswerInitTask(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 26: {
                AiMixVideoScheduleActivity activity = (AiMixVideoScheduleActivity) target;
                MixVideoScheduleEntity schedule = (MixVideoScheduleEntity) argument;
                String script = schedule.text;
                // One line of preview, as on the MivoVia schedule page: newlines are stripped and
                // an empty script shows "".
                activity.viewBinding.descText.setText(TextUtils.isEmpty(script) ? "" : script.replaceAll("\n", ""));
                activity.viewBinding.descText.setOnClickListener(new ShowScriptPopListener(activity, schedule));
                return;
            }
            default:
                throw new IllegalArgumentException("AnswerInitTask has no kind " + kind);
        }
    }
}
