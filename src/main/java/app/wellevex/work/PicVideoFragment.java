package app.wellevex.work;

import androidx.core.util.Preconditions;

import callback.FutureAdapter;
import futures.FutureCallback;

/**
 * Links a surface request's cancellation future to its session: once the cancellation future
 * ends, the session completer is set; a request-cancelled failure cancels the session-status
 * future instead.
 */
public final class PicVideoFragment implements FutureCallback<Object> {
    public final FutureAdapter.Completer sessionCompleter;
    public final FutureAdapter.SafeFuture sessionStatusFuture;

    public PicVideoFragment(FutureAdapter.Completer sessionCompleter, FutureAdapter.SafeFuture sessionStatusFuture) {
        this.sessionCompleter = sessionCompleter;
        this.sessionStatusFuture = sessionStatusFuture;
    }

    @Override
    public void onSuccess(Object result) {
        Preconditions.checkState(sessionCompleter.set(null));
    }

    @Override
    public void onFailure(Throwable t) {
        if (t instanceof SurfaceRequest.RequestCancelledException) {
            Preconditions.checkState(sessionStatusFuture.cancel(false));
        } else {
            Preconditions.checkState(sessionCompleter.set(null));
        }
    }
}
