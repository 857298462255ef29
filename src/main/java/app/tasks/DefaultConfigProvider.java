package app.tasks;

/**
 * The config provider a metering repeating stream is made with when none is given.
 */
public final class DefaultConfigProvider implements MeteringRepeating.ConfigProvider {
}
