/*
 * Describes a stream by a state code and an error that carries a cause and an error code.
 */
package app.wellevex.work;

public abstract class StreamStateInfo {

    public static abstract class StreamError {
        public abstract Throwable getCause();

        public abstract int getErrorCode();
    }

    public abstract int getStreamState();

    public abstract StreamError getStreamError();
}
