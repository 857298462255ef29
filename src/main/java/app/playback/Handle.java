package app.playback;

/**
 * A playback step handle: each call advances it through the named step.
 */
public interface Handle {
    void stepOne();

    void stepThree();

    void stepFour();

    void stepFive();
}
