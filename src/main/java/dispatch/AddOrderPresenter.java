package dispatch;

/**
 * Unchecked failure of the event bus, such as a handler message that could not be sent.
 */
public class AddOrderPresenter extends RuntimeException {

    public AddOrderPresenter(String message) {
        super(message);
    }
}
