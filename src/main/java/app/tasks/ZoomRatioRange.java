/*
 * Resets zoom to ratio 1.0 within fixed bounds and derives the matching linear zoom value by
 * interpolating between the reciprocals of the minimum and maximum ratios.
 */
package app.tasks;

public final class ZoomRatioRange {
    public float linearZoom;
    public final float maxZoomRatio;
    public final float minZoomRatio;
    public float zoomRatio;

    public ZoomRatioRange(float maxZoomRatio, float minZoomRatio) {
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
    }

    public final void updateZoomState() {
        float f;
        // Ratio 1.0 must lie within [min, max], otherwise IllegalArgumentException is thrown and
        // neither field changes.
        if (1.0f > this.maxZoomRatio || 1.0f < this.minZoomRatio) {
            StringBuilder sb = new StringBuilder("Requested zoomRatio ");
            sb.append(1.0f);
            sb.append(" is not within valid range [");
            sb.append(this.minZoomRatio);
            sb.append(" , ");
            sb.append(this.maxZoomRatio);
            sb.append("]");
            throw new IllegalArgumentException(sb.toString());
        }
        this.zoomRatio = 1.0f;
        float f2 = this.maxZoomRatio;
        float f3 = this.minZoomRatio;
        // Equal bounds give 0, 1.0 at the maximum gives 1, and 1.0 at the minimum gives 0. For
        // example, min 0.5 and max 10 give (1 - 2) / (0.1 - 2), about 0.526.
        if (f3 != f2) {
            if (1.0f != f2) {
                if (1.0f != f3) {
                    float f4 = 1.0f / f3;
                    f = ((1.0f - f4) / ((1.0f / f2) - f4));
                } else {
                    f = 0.0f;
                }
            } else {
                f = 1.0f;
            }
        } else {
            f = 0.0f;
        }
        this.linearZoom = f;
    }
}
