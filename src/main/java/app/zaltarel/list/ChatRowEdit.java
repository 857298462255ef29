package app.zaltarel.list;

/**
 * A chat row edit posted for saving: enclosing is the focus listener of the row, whose adapter holds
 * the edited list.
 */
public final class ChatRowEdit {

    public final ChatFocusListener enclosing;

    public ChatRowEdit(ChatFocusListener enclosing) {
        this.enclosing = enclosing;
    }
}
