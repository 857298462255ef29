package gameplay;

/**
 * The step the mode play task posts when the audio is too long; this$1 leads back to the widget.
 */
public final class ModePlayTask$1$1 {
    public final ModePlayTask$1 this$1;

    public ModePlayTask$1$1(ModePlayTask$1 outer) {
        this.this$1 = outer;
    }
}
