/*
 * Mutable holder with public fields and no logic.
 */
package animation.keyframe;

/**
 * KeyframeValues 类，表示关键帧值的结构
 * @param <T> 该关键帧的值类型，可以是任意类型
 */
public final class KeyframeValues<T> {
    public T value1;
    public T value2;
    public float tangentX;
    public float tangentY;
    public float progress;
    public float x1;
    public float y1;
}
