package profiles;

/**
 * The encoder profiles a camera offers for the chosen quality, handed on to the encoder
 * configuration as one value.
 */
public final class EncoderProfiles {
}
