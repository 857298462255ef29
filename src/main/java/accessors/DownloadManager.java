package accessors;

/**
 * Reads one named member of a bean.
 */
public interface DownloadManager {

    /** The member's value on bean. */
    Object fetch(Object bean);

    String getName();
}
