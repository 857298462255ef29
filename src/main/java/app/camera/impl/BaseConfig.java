/*
 * Options are stored in a LinkedHashMap keyed by Option, whose equality is its id, and every read
 * method answers from that map. Priority queries report only OPTIONAL for stored options.
 */
package app.camera.impl;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A mutable set of options; every inserted option has OPTIONAL priority.
 */
public final class BaseConfig implements ReadableConfig {

    public final Map<Option, Object> options = new LinkedHashMap<>();

    public static BaseConfig create() {
        return new BaseConfig();
    }

    /**
     * An option whose id is already present replaces the old value but keeps its first place in
     * the iteration order.
     */
    public void insertOption(Option option, Object value) {
        options.put(option, value);
    }

    @Override
    public Config getConfig() {
        return this;
    }

    @Override
    public void forEachOption(OptionVisitor visitor) {
        // The visitor must not add new options, since adding keys while the key set is walked
        // throws ConcurrentModificationException.
        for (Option option : options.keySet()) {
            if (!visitor.visit(option)) {
                return;
            }
        }
    }

    @Override
    public Set listOptions() {
        return Collections.unmodifiableSet(options.keySet());
    }

    @Override
    public Object retrieveOptionOrDefault(Option option, Object defaultValue) {
        // containsKey is checked rather than testing for a null value, so a stored null is
        // returned: after insertOption(o, null), retrieveOptionOrDefault(o, 5) gives null.
        return options.containsKey(option) ? options.get(option) : defaultValue;
    }

    @Override
    public OptionPriority getOptionPriority(Option option) {
        if (!options.containsKey(option)) {
            throw new IllegalArgumentException("Option does not exist: " + option.id);
        }
        return OptionPriority.OPTIONAL;
    }

    @Override
    public Set getPriorities(Option option) {
        return options.containsKey(option) ? EnumSet.of(OptionPriority.OPTIONAL) : Collections.emptySet();
    }

    @Override
    public Object retrieveOptionWithPriority(Option option, OptionPriority priority) {
        // A stored option asked for with REQUIRED still throws; only OPTIONAL succeeds.
        if (!options.containsKey(option) || priority != OptionPriority.OPTIONAL) {
            throw new IllegalArgumentException("Option does not exist: " + option.id + " with priority=" + priority);
        }
        return options.get(option);
    }

    @Override
    public Object retrieveOption(Option option) {
        if (!options.containsKey(option)) {
            throw new IllegalArgumentException("Option does not exist: " + option.id);
        }
        return options.get(option);
    }

    @Override
    public boolean containsOption(Option option) {
        return options.containsKey(option);
    }
}
