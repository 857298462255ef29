package actions;

/**
 * Something a player or chat action is run on.
 */
public interface ActionTarget {

    void onAction();
}
