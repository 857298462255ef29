package tabs;

import ppt.PptTabType;

/**
 * A bar of PPT tabs.
 */
public final class TabBar {

    private TabBar() {
    }

    /** Told which tab was selected. */
    public interface OnTabSelectedListener {
        void onTabSelected(PptTabType tab);
    }
}
