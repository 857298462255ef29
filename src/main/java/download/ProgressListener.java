package download;

import support.SharedCache;

/**
 * The screen that shows a video task's progress while it is generated. Stored in
 * UserManage.sharedCache while the screen is open.
 */
public interface ProgressListener extends SharedCache {

    /** The task's progress, as text. */
    void updateProgressText(String text);
}
