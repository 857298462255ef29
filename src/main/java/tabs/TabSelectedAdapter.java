package tabs;

/**
 * TabSelectionAdapter under the name some tab listeners extend: every callback does nothing until
 * a subclass overrides it.
 */
public abstract class TabSelectedAdapter extends TabSelectionAdapter {
}
