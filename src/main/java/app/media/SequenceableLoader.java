/*
 * Contract for a loader driven step by step: continue loading from a position, report buffered and
 * next-load positions, re-evaluate the buffer.
 */
package app.media;

public interface SequenceableLoader {

    public interface Callback2<T extends SequenceableLoader> {
        void onContinueLoadingRequested(T source);
    }

    boolean continueLoading(long positionUs);

    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    boolean isLoading();

    void reevaluateBuffer(long positionUs);
}
