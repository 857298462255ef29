package app.wellevex.work;

/**
 * An operation kept until it is carried out.
 */
public interface PendingOperation {
    void perform();
}
