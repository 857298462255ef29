package listeners;

/**
 * Marks the wish video make page, whose edit and make states follow its inputs.
 */
public interface ViewStateListener {
}
