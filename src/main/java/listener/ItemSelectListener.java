package listener;

/**
 * Told which storyboard frame the user confirmed in the born-frame reminder: its index (or id) and
 * its name.
 */
public interface ItemSelectListener {

    void onItemSelected(int index, String name);
}
