package presenter.listener;

/**
 * Observes the video url a history presenter holds.
 */
public interface UrlListener {
}
