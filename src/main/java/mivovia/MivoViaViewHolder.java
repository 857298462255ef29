package mivovia;

/**
 * Row holder of a tab list on the video screens. parent is the list the row belongs to; the list
 * tells its selectedTab listener when the selected tab changes, and null means no tab is selected
 * (UiActionRunnable action 23 clears the selection this way).
 */
public final class MivoViaViewHolder {
    public final TabList parent;

    public MivoViaViewHolder(TabList parent) {
        this.parent = parent;
    }

    /** The tab list: selectedTab is told which tab is selected. */
    public static final class TabList {
        public final SelectedTabListener selectedTab;

        public TabList(SelectedTabListener selectedTab) {
            this.selectedTab = selectedTab;
        }
    }

    /** Told the selected tab, or null when the selection is cleared. */
    public interface SelectedTabListener {
        void update(Object tab);
    }
}
