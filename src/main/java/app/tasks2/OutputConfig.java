package app.tasks2;

/**
 * Configs of the processed outputs.
 */
public final class OutputConfig {

    private OutputConfig() {
    }

    /** One output: its own rotation and whether it is mirrored. */
    public abstract static class Info {
        public abstract int getRotation();

        public abstract boolean isMirrored();
    }
}
