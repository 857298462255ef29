package output;

/**
 * The output that serialized values are written to.
 */
public interface ChatCataloguePresenter {
}
