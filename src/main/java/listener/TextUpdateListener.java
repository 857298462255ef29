package listener;

/**
 * Told the new text of a caption or script as it changes. Screens name the step onTextUpdated,
 * setStatusText or onText; each leads to the next and the last back to the first, so the one a
 * screen implements is the one that runs. A screen implements one of them.
 */
public interface TextUpdateListener {

    default void onTextUpdated(String text) {
        setStatusText(text);
    }

    default void setStatusText(String text) {
        onText(text);
    }

    default void onText(String text) {
        onTextUpdated(text);
    }
}
