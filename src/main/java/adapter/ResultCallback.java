package adapter;

import io.reactivex.observers.DisposableObserver;

/**
 * The observer a presenter hands to subscribeTask for one request. The reply goes to onSuccess; a
 * failed request passes its error message to the failure hook.
 * <p>
 * The failure hook goes by several names. Each default hands on to the next one, so whichever of
 * them a subclass overrides is reached: onFailure, onFailed, onError(String).
 */
public abstract class ResultCallback<T> extends DisposableObserver<T> {
    public BaseView view;

    public ResultCallback(BaseView view) {
        this.view = view;
    }

    public abstract void onSuccess(T data);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e.getMessage());
    }

    /**
     * A request observable ends after its one reply, and onNext has already handled it.
     */
    @Override
    public void onComplete() {
    }

    public void onFailure(String message) {
        onFailed(message);
    }

    public void onFailed(String message) {
        onError(message);
    }

    public void onError(String message) {
    }
}
