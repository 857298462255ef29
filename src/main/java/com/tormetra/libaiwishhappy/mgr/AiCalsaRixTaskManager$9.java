package com.tormetra.libaiwishhappy.mgr;

/**
 * The callback of a saved voice record: outer is the task manager that stores it.
 */
public final class AiCalsaRixTaskManager$9 {

    public final AiCalsaRixTaskManager outer;

    public AiCalsaRixTaskManager$9(AiCalsaRixTaskManager outer) {
        this.outer = outer;
    }
}
