package camera;

/**
 * One open capture session whose state callbacks run on the executor it registered with.
 */
public final class SessionHolder {
}
