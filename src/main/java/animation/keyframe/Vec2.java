package animation.keyframe;

/**
 * 表示二维向量的类
 */
public final class Vec2 {
    /**
     * 默认构造函数，创建一个默认的二维向量实例，x轴和y轴分量都为1
     */
    public Vec2() {
        // Both components default to 1, so toString gives "1.0x1.0".
        this(1.0f, 1.0f);
    }

    /**
     * 构造函数，创建一个二维向量实例
     * @param x x轴分量
     * @param y y轴分量
     */
    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * x轴分量
     */
    public float x;

    /**
     * y轴分量
     */
    public float y;

    /**
     * 返回二维向量的字符串表示形式，即 "x轴分量 x y轴分量"
     * @return 二维向量的字符串表示形式
     */
    @Override
    public String toString() {
        // Plain float concatenation: x 2.5 and y 3 give "2.5x3.0".
        return this.x + "x" + this.y;
    }

}
