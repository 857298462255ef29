package app.zaltarel.list;

/**
 * A chat row edit posted for saving: this$0 is the focus listener of the row, whose adapter holds
 * the edited list.
 */
public final class ChatRowEdit {

    public final ChatFocusListener this$0;

    public ChatRowEdit(ChatFocusListener this$0) {
        this.this$0 = this$0;
    }
}
