package chat;

/**
 * Loads the theme suggestions of a PPT page and hands the reply body (null when the request
 * failed) to presenter, which shows the list.
 */
public final class ChatLoader {

    /** Shows a suggestion list from a reply body; null means the request failed. */
    public interface ListPresenter {
        void updateList(String json);
    }

    public final ListPresenter presenter;

    public ChatLoader(ListPresenter presenter) {
        this.presenter = presenter;
    }

    /** Hands a reply body (or the built-in list) to the presenter. */
    public void updateList(String json) {
        presenter.updateList(json);
    }
}
