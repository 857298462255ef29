package app.media;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The entries registered with an encoder output; a submitted visitor is applied to each of them.
 */
public final class ItemSink {

    public final List<Object> entries = new CopyOnWriteArrayList<>();

    public void submit(Registrar visitor) {
        for (Object entry : entries) {
            visitor.accept(entry);
        }
    }
}
