package dispatch;

import app.ai.callback.HistoryCallback;

/**
 * A small main-thread task chosen by index. Index 18 publishes the check_order reply body to the
 * view model of a HistoryCallback (target) as its listResult.
 */
public final class IndexedRunnable implements Runnable {

    public final Object target;
    public final int index;
    public final Object value;

    public IndexedRunnable(Object target, int index, Object value) {
        this.target = target;
        this.index = index;
        this.value = value;
    }

    @Override
    public void run() {
        switch (index) {
            case 18:
                ((HistoryCallback) target).viewModel.listResult.setValue((String) value);
                return;
            default:
                throw new IllegalArgumentException("IndexedRunnable has no index " + index);
        }
    }
}
