package media;

/**
 * A task bound to a looper thread; the dispatcher only checks that one was given.
 */
public final class LooperTask {
}
