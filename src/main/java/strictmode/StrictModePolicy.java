package strictmode;

import java.util.Collections;
import java.util.Set;

/**
 * Which fragment strict mode violations are checked and what happens when one is found.
 */
public final class StrictModePolicy {

    public enum Flag {
        PENALTY_LOG,
        PENALTY_DEATH
    }

    /** A set of flags; DEFAULT has none, so nothing is checked. */
    public static final class Policy {
        public final Set<Flag> flags;

        public Policy(Set<Flag> flags) {
            this.flags = flags;
        }
    }

    public static final Policy DEFAULT = new Policy(Collections.emptySet());

    private StrictModePolicy() {
    }
}
