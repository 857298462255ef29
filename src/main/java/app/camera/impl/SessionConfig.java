package app.camera.impl;

import android.util.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.surface.DeferrableSurface;
import app.wellevex.work.DynamicRange;

/**
 * The surfaces and settings a use case asks the camera's capture session for.
 */
public final class SessionConfig {

    /** Fills a builder from a use case config. */
    public interface OptionUnpacker {
        void unpack(Size resolution, UseCaseConfig config, Builder builder);
    }

    /** Told when the session built from this config fails. */
    public interface ErrorListener {
        void onError(SessionConfig sessionConfig, int error);
    }

    /** One output surface and the dynamic range it takes. */
    public static final class OutputSurface {
        public final DeferrableSurface surface;
        public final DynamicRange dynamicRange;

        public OutputSurface(DeferrableSurface surface, DynamicRange dynamicRange) {
            this.surface = surface;
            this.dynamicRange = dynamicRange;
        }
    }

    /** Collects the surfaces, error listeners and capture settings of a session config. */
    public static final class Builder {
        public final CaptureConfig.Builder captureConfigBuilder = new CaptureConfig.Builder();
        public final List<OutputSurface> surfaces = new ArrayList<>();
        public final List<ErrorListener> errorListeners = new ArrayList<>();

        /** A builder filled by the config's own option unpacker. */
        public static Builder createFrom(UseCaseConfig config, Size resolution) {
            OptionUnpacker unpacker = config.getSessionOptionUnpacker();
            if (unpacker == null) {
                throw new IllegalStateException("Implementation is missing option unpacker for "
                        + config.getTargetNameOrDefault(config.toString()));
            }
            Builder builder = new Builder();
            unpacker.unpack(resolution, config, builder);
            return builder;
        }

        public Builder addSurface(DeferrableSurface surface, DynamicRange dynamicRange) {
            surfaces.add(new OutputSurface(surface, dynamicRange));
            return this;
        }

        public Builder addErrorListener(ErrorListener listener) {
            errorListeners.add(listener);
            return this;
        }

        public SessionConfig build() {
            return new SessionConfig(new ArrayList<>(surfaces), new ArrayList<>(errorListeners), captureConfigBuilder.build());
        }
    }

    public final List<OutputSurface> surfaces;
    public final List<ErrorListener> errorListeners;
    public final CaptureConfig captureConfig;

    public SessionConfig(List<OutputSurface> surfaces, List<ErrorListener> errorListeners, CaptureConfig captureConfig) {
        this.surfaces = Collections.unmodifiableList(surfaces);
        this.errorListeners = Collections.unmodifiableList(errorListeners);
        this.captureConfig = captureConfig;
    }
}
