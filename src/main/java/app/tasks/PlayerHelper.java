package app.tasks;

import actions.ActionTarget;

/**
 * Holds the target the player's actions are run on.
 */
public final class PlayerHelper {

    public ActionTarget target;

    public static void attach(PlayerHelper helper, ActionTarget target) {
        helper.target = target;
    }
}
