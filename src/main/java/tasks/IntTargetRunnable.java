package tasks;

import com.tormetra.libpicdance.viewmodel.NewStyleConfigCallback;

/**
 * A main-thread task chosen by kind. Kind 10: the new dance-style config request of
 * AiZaltaRelViewModel failed; loading is cleared and the config is reset to null.
 */
public final class IntTargetRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public IntTargetRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 10: {
                NewStyleConfigCallback callback = (NewStyleConfigCallback) target;
                callback.viewModel.loading.setValue(Boolean.FALSE);
                callback.viewModel.newStyleConfig.setValue(null);
                return;
            }
            default:
                throw new IllegalArgumentException("IntTargetRunnable has no kind " + kind);
        }
    }
}
