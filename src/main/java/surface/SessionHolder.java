package surface;

/**
 * One session that uses a tracked surface while it is open.
 */
public final class SessionHolder {
}
