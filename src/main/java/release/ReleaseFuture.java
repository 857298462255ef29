package release;

import dispatch.ResultDispatcher;

/**
 * Holds the completer of a "ready to release" future: whoever may release the owner completes it.
 */
public class ReleaseFuture {

    /** Completes the ready-to-release future; set when that future is made. */
    public ResultDispatcher.ResultListener completer;
}
