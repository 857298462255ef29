package message;

/**
 * Receiver of a message posted to SwitchDispatchRunnable (case 28 and the default case); the
 * receiver is also a {@link MessageClient.ResultHandler}, which handles the message.
 */
public class MessageHandler {
}
