/*
 * Checked exception that wraps any Throwable as its cause.
 */
package app.wellevex.work;

public final class ThrowableWrapper extends Exception
{
    public ThrowableWrapper(final Throwable t) {
        super(t);
    }
}
