package history;

/**
 * The name history pages implement to receive the pager's edit and select-all toggles; it is the
 * refresher's primary target type.
 */
public interface ActivityHandlerCallback extends PrimaryRefreshTarget {
}
