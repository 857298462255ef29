package gameplay;

/**
 * The step the mode play task posts when the audio is too long; this$1 leads back to the widget.
 */
public final class AudioTooLongNotice {
    public final ModePlayAudioTask this$1;

    public AudioTooLongNotice(ModePlayAudioTask outer) {
        this.this$1 = outer;
    }
}
