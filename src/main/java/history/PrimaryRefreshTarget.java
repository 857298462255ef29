package history;

/**
 * The history page in front, as QuateTorHistoryRefresher.primaryTarget: the pager activity passes
 * its edit and select-all toggles on to it.
 */
public interface PrimaryRefreshTarget {
    void onEditModeChanged(boolean editMode);

    void onSelectModeChanged(boolean allSelected);
}
