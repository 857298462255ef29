package media.wav;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

public final class WavSeekMap implements SeekMap {

  public final WavFormat format;
  public final int framesPerBlock;
  public final long firstBlockOffset;
  public final long blockCount;
  public final long durationUs;

  /**
   * Creates an instance with properties read from a WAV header.
   *
   * @param format format data for WAV audio.
   * @param framesPerBlock the number of (audio) frames per data block unit.
   * @param firstBlockOffset stream position of the first data block.
   * @param dataSize stream position at the end of the data.
   */
  public WavSeekMap(WavFormat format, int framesPerBlock, long firstBlockOffset, long dataSize) {
    this.format = format;
    this.framesPerBlock = framesPerBlock;
    this.firstBlockOffset = firstBlockOffset;
    // A zero blockAlign throws ArithmeticException. For example, offset 44, dataSize 4044 and
    // blockAlign 4 give 1000 blocks.
    blockCount = (dataSize - firstBlockOffset) / format.blockAlign;
    durationUs = blockIndexToTimeUs(blockCount);
  }

  /** Converts block index to time in microseconds. */
  public long blockIndexToTimeUs(long blockIndex) {
    return Util.scaleLargeTimestamp(blockIndex * framesPerBlock, 1000000L,
        format.sampleRate);
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public SeekMap.SeekPoints getSeekPoints(long timeUs) {
    // Block index for the time, clamped to a valid block.
    long targetBlock = Util.constrainValue(
        format.sampleRate * timeUs / (1000000L * framesPerBlock), 0L, blockCount - 1);
    // For example, sampleRate 8000, framesPerBlock 1 and timeUs 100000 give block 800, at position
    // 44 + 800 * 4 = 3244.
    long targetPosition = firstBlockOffset + targetBlock * format.blockAlign;
    long seekTimeUs = blockIndexToTimeUs(targetBlock);
    SeekPoint seekPoint = new SeekPoint(seekTimeUs, targetPosition);
    // When the time falls between blocks, the next block is offered too. The last block has no
    // successor, so it is returned twice.
    if (seekTimeUs < timeUs && targetBlock != (blockCount - 1)) {
      long secondTargetBlock = targetBlock + 1;
      long secondTargetPosition = firstBlockOffset + secondTargetBlock * format.blockAlign;
      long secondSeekTimeUs = blockIndexToTimeUs(secondTargetBlock);
      SeekPoint secondSeekPoint = new SeekPoint(secondSeekTimeUs, secondTargetPosition);
      return new SeekMap.SeekPoints(seekPoint, secondSeekPoint);
    }
    return new SeekMap.SeekPoints(seekPoint, seekPoint);
  }
}
