package audio;

/**
 * A source of recorded audio; the callback hears about its errors.
 */
public final class AudioSource {

    public interface SourceCallback {
        void onError(Throwable error);
    }

    private AudioSource() {
    }
}
