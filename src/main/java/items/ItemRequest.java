package items;

/**
 * An encoder input whose source may stop; the recorder hands it to its timeout task.
 */
public interface ItemRequest {
}
