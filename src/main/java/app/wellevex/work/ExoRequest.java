package app.wellevex.work;

/**
 * A request the player makes of its audio holder, handed over as one value.
 */
public final class ExoRequest {
}
