package events;

/**
 * A source of tasks.
 */
public final class TaskSource {

    private TaskSource() {
    }

    /** Listens to the source's tasks. */
    public interface TaskListener {
    }
}
