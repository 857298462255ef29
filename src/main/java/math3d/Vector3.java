package math3d;

/**
 * A point on the tag cloud sphere. Coordinates start at the origin.
 */
public final class Vector3 {
    public float x;
    public float y;
    public float z;
}
