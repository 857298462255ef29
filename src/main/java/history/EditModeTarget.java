package history;

/**
 * The history pager activity, as QuateTorHistoryRefresher.secondaryTarget: pages show or hide its
 * edit icon as their lists fill or empty.
 */
public interface EditModeTarget {
    void setEditIconVisible(boolean visible);
}
