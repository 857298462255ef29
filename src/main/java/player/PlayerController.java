package player;

/**
 * Applies player updates posted to it; the latest one wins.
 */
public final class PlayerController {

    /** An update waiting to be applied: a value and what goes with it. */
    public static final class PendingUpdate {
        public final Object value;
        public final Object extra;

        public PendingUpdate(Object value, Object extra) {
            this.value = value;
            this.extra = extra;
        }
    }

    public Object value;
    public Object extra;

    public void applyUpdate(Object value, Object extra) {
        this.value = value;
        this.extra = extra;
    }
}
