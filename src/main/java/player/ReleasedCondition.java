package player;

/**
 * Met once the internal player has released its resources.
 */
public final class ReleasedCondition {

    public final PlayerInternal internalPlayer;

    public ReleasedCondition(PlayerInternal internalPlayer) {
        this.internalPlayer = internalPlayer;
    }

    public boolean isMet() {
        return internalPlayer.released;
    }
}
