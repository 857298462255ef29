package tip;

import app.AppLifecycleManager;
import com.tormetra.deepvideoAIgenerator.ui.ChatToolsActivity;
import com.tormetra.libaipicsing.CalnoVikMakeActivity;
import com.tormetra.libaiperson.DallaVoMakeActivity;

/**
 * A deferred step on the AI person make page that carries one list position; kind picks the step.
 * Kind 3: cancel on the writing tool's tip (value is the tip's code); the page stays on its step
 * and, the AI answer having been stopped, the list docks at the bottom without the generating
 * indicator.
 * Kind 4: the character chosen before is brought back into view in the "mine" list.
 * Kind 5: the picture-singing make page shows the points of the self mode the upload widget
 * worked out.
 */
public final class TipRunnable2 implements Runnable {
    public final int value;
    public final Object target;
    public final int kind;

    public TipRunnable2(int value, Object target, int kind) {
        this.value = value;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // target is the tip's listener, so the tool page is the current activity, as in
                // TipRunnable's confirm case.
                ChatToolsActivity activity = (ChatToolsActivity) AppLifecycleManager.getCurrentActivity();
                activity.updateToBottomButton(2, false);
                return;
            }
            case 4: {
                DallaVoMakeActivity activity = (DallaVoMakeActivity) target;
                activity.recyclerViewMine.scrollToPosition(value);
                return;
            }
            case 5: {
                CalnoVikMakeActivity activity = (CalnoVikMakeActivity) target;
                activity.updatePoints(value);
                return;
            }

        }
    }
}
