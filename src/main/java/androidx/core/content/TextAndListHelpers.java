package androidx.core.content;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Static helpers the app shares: string-builder starts and the list layout set-up.
 */
public final class TextAndListHelpers {

    /**
     * A new builder holding text, for the caller to append to.
     */
    public static StringBuilder newBuilder(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }

    /**
     * A new builder of the given capacity holding the four texts in order.
     */
    public static StringBuilder newBuilder(int capacity, String first, String second, String third, String fourth) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder;
    }

    /**
     * Example: 3 and "%" give "3%".
     */
    public static String withSuffix(int value, String suffix) {
        return value + suffix;
    }

    /**
     * Gives the list a linear layout in the given orientation (0 horizontal, 1 vertical), not
     * reversed.
     */
    public static void setLinearLayout(int orientation, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
    }
}
