package runner;

import com.tormetra.baselib.entities.InspirationBean;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaFragment;

/**
 * Applies a chosen inspiration on the UI thread; kind picks the screen. 27: the one-click video
 * page, once the incantation for a hot inspiration has loaded.
 */
public final class InspirationRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object inspiration;

    public InspirationRunnable(Object target, int kind, Object inspiration) {
        this.target = target;
        this.kind = kind;
        this.inspiration = inspiration;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 27:
                ((MivoViaFragment) target).applyInspiration((InspirationBean) inspiration);
                break;
            default:
                break;
        }
    }
}
