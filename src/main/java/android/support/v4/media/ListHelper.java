package android.support.v4.media;

import java.util.List;

/**
 * List access counted from the end.
 */
public final class ListHelper {

    private ListHelper() {
    }

    /**
     * Returns the element offsetFromEnd places from the end: 1 is the last element. An offset past
     * the start throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(List list, int offsetFromEnd) {
        return list.get(list.size() - offsetFromEnd);
    }
}
