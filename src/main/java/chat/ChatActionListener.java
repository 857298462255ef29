package chat;

import com.tormetra.baselib.entities.ChatDialogueEntity;

/**
 * Callbacks from a chat dialogue list to the page that shows it.
 */
public interface ChatActionListener {
    /** An answer finished loading. */
    void onAnswerLoaded(ChatDialogueEntity entity);

    /** The answer of the item at this position timed out. */
    void onTimeout(int position);

    /** A recommended feature (named in content) was taken from an answer. */
    void onSaveAction(String content, ChatDialogueEntity entity);

    /** A recommendation of the named feature is shown under an answer; only a tap on it acts. */
    default void onFeatureRecommended(String feature, ChatDialogueEntity entity) {
    }

    /** Delete the whole conversation the entity belongs to. */
    void onDeleteAll(ChatDialogueEntity entity);

    /** Show the history tools for the entity. */
    void onHistory(ChatDialogueEntity entity);

    /** Report the entity's answer. */
    void onReport(ChatDialogueEntity entity);

    /** A state of the list changed (for example 2: answer generating). */
    void onResult(int type, Boolean state);

    /** The recommended feature (named in content) was marked not useful. */
    void onNotUseful(String content, ChatDialogueEntity entity);

    /** Ask the entity's question again. */
    void onRegenerate(ChatDialogueEntity entity);
}
