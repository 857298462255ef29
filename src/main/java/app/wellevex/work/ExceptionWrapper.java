/*
 * Checked exception that wraps another Exception as its cause.
 */
package app.wellevex.work;

public final class ExceptionWrapper extends Exception
{
    public ExceptionWrapper(final Exception ex) {
        super(ex);
    }
}
