/*
 * Checked exception that carries only a message string.
 */
package app.wellevex.work;

public final class CameraException extends Exception
{
    public CameraException(final String s) {
        super(s);
    }
}
