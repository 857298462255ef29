package encoding;

/**
 * Settings an encoder is configured with beyond the media spec, handed on as one value.
 */
public final class EncoderAttributes {
}
