package tabs;

import app.ai.model.HomeTab;

/**
 * The main screen's tabs a task switches to, by the id of their home tab.
 */
public enum MainTab {
    AI_VIDEO(HomeTab.AI_VIDEO.id);

    public final int id;

    MainTab(int id) {
        this.id = id;
    }
}
