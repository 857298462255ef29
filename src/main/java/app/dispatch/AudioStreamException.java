/*
 * Checked exception that wraps the cause when an audio stream can't be created.
 */
package app.dispatch;

public final class AudioStreamException extends Exception {
	public AudioStreamException(Exception cause) {
		super("Unable to create AudioStream", cause);
	}
}
