package tip;

import com.tormetra.libaiperson.DallaVoMakeActivity;

/**
 * A deferred step on the AI person make page that carries one list position; kind picks the step.
 * Kind 4: the character chosen before is brought back into view in the "mine" list.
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
            case 4: {
                DallaVoMakeActivity activity = (DallaVoMakeActivity) target;
                activity.recyclerViewMine.scrollToPosition(value);
                return;
            }
        }
    }
}
