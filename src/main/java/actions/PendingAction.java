package actions;

/**
 * An action kept until it can run.
 */
public interface PendingAction {

    void run();

    /** Runs action now. */
    static void execute(PendingAction action) {
        action.run();
    }
}
