/*
 * Lazily created singleton that holds history pages and the pager as public target fields, set by
 * other code, and forwards edit-icon visibility to the pager.
 */
package com.tormetra.baselib.mgr;

import adapter.BaseFragment;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;

import java.util.Objects;

public final class QuateTorHistoryRefresher {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    public static volatile QuateTorHistoryRefresher instance;

    public history.PrimaryRefreshTarget primaryTarget;
    /**
     * Both methods cast this to QuateTorHistoryPagerActivity. Any other implementation throws
     * ClassCastException.
     */
    public history.EditModeTarget secondaryTarget;
    public history.TertiaryRefreshTarget tertiaryTarget;
    /**
     * The page that deletes its own checked items when the pager's delete is confirmed; null when
     * no such page registered.
     */
    public common.RemindCallback remindCallback;

    public static QuateTorHistoryRefresher getInstance() {
        if (instance == null) {
            synchronized (QuateTorHistoryRefresher.class) {
                if (instance == null) {
                    instance = new QuateTorHistoryRefresher();
                }
            }
        }
        return instance;
    }

    /**
     * Acts only when the fragment is active and a pager is registered; b then becomes the edit
     * icon's visibility.
     */
    public final void onTaskFinished(BaseFragment<?> fragment, boolean b) {
        Objects.toString(fragment);
        fragment.isActive();
        if (fragment.isActive()) {
            if (secondaryTarget != null) {
                QuateTorHistoryPagerActivity activity = ((QuateTorHistoryPagerActivity) secondaryTarget);
                activity.setEditIconVisible(b);
            }
        }
    }

    /**
     * Same as onTaskFinished without the fragment check, so a caller can show or hide the edit
     * icon whenever a pager is registered.
     */
    public final void refreshHistory(boolean b) {
        if (secondaryTarget != null) {
            QuateTorHistoryPagerActivity activity = ((QuateTorHistoryPagerActivity) secondaryTarget);
            activity.setEditIconVisible(b);
        }
    }
}
