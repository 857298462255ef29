/*
 * Adapts an ActivityUiTask into a Function from Event to PlainWebViewClient, forwarding apply
 * straight to it, and reports class sets through ClassProvider. The supported set comes from the
 * delegate when it is itself a ClassProvider, else null. The cached set is built lazily on first
 * request from the pending list. It keeps those pending delegates' classes that the supported set
 * contains. Fallback classes are always null and the object is never cacheable.
 */
package app.pipeline;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import common.CryptoUtils;
import core.ActivityUiTask;
import core.ClassProvider;
import core.PlainWebViewClient;
import event.Event;

public final class ChainedFunction implements Function<Event, PlainWebViewClient>, CryptoUtils, ClassProvider {
    public HashSet<Class<?>> cache;
    public final ActivityUiTask delegate;
    public List<ChainedFunction> pending;

    public ChainedFunction(ArrayList<ChainedFunction> delegates, ActivityUiTask delegate) {
        this.cache = null;
        this.delegate = delegate;
        this.pending = delegates;
    }

    @Override
    public PlainWebViewClient apply(Event event) {
        return this.delegate.apply(event);
    }

    @Override
    public Set<Class<?>> getFallbackClasses() {
        return null;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public Set<Class<?>> getCachedClasses() {
        // If the supported set is null, the cache stays null and pending is still cleared, so
        // every later call also returns null.
        if (this.cache == null && this.pending != null) {
            Set<Class<?>> set = this.getSupportedClasses();
            if (set != null) {
                this.cache = new HashSet<>();
                for (ChainedFunction next : this.pending) {
                    // Example: with supported {A} and pending delegates of classes A, B, A, the
                    // cache ends as {A}.
                    if (set.contains(next.delegate.getClass())) {
                        this.cache.add(next.delegate.getClass());
                    }
                }
            }
            // The pending delegates are inspected only once.
            this.pending = null;
        }

        return this.cache;
    }

    @Override
    public Set<Class<?>> getSupportedClasses() {
        Set<Class<?>> set;
        ActivityUiTask task;

        task = this.delegate;
        if (task instanceof ClassProvider) {
            set = ((ClassProvider) task).getSupportedClasses();
        } else {
            set = null;
        }

        return set;
    }
}
