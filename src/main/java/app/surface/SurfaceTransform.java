package app.surface;

/**
 * How a surface's content is turned relative to its output.
 */
public final class SurfaceTransform {

    private SurfaceTransform() {
    }

    /** The rotation of a surface's content. */
    public abstract static class TransformInfo {
        public abstract int getRotationDegrees();
    }

    /** Told when the transform changes. */
    public interface TransformListener {
        void onTransformInfoChanged(TransformInfo transformInfo);
    }
}
