package jobs;

import com.tormetra.libpicdance.viewmodel.StyleConfigListCallback;

/**
 * A main-thread task chosen by kind. Kind 14: the dance-style list request of AiZaltaRelViewModel
 * failed; loading is cleared and the list is reset to null.
 */
public final class CaseRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public CaseRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 14: {
                StyleConfigListCallback callback = (StyleConfigListCallback) target;
                callback.viewModel.loading.setValue(Boolean.FALSE);
                callback.viewModel.styleConfigs.setValue(null);
                return;
            }
            default:
                throw new IllegalArgumentException("CaseRunnable has no kind " + kind);
        }
    }
}
