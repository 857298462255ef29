package message;

import result.ResultMessage;
import server.ServerMessage;

/** Holds the handler type that SwitchDispatchRunnable hands posted messages to. */
public final class MessageClient {

    private MessageClient() {
    }

    /** Handles one posted message: a result message or a message from the server. */
    public interface ResultHandler {
        void handleMessage(ResultMessage message);

        void handleMessage(ServerMessage message);
    }
}
