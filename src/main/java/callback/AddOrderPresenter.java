package callback;

/**
 * The user's own model list of the goods trailer, as a hearer of model list loads.
 */
public interface AddOrderPresenter extends ModelsCallback {
}
