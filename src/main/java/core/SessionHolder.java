package core;

/**
 * One capture session as the controller tracks it: pending until opened, then active.
 */
public final class SessionHolder {
    public final String id;

    public SessionHolder(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "SessionHolder[" + id + "]";
    }
}
