package app.tasks;

import android.util.Size;

import app.camera.impl.SessionConfig;
import app.camera.impl.UseCaseConfig;

/**
 * Fills a session config builder from the use case's default session config: its capture
 * template, surfaces and error listeners.
 */
public final class SessionOptionUnpacker implements SessionConfig.OptionUnpacker {

    @Override
    public void unpack(Size resolution, UseCaseConfig config, SessionConfig.Builder builder) {
        SessionConfig defaults = config.getDefaultSessionConfig();
        if (defaults == null) {
            return;
        }
        builder.captureConfigBuilder.templateType = defaults.captureConfig.templateType;
        for (SessionConfig.OutputSurface output : defaults.surfaces) {
            builder.addSurface(output.surface, output.dynamicRange);
        }
        for (SessionConfig.ErrorListener listener : defaults.errorListeners) {
            builder.addErrorListener(listener);
        }
    }
}
