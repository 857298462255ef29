/*
 * Immutable value holding a camera mode and a required maximum bit depth, with equality and
 * hashing defined over both fields.
 */
package app.tasks;

public final class FeatureSettings extends ChatHost.FeatureSettingsBase {
    public final int cameraMode;
    public final int requiredMaxBitDepth;

    public FeatureSettings(int cameraMode, int requiredMaxBitDepth) {
        this.cameraMode = cameraMode;
        this.requiredMaxBitDepth = requiredMaxBitDepth;
    }

    @Override
    public final int getCameraMode() {
        return this.cameraMode;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FeatureSettings{cameraMode=");
        sb.append(this.cameraMode);
        sb.append(", requiredMaxBitDepth=");
        sb.append(this.requiredMaxBitDepth);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final int getRequiredMaxBitDepth() {
        return this.requiredMaxBitDepth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any FeatureSettingsBase is accepted and compared through its getters, so another
        // implementation with the same two values counts as equal.
        if (obj instanceof ChatHost.FeatureSettingsBase) {
            ChatHost.FeatureSettingsBase obj2 = (ChatHost.FeatureSettingsBase) obj;
            if (this.cameraMode == obj2.getCameraMode() && this.requiredMaxBitDepth == obj2.getRequiredMaxBitDepth()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Both fields are mixed with the constant 1000003; the int multiplication wraps on
        // overflow, which is harmless for hashing and stays consistent with equals.
        return ((this.cameraMode ^ 1000003) * 1000003) ^ this.requiredMaxBitDepth;
    }
}
