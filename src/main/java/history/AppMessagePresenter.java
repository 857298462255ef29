package history;

import common.RemindCallback;

/**
 * A history page that deletes its own checked items: deleteSelected runs when the pager's delete
 * is confirmed (through QuateTorHistoryRefresher.remindCallback, as notifyRemind), and the page
 * handles the result intents of its detail screen (through tertiaryTarget).
 */
public interface AppMessagePresenter extends TertiaryRefreshTarget, RemindCallback {

    void deleteSelected();

    /** The pager's delete was confirmed while this page is shown: delete the checked items. */
    @Override
    default void notifyRemind() {
        deleteSelected();
    }
}
