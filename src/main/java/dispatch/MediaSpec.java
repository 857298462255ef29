package dispatch;

/**
 * The output settings of a recording (container format, video and audio specs), handed on to the
 * encoder configuration as one value.
 */
public final class MediaSpec {
}
