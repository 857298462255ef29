package listener;

/**
 * Told which storyboard frame the user confirmed in the born-frame reminder: its index (or id) and
 * its name. Screens name the step onItemSelected or onFrameSelected; each leads to the other, so
 * the one a screen implements is the one that runs. A screen implements one of them.
 */
public interface ItemSelectListener {

    default void onItemSelected(int index, String name) {
        onFrameSelected(index, name);
    }

    default void onFrameSelected(int index, String name) {
        onItemSelected(index, name);
    }
}
