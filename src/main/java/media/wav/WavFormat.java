package media.wav;

/** Store WAV format metadata. */
public final class WavFormat {
  /** Format type. */
  public final int formatType;

  /** Number of channels in the stream. */
  public final int channels;

  /** The sample rate in frames per second. */
  public final int sampleRate;

  /** The number of bytes that one frame consists of. */
  public final int blockAlign;

  /** Number of bits per sample for the current format type. */
  public final int bitsPerSample;

  /** Extra data for the current format type. */
  public final byte[] extraData;

  /**
   * Values are stored without validation. extraData keeps the caller's array, so later changes to
   * it show through here. WavSeekMap divides by blockAlign, so it must be nonzero there.
   */
  public WavFormat(
      int formatType,
      int channels,
      int sampleRate,
      int blockAlign,
      int bitsPerSample,
      byte[] extraData) {
    this.formatType = formatType;
    this.channels = channels;
    this.sampleRate = sampleRate;
    this.blockAlign = blockAlign;
    this.bitsPerSample = bitsPerSample;
    this.extraData = extraData;
  }
}
