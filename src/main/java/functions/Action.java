package functions;

/**
 * A piece of work handed to another thread or callback and run there once; invoke's return value
 * is ignored by the runners (like a Kotlin () -> Unit).
 */
public interface Action {
    Object invoke();
}
