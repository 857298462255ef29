package tabs;

import ppt.PptTabType;

/**
 * A strip of PPT tabs.
 */
public final class TabStrip {

    private TabStrip() {
    }

    /** Told which tab was picked. */
    public interface Listener {
        void onTabSelected(PptTabType tab);
    }
}
