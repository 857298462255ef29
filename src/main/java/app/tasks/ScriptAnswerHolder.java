package app.tasks;

import app.camera.impl.SessionConfig;

/**
 * Rebuilds the metering repeating stream's session config when its session fails.
 */
public final class ScriptAnswerHolder implements SessionConfig.ErrorListener {

    public final MeteringRepeating meteringRepeating;

    public ScriptAnswerHolder(MeteringRepeating meteringRepeating) {
        this.meteringRepeating = meteringRepeating;
    }

    @Override
    public void onError(SessionConfig sessionConfig, int error) {
        meteringRepeating.sessionConfig = meteringRepeating.createSessionConfig();
    }
}
