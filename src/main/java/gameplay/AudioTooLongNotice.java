package gameplay;

/**
 * The step the mode play task posts when the audio is too long; enclosing leads back to the widget.
 */
public final class AudioTooLongNotice {
    public final ModePlayAudioTask enclosing;

    public AudioTooLongNotice(ModePlayAudioTask outer) {
        this.enclosing = outer;
    }
}
