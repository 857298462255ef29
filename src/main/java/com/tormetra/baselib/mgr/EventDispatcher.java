/*
 * Keeps a process-wide registry of view models keyed by lifecycle owner class, reached through a
 * lazily created singleton. The first listener for a type starts that type's list; later
 * registrations are handed to a PendingTask on a cached thread pool instead of being added here.
 * findListener looks up a type's list and returns its first exact TrailerMaterialViewModel, or
 * null.
 */
package com.tormetra.baselib.mgr;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LifecycleOwner;

import viewmodel.TrailerMaterialViewModel;
import app.media.PendingTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventDispatcher {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    public static volatile EventDispatcher instance;
    public final HashMap<Class<? extends LifecycleOwner>, List<ViewModel>> listenersByType = new HashMap<>();
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    public final void registerListener(Class type, TrailerMaterialViewModel listener) {
        List<ViewModel> successes = listenersByType.get(type);
        if (successes != null && !successes.isEmpty()) {
            // listeners already registered for this type: hand them to a background task
            executor.submit(new PendingTask(this, successes, listener, type, 1));
            return;
        }
        // With no list, or an empty one, for this type, a new single-entry list replaces it.
        List<ViewModel> list = new ArrayList<>();
        list.add(listener);
        listenersByType.put(type, list);
    }

    public final ViewModel findListener(Class type) {
        List<ViewModel> successes = listenersByType.get(type);
        if (successes == null || successes.isEmpty()) {
            return null;
        } else {
            for (ViewModel listener : successes) {
                // Only an exact TrailerMaterialViewModel class matches, not a subclass. The first match wins.
                if (listener.getClass() == TrailerMaterialViewModel.class) {
                    return listener;
                }
            }
            return null;
        }
    }
}
