package surface;

/**
 * Told when the surface handed to a request is no longer used, so its owner may release it.
 */
public interface ResultCompleter {

    void onSurfaceNotInUse();
}
