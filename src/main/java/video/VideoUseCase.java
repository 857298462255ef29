package video;

/**
 * The video use case: its Defaults are the settings a new video capture starts from.
 */
public final class VideoUseCase {

    /** The settings a video capture starts from. */
    public static final class Defaults {
    }

    public static final Defaults DEFAULTS = new Defaults();

    private VideoUseCase() {
    }
}
