package registry;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import dispatch.ResultDispatcher;
import items.ItemKey;

/**
 * An encoder's input side: the buffers handed out and the listeners still waiting for one, both
 * touched only on executor. buffer is the tag its log lines carry.
 */
public final class ItemSet {

    /** One input of the encoder, reaching it through outer. */
    public final class ItemSetHolder {
        public final ItemSet outer = ItemSet.this;
        public final Set<ItemStore.ItemStoreEntry> items = new LinkedHashSet<>();
    }

    public final Executor executor;
    public final String buffer;
    public final Set<ItemKey> items = new HashSet<>();
    public final Set<ResultDispatcher.ResultListener> listeners = new LinkedHashSet<>();

    public ItemSet(Executor executor, String buffer) {
        this.executor = executor;
        this.buffer = buffer;
    }
}
