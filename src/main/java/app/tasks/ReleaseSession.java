package app.tasks;

import app.futures.FutureAdapter;

/**
 * A session being released; its completer is told once it is, and only one may be set.
 */
public final class ReleaseSession {

    public final Object lock = new Object();
    public FutureAdapter.ResultListener completer;
}
