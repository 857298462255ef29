/*
 * Immutable value pairing a Bitmap packet with a JPEG quality, exposed through
 * DownloadManager.Result with value equality.
 */
package app.encode;

import android.graphics.Bitmap;
import app.tasks2.Packet;

public final class JpegPacket extends DownloadManager.Result {
  public final Packet<Bitmap> packet;
  public final int jpegQuality;

  public JpegPacket(
      Packet<Bitmap> packet,
      int jpegQuality) {
    // Rejecting a null packet here lets equals and hashCode call packet methods without checks.
    if (packet == null) {
      throw new NullPointerException("Null packet");
    }
    this.packet = packet;
    this.jpegQuality = jpegQuality;
  }

  @Override
  public Packet<Bitmap> getPacket() {
    return packet;
  }

  @Override
  public int getJpegQuality() {
    return jpegQuality;
  }

  @Override
  public String toString() {
    return "In{"
        + "packet=" + packet
        + ", jpegQuality=" + jpegQuality
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any DownloadManager.Result with an equal packet and the same quality, not
    // only another JpegPacket.
    if (o instanceof DownloadManager.Result) {
      DownloadManager.Result that = (DownloadManager.Result) o;
      return (this.packet.equals(that.getPacket()))
          && (this.jpegQuality == that.getJpegQuality());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash folds in the packet hash, then the quality, with multiplier 1000003. For example, a
    // packet hash of 0 and quality 90 give (1000003 ^ 0) * 1000003 ^ 90.
    int h = 1000003;
    h ^= packet.hashCode();
    h *= 1000003;
    h ^= jpegQuality;
    return h;
  }

}
