/*
 * Immutable RequestResult that pairs an integer result code with a non-null Surface. equals
 * compares against any RequestResult through its getters, so it can equal another implementation
 * holding the same code and an equal surface. hashCode mixes the same two fields, keeping it
 * consistent with equals.
 */
package app.wellevex.work;

import android.view.Surface;

import androidx.core.content.TextAndListHelpers;

public final class SurfaceResult extends SurfaceRequest.RequestResult
{
    public final int resultCode;
    public final Surface surface;
    
    public SurfaceResult(final int resultCode, final Surface surface) {
        this.resultCode = resultCode;
        // Rejecting null here lets equals, hashCode and toString dereference surface without
        // checks.
        if (surface == null) {
            throw new NullPointerException("Null surface");
        }
        this.surface = surface;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SurfaceRequest.RequestResult) {
            final SurfaceRequest.RequestResult requestResult = (SurfaceRequest.RequestResult)o;
            return this.resultCode == requestResult.getResultCode() && this.surface.equals(requestResult.getSurface());
        }
        return false;
    }
    
    @Override
    public final int getResultCode() {
        return this.resultCode;
    }
    
    @Override
    public final Surface getSurface() {
        return this.surface;
    }
    
    @Override
    public final int hashCode() {
        // 0xF4243 equals 1000003; for resultCode 0 this is 1000003 * 1000003, which wraps in int
        // arithmetic, then XORs with the surface hash.
        return (this.resultCode ^ 0xF4243) * 1000003 ^ this.surface.hashCode();
    }
    
    @Override
    public final String toString() {
        // Produces text such as "Result{resultCode=0, surface=" followed by the surface's own
        // toString and a closing brace.
        final StringBuilder append = TextAndListHelpers.newBuilder("Result{resultCode=");
        append.append(this.resultCode);
        append.append(", surface=");
        append.append(this.surface);
        append.append("}");
        return append.toString();
    }
}
