package app.camera.impl;

/**
 * The settings of one capture request: its template type (-1 when unset).
 */
public final class CaptureConfig {

    public final int templateType;

    public CaptureConfig(int templateType) {
        this.templateType = templateType;
    }

    /** Collects the capture settings. */
    public static final class Builder {
        public int templateType = -1;

        public CaptureConfig build() {
            return new CaptureConfig(templateType);
        }
    }
}
