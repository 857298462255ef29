package app.wellevex.work;

import android.view.Surface;

import androidx.core.util.Preconditions;

import java.util.concurrent.CancellationException;

import callback.FutureAdapter;
import concurrent.ListenableFuture;
import futures.FutureCallback;

/**
 * Links a surface request's surface future to its cancellation completer: once a surface is
 * given, the completer follows the surface's termination; a cancelled surface future fails the
 * completer with RequestCancelledException, any other failure completes it.
 */
public final class FileShareUtils implements FutureCallback<Surface> {
    public final ListenableFuture<Void> terminationFuture;
    public final FutureAdapter.Completer cancelCompleter;
    public final String tag;

    public FileShareUtils(ListenableFuture<Void> terminationFuture, FutureAdapter.Completer cancelCompleter, String tag) {
        this.terminationFuture = terminationFuture;
        this.cancelCompleter = cancelCompleter;
        this.tag = tag;
    }

    @Override
    public void onSuccess(Surface result) {
        terminationFuture.addListener(() -> {
            try {
                terminationFuture.get();
                cancelCompleter.set(null);
            } catch (Exception e) {
                cancelCompleter.setException(e);
            }
        }, TimeFormatter.CameraExecutors.directExecutor());
    }

    @Override
    public void onFailure(Throwable t) {
        if (t instanceof CancellationException) {
            Preconditions.checkState(cancelCompleter.setException(new SurfaceRequest.RequestCancelledException(tag + " cancelled.", t)));
        } else {
            cancelCompleter.set(null);
        }
    }
}
