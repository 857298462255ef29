package history;

/**
 * The history page held as QuateTorHistoryRefresher.tertiaryTarget, the page that set itself as
 * the refresher's current list.
 */
public interface TertiaryRefreshTarget {
}
