/*
 * Holds one tag's sphere position, projected screen point, colors and scale; tags sort by scale.
 */
package app.tagcloud;

import android.graphics.PointF;

import math3d.Vector3;

public final class TagNode implements Comparable {
    public final Vector3 coords;
    public final PointF screenPos;
    /**
     * Slot 0 holds alpha and slots 1 to 3 hold RGB, as written by SphereLayout and LayoutTask.
     */
    public final float[] colors;
    public float scale;
    public final int index;

    public TagNode() {
        this(0);
    }

    @Override
    public final int compareTo(Object o) {
        // Throws ClassCastException if compared with anything other than a TagNode.
        TagNode tagNode = (TagNode) o;
        return Float.compare(this.scale, tagNode.scale);
    }

    public TagNode(int i) {
        this.coords = new Vector3();
        this.screenPos = new PointF(0.0f, 0.0f);
        this.colors = new float[]{1.0f, 0.5f, 0.5f, 0.5f};
        this.scale = 1.0f;
        this.index = i;
    }
}
