package app.tasks;

/**
 * Actions run on one object at a time.
 */
public final class ObjectAction {

    private ObjectAction() {
    }

    /** Runs on the object given. */
    public interface Action {
        void invoke(Object obj);
    }
}
