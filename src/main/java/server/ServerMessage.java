package server;

/** A message from the server posted to a {@link message.MessageClient.ResultHandler}. */
public class ServerMessage {
}
