package app.style;

/**
 * Takes the style the next rendered item is drawn with.
 */
public interface StyleTarget {

    void applyStyle(Object style);
}
