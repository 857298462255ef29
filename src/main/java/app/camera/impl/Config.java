package app.camera.impl;

import java.util.Set;

/**
 * A set of options, each stored under an Option key with a priority.
 */
public interface Config {

    /** The key of one option; keys are told apart by id. */
    final class Option {
        public final String id;
        public final Class<?> valueClass;

        public Option(String id, Class<?> valueClass) {
            this.id = id;
            this.valueClass = valueClass;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof Option && id.equals(((Option) obj).id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return "Option{" + id + "}";
        }
    }

    /** How strongly an option value holds when configs are merged. */
    enum OptionPriority {
        ALWAYS_OVERRIDE,
        HIGH_PRIORITY_REQUIRED,
        REQUIRED,
        OPTIONAL
    }

    /** Visits options one at a time; returns false to stop. */
    interface OptionVisitor {
        boolean visit(Option option);
    }

    void forEachOption(OptionVisitor visitor);

    Set listOptions();

    Object retrieveOptionOrDefault(Option option, Object defaultValue);

    OptionPriority getOptionPriority(Option option);

    Set getPriorities(Option option);

    Object retrieveOptionWithPriority(Option option, OptionPriority priority);

    Object retrieveOption(Option option);

    boolean containsOption(Option option);
}
