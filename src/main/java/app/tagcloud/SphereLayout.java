/*
 * Holds the nodes, radius, rotation angles and colors of a tag sphere. It turns each node's 3D
 * position into a rotated, perspective-projected screen point with a scale and a depth-based
 * alpha. updateTrig caches the sines and cosines of the angles and must run before projectNodes.
 * projectNodes reads those values, rotates every node in place and then sorts the nodes by scale.
 */
package app.tagcloud;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SphereLayout {

    public static final float[] DEFAULT_COLOR = new float[]{0.886f, 0.725f, 0.188f, 1};
    public static final float[] DIM_COLOR = new float[]{0.3f, 0.3f, 0.3f, 1};

    public final List<TagNode> nodes;
    public int radius;
    public int maxIndex;
    public int minIndex;
    public float maxDepth;
    public float minDepth;

    public float angleX = 0;
    public float angleY = 0;
    public float sinX;
    public float cosX;
    public float sinY;
    public float cosY;
    public float sinZ;
    public float cosZ;
    /**
     * LayoutTask reads only entries 0 to 2 of these arrays as RGB.
     */
    public float[] colors = DEFAULT_COLOR;
    public float[] dimColors = DIM_COLOR;

    public SphereLayout() {
        nodes = new ArrayList<TagNode>();
        radius = 3;
    }

    /**
     * Converts angleX and angleY from degrees to radians. The z angle is fixed at 0, which gives
     * sinZ 0 and cosZ 1, so the z rotation leaves points unchanged.
     */
    public final void updateTrig() {
        sinX = (float) Math.sin(angleX * (Math.PI / 180));
        cosX = (float) Math.cos(angleX * (Math.PI / 180));
        sinY = (float) Math.sin(angleY * (Math.PI / 180));
        cosY = (float) Math.cos(angleY * (Math.PI / 180));
        sinZ = (float) Math.sin(0 * (Math.PI / 180));
        cosZ = (float) Math.cos(0 * (Math.PI / 180));
    }

    public final void projectNodes() {
        float x, y, z;
        float d;
        float y1, z1, x2, z2, x3, y3;

        for (int i = 0; i < nodes.size(); i++) {
            final TagNode node = nodes.get(i);

            x = node.coords.x;
            y = node.coords.y;
            z = node.coords.z;

            // Xoay tọa độ quanh trục x.
            y1 = y * cosX - z * sinX;
            z1 = y * sinX + z * cosX;

            // Xoay hình cầu xung quanh trục y
            x2 = x * cosY + z1 * sinY;
            z2 = x * -sinY + z1 * cosY;

            // Xoay tọa độ quanh trục z.
            x3 = x2 * cosZ - y1 * sinZ;
            y3 = x2 * sinZ + y1 * cosZ;

            // The rotated coordinates replace the stored ones, so each call turns the sphere
            // further by the same angles.
            node.coords.x = x3;
            node.coords.y = y3;
            node.coords.z = z2;

            ////////////////////////////////////////////////////////////////////
            //
            // phép chiếu phối cảnh (projection)
            //
            ////////////////////////////////////////////////////////////////////

            d = 2 * radius + z2;

            final float focalLength = 1;

            // For points on the sphere, d = 2*radius + z2 lies between radius and 3*radius, so
            // scale runs from 2 on the near side to 2/3 on the far side. With radius 100 and z2
            // -100, d is 100 and scale is 2.
            final float scalex = (2 * radius / focalLength) / d;

            final PointF scr = node.screenPos;
            scr.x = (int) (x3 * scalex);
            scr.y = (int) (y3 * scalex);
            node.scale = (2 * radius / focalLength) / d;

            // The depth extremes only widen and persist across calls. They are updated before
            // alpha is computed, so the current node lies inside the range.
            this.maxDepth = Math.max(this.maxDepth, d);
            this.minDepth = Math.min(this.minDepth, d);

            // vị trí tag node trên bề mặt hình cầu với z-near, z-far.
            float a = (1 - (d - this.minDepth) / (this.maxDepth - this.minDepth));
            // Nearer nodes get a higher alpha: minDepth 0, maxDepth 300 and d 150 give 1 - 0.5 +
            // 0.3 = 0.8. Values above 1 are clamped.
            a = (float) (0.3 + a);

            if (a > 1.0f) {
                a = 1.0f;
            }

            node.colors[0] = a;
        }

        // Sorts by ascending scale through TagNode.compareTo, so farther nodes come first.
        Collections.sort(nodes);
    }
}
