package dispatch;

import androidx.core.util.Consumer;

import app.wellevex.work.SurfaceRequest;
import callback.FutureAdapter;

/**
 * Completes a future with the result of offering a surface: once the surface request reports
 * what became of the surface, the completer is set with that result.
 */
public final class CompleterCallback implements Consumer<SurfaceRequest.RequestResult> {
    public final int kind;
    public final FutureAdapter.Completer completer;

    public CompleterCallback(int kind, FutureAdapter.Completer completer) {
        this.kind = kind;
        this.completer = completer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(SurfaceRequest.RequestResult result) {
        completer.set(result);
    }
}
