package app.music;

/**
 * Picks background music.
 */
public final class MusicPicker {

    private MusicPicker() {
    }

    /** Told about the music the user picks. */
    public interface OnMusicSelectListener {
    }
}
