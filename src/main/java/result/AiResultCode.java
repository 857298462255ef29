package result;

import android.content.Context;

import java.util.Set;

import app.tasks.ProviderTask;
import errors.ProviderInitException;

/**
 * Types of camera start-up.
 */
public final class AiResultCode {

    private AiResultCode() {
    }

    /**
     * Makes the camera provider for a context, a thread configuration and the ids of the cameras
     * that may be used.
     */
    public interface ProviderCreator {
        ProviderTask create(Context context, Object threadConfig, Set availableCameraIds) throws ProviderInitException;
    }
}
