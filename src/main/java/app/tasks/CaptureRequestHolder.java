package app.tasks;

/**
 * A focus request in flight: the completer waiting for a result with the requested AF mode.
 */
public final class CaptureRequestHolder {
    public dispatch.ResultDispatcher.ResultListener<Void> pendingCompleter;
}
