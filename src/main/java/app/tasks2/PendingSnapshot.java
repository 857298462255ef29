/*
 * Holds the JPEG quality, rotation in degrees and completer for one pending snapshot request as an
 * immutable value. equals compares against any Snapshot through its getters, so it can match other
 * implementations too. hashCode mixes the same three fields, so equal objects hash alike.
 */
package app.tasks2;

import callback.FutureAdapter.Completer;

public final class PendingSnapshot extends TextureFrameListener.Snapshot {

    public final int jpegQuality;
    public final int rotationDegrees;
    public final Completer<Void> completer;

    public PendingSnapshot(int i, int i2, Completer<Void> completer) {
        this.jpegQuality = i;
        this.rotationDegrees = i2;
        this.completer = completer;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TextureFrameListener.Snapshot) {
            TextureFrameListener.Snapshot snapshot = (TextureFrameListener.Snapshot) obj;
            // The completer is compared with equals and must be non-null.
            if (this.jpegQuality == snapshot.getJpegQuality() && this.rotationDegrees == snapshot.getRotationDegrees() && this.completer.equals(snapshot.getCompleter())) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is XORed into a running value that is multiplied by 1000003 between steps. It
        // uses the same three fields equals compares.
        return ((((this.jpegQuality ^ 1000003) * 1000003) ^ this.rotationDegrees) * 1000003) ^ this.completer.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = androidx.core.content.TextAndListHelpers.newBuilder("PendingSnapshot{jpegQuality=");
        sb.append(this.jpegQuality);
        sb.append(", rotationDegrees=");
        sb.append(this.rotationDegrees);
        sb.append(", completer=");
        sb.append(this.completer);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final int getJpegQuality() {
        return this.jpegQuality;
    }

    @Override
    public final int getRotationDegrees() {
        return this.rotationDegrees;
    }

    @Override
    public final Completer<Void> getCompleter() {
        return this.completer;
    }
}
