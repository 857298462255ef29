package consumer;

/**
 * Takes the bytes of one queued item.
 */
public interface ItemConsumer {
    void consume(byte[] data);
}
