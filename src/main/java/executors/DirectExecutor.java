package executors;

import java.util.concurrent.Executor;

/**
 * Runs each task at once on the thread that hands it over.
 */
public final class DirectExecutor implements Executor {

    public static final DirectExecutor INSTANCE = new DirectExecutor();

    private DirectExecutor() {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
