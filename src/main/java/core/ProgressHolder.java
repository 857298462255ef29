package core;

import util.Releaser;

/**
 * Holds the resource a running job works on, to be released when the job is over.
 */
public final class ProgressHolder {
    public final Releaser.Releasable target;

    public ProgressHolder(Releaser.Releasable target) {
        this.target = target;
    }
}
