package listener;

/**
 * Told when the prompt input of an image-to-video page enters or leaves editing.
 */
public interface EditStateListener {
    void onEditStateChanged(boolean isEditing);
}
