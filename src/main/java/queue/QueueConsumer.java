package queue;

import java.util.ArrayList;
import java.util.List;

import consumer.ItemConsumer;

/**
 * Keeps the bytes of each item it is given, in order.
 */
public final class QueueConsumer implements ItemConsumer {
    public final List<byte[]> consumed = new ArrayList<>();

    @Override
    public synchronized void consume(byte[] data) {
        consumed.add(data);
    }
}
