package common;

/**
 * A history page that deletes its own checked items: the history pager tells it, through
 * QuateTorHistoryRefresher.remindCallback, when the user confirmed the delete for a page the pager
 * does not handle itself.
 */
public interface RemindCallback {
    void notifyRemind();
}
