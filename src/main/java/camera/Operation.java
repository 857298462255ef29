package camera;

/**
 * A camera operation that reports its completion.
 */
public interface Operation {

    /** Told when an audio operation has completed. */
    interface AudioCallback {
        void onComplete(Operation operation);
    }
}
