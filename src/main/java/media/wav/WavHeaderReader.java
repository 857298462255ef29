package media.wav;

import android.util.Log;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

/** Reads WAV headers from the input stream. */
public final class WavHeaderReader {

  /** Wrapper for WAV chunk header. */
  public static final class ChunkHeader {

    public final int chunkId;
    public final long chunkSize;

    public ChunkHeader(int chunkId, long chunkSize) {
      this.chunkId = chunkId;
      this.chunkSize = chunkSize;
    }

    public static ChunkHeader readChunkHeader(ExtractorInput input, ParsableByteArray buffer) throws IOException {
      input.peekFully(buffer.getData(), 0, 8);
      buffer.setPosition(0);
      int id = buffer.readInt();
      long size = buffer.readLittleEndianLong();
      return new ChunkHeader(id, size);
    }
  }

  /**
   * Parses the WAV header, skipping chunks up to the format chunk, and returns the wav format.
   *
   * @param in Input {@link ExtractorInput} to read the header from.
   * @return wav format metadata, or {@code null} if the input is not a RIFF WAVE stream.
   */
  public static WavFormat readFormat(ExtractorInput in) throws IOException {
    // 16 bytes is the largest fixed read below, the format fields.
    ParsableByteArray buffer = new ParsableByteArray(16);

    ChunkHeader chunkHeader = ChunkHeader.readChunkHeader(in, buffer);
    // "RIFF"
    if (chunkHeader.chunkId != 1380533830) {
      // A non-RIFF stream yields null rather than an exception.
      return null;
    }

    in.peekFully(buffer.getData(), 0, 4);
    buffer.setPosition(0);
    int riffTypeId = buffer.readInt();
    // "WAVE"
    if (riffTypeId != 1463899717) {
      Log.e("WavHeaderReader", "Unsupported RIFF format: " + riffTypeId);
      return null;
    }

    chunkHeader = ChunkHeader.readChunkHeader(in, buffer);

    // "fmt "
    while (chunkHeader.chunkId != 1718449184) {
      // The size must fit an int before the cast, because advancePeekPosition takes an int.
      // Otherwise the state check fails.
      Assertions.checkState(chunkHeader.chunkSize >= 0
          && chunkHeader.chunkSize <= Integer.MAX_VALUE);
      in.advancePeekPosition((int) chunkHeader.chunkSize);
      chunkHeader = ChunkHeader.readChunkHeader(in, buffer);
    }
    // The format chunk holds 16 bytes of fields, then at most a 16-bit extension size and the
    // extension bytes it counts.
    Assertions.checkState(chunkHeader.chunkSize >= 16 && chunkHeader.chunkSize <= 16 + 2 + 0xFFFF);

    in.peekFully(buffer.getData(), 0, 16);
    buffer.setPosition(0);
    // Each field is little-endian. Unsigned shorts give 0 to 65535.
    int formatType = buffer.readLittleEndianUnsignedShort();
    int channels = buffer.readLittleEndianUnsignedShort();
    int sampleRate = buffer.readLittleEndianUnsignedIntToInt();
    int blockAlign = buffer.readLittleEndianUnsignedIntToInt();
    // The 4-byte read above only advances past a field. Its value is replaced here by the 2-byte
    // read.
    blockAlign = buffer.readLittleEndianUnsignedShort();
    int bitsPerSample = buffer.readLittleEndianUnsignedShort();

    // For example, chunkSize 18 gives 2 extra bytes. chunkSize 16 leaves the shared empty array.
    int extraDataSize = (int) chunkHeader.chunkSize - 16;
    byte[] extraData = Util.EMPTY_BYTE_ARRAY;
    if (extraDataSize > 0) {
      extraData = new byte[extraDataSize];
      in.peekFully(extraData, 0, extraDataSize);
    }

    return new WavFormat(formatType, channels, sampleRate, blockAlign, bitsPerSample, extraData);
  }
}
