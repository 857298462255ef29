/*
 * Wraps a platform InputConfiguration behind an interface whose implementation is chosen by API
 * level. equals, hashCode and toString on the wrapper delegate to the implementation, which
 * compares, hashes and prints the wrapped InputConfiguration. As a result, two wrappers over equal
 * configurations are equal even when one uses the API 31 implementation and the other the base
 * one.
 */
package camera.compat;

import android.hardware.camera2.params.InputConfiguration;
import android.os.Build;

import java.util.Objects;

/**
 * Wrapper around {@link InputConfiguration}.
 *
 * @see InputConfiguration
 */
public final class InputConfigurationCompat {

    /**
     * Never null when built by wrap; the public constructor stores whatever base implementation it
     * is given.
     */
    public final InputConfigurationInterface impl;

    public interface InputConfigurationInterface {
        InputConfiguration getInputConfiguration();
    }

    public InputConfigurationCompat(InputConfigurationBaseImpl impl) {
        this.impl = impl;
    }

    /**
     * Wraps an InputConfiguration in an {@link InputConfigurationCompat}.
     *
     * @param inputConfigurationCompat the input configuration to wrap
     *
     * @return the wrapper, or null when the input configuration is null.
     */
    public static InputConfigurationCompat wrap(
            InputConfiguration inputConfigurationCompat) {
        if (inputConfigurationCompat == null) {
            return null;
        }
        // On API 31 and above the Api31 subclass is used; it inherits all of its behaviour from
        // the base implementation.
        if (Build.VERSION.SDK_INT >= 31) {
            return new InputConfigurationCompat(
                    new InputConfigurationApi31Impl(inputConfigurationCompat));
        }
        return new InputConfigurationCompat(
                    new InputConfigurationBaseImpl(inputConfigurationCompat));
    }

    public static final class InputConfigurationApi31Impl extends InputConfigurationBaseImpl {
        public InputConfigurationApi31Impl(InputConfiguration inputConfiguration) {
            super(inputConfiguration);
        }
    }

    public static class InputConfigurationBaseImpl implements InputConfigurationInterface {
        public final InputConfiguration configuration;

        public InputConfigurationBaseImpl(InputConfiguration inputConfiguration) {
            configuration = inputConfiguration;
        }

        @Override
        public final InputConfiguration getInputConfiguration() {
            return configuration;
        }

        @Override
        public final boolean equals(Object o) {
            // Accepts any InputConfigurationInterface, not only this class, so two objects are
            // compared by their wrapped configurations alone.
            if (!(o instanceof InputConfigurationInterface)) {
                return false;
            }
            InputConfiguration inputConfiguration = ((InputConfigurationInterface)o).getInputConfiguration();
            return Objects.equals(configuration, inputConfiguration);
        }

        @Override
        public final int hashCode() {
            // Calls hashCode on the configuration directly, so a null configuration throws
            // NullPointerException here, whereas equals tolerates null through Objects.equals.
            return configuration.hashCode();
        }

        @Override
        public final String toString() {
            return configuration.toString();
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof InputConfigurationCompat)) {
            return false;
        }
        return impl.equals(((InputConfigurationCompat)o).impl);
    }

    @Override
    public final int hashCode() {
        return impl.hashCode();
    }

    @Override
    public final String toString() {
        return impl.toString();
    }
}
