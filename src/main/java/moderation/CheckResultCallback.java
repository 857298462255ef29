package moderation;

/**
 * Told whether a moderation check found risk in the checked image.
 */
public interface CheckResultCallback {
    void onResult(boolean hasRisk);
}
