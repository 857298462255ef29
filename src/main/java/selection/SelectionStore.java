package selection;

/**
 * The videos picked from the works lists as trailer materials (the shared material list
 * registered with EventDispatcher under BaseFragment.class).
 */
public interface SelectionStore {

    /** Adds the video file; true when it was refused (over the size limit or unreadable). */
    boolean addIfAllowed(String id, String filePath);

    void removeSelection(String filePath);

    /** Writes the current materials into the last trailer settings. */
    void saveSelections();
}
