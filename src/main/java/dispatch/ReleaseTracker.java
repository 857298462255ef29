package dispatch;

import futures.ResultDispatcher;
import release.ReleaseFuture;

/**
 * Holds the completer of a "released" future, completed once the owner has been released. The
 * ready-to-release completer stays in the ReleaseFuture part.
 */
public class ReleaseTracker extends ReleaseFuture {

    /** Completes the released future; set when that future is made. */
    public ResultDispatcher.ResultListener completer;
}
