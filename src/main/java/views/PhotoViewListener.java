package views;

/**
 * Marks the goods-trailer make screen as a host of goods-picture upload views. It asks for no
 * members; the screen's other interfaces carry its callbacks.
 */
public interface PhotoViewListener {
}
