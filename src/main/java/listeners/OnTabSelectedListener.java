package listeners;

import tabs.TabSelectionAdapter;

/**
 * TabSelectionAdapter under the name the works-select tabs extend: every callback does nothing
 * until a subclass overrides it.
 */
public abstract class OnTabSelectedListener extends TabSelectionAdapter {
}
