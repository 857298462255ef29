package handler;

/**
 * Receives what a pipeline step produces.
 */
public interface PhotoViewListener {

    void accept(Object value);
}
