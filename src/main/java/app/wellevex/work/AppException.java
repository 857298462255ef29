/*
 * Checked exception that carries a message and an underlying cause.
 */
package app.wellevex.work;

public final class AppException extends Exception {
    public AppException(String str, Throwable th) {
        super(str, th);
    }
}
