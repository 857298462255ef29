package flags;

/**
 * A switch read when a task runs: enabled picks which of two actions the task takes.
 */
public final class FlagHolder {
    public boolean enabled;
}
