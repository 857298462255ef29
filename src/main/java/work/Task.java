package work;

/**
 * A queued piece of work; executing it runs it.
 */
public interface Task extends Runnable {

    default void execute() {
        run();
    }
}
