package items;

/**
 * One queued item and its content.
 */
public final class DataItem {

    /** The item's bytes; a snapshot is a copy that stays valid after the item is gone. */
    public static final class Content {
        private final byte[] bytes;

        public Content(byte[] bytes) {
            this.bytes = bytes;
        }

        public byte[] snapshot() {
            return bytes.clone();
        }
    }

    public final Content content;

    public DataItem(Content content) {
        this.content = content;
    }
}
