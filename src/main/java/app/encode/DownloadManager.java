package app.encode;

import android.graphics.Bitmap;

import app.tasks2.Packet;

/**
 * Inputs of the JPEG encoding step.
 */
public final class DownloadManager {

    private DownloadManager() {
    }

    /** A bitmap packet to encode and the JPEG quality to encode it with. */
    public abstract static class Result {
        public abstract Packet<Bitmap> getPacket();

        public abstract int getJpegQuality();
    }
}
