package listener;

/**
 * Told the new text of a caption or script as it changes.
 */
public interface TextUpdateListener {

    void onTextUpdated(String text);
}
