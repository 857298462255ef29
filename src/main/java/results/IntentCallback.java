package results;

import android.content.Intent;

/**
 * Receives the result intent of a screen.
 */
public interface IntentCallback {

    void onResult(Intent intent);
}
