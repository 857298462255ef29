package tasks;

import java.util.concurrent.Executor;

/**
 * The executor camera work runs on.
 */
public interface TaskExecutor extends Executor {
}
