package callbacks;

/**
 * Told about the events of an output surface, e.g. that it should be closed.
 */
public interface EventCallback {

    void onEvent(Object event);
}
