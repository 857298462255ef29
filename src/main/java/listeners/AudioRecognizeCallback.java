package listeners;

import com.tormetra.baselib.entities.RecognizeResult;

/**
 * Receives the result of one speech recognition.
 */
public interface AudioRecognizeCallback {
    void onResult(RecognizeResult result);
}
