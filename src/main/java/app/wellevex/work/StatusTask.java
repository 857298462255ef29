package app.wellevex.work;

import java.util.concurrent.atomic.AtomicReference;

import callback.FutureAdapter;

/**
 * Makes a surface request's surface future: the completer is stored in the caller's reference so
 * it can be read right after getFuture returns.
 */
public final class StatusTask implements FutureAdapter.Resolver {
    public final AtomicReference reference;
    public final int kind;
    public final String tag;

    public StatusTask(AtomicReference reference, int kind, String tag) {
        this.reference = reference;
        this.kind = kind;
        this.tag = tag;
    }

    @Override
    public Object attachCompleter(FutureAdapter.Completer completer) {
        reference.set(completer);
        return tag + "-Surface";
    }
}
