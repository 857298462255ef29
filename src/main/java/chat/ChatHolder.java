package chat;

/**
 * Holds the page whose suggestion loader gets the built-in theme list when the server has none
 * (UiTaskRunner kind 7).
 */
public final class ChatHolder {

    /** The page: its suggestion loader. */
    public static final class Owner {
        public final ChatLoader loader;

        public Owner(ChatLoader loader) {
            this.loader = loader;
        }
    }

    public final Owner owner;

    public ChatHolder(Owner owner) {
        this.owner = owner;
    }
}
