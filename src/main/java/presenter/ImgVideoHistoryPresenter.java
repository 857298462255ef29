package presenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import presenter.listener.UrlListener;

/**
 * Keeps the observers of a history item's video url, each with the executor it is told on.
 */
public final class ImgVideoHistoryPresenter {

    /** Observers and the executor each one runs on. */
    public static final class Observers {
        public final Map<UrlListener, Executor> observers = new ConcurrentHashMap<>();

        public void addObserver(UrlListener listener, Executor executor) {
            observers.put(listener, executor);
        }
    }

    public final Observers observers = new Observers();
}
