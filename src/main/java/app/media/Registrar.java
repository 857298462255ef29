package app.media;

/**
 * Visits the entries registered with a media component, one at a time.
 */
public interface Registrar {

    void accept(Object entry);
}
