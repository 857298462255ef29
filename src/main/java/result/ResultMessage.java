package result;

/** A result message posted to a {@link message.MessageClient.ResultHandler}. */
public class ResultMessage {
}
