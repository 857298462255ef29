package gpufilter;

/** Colour-matrix step of the beauty preview: a row-major 4x4 matrix. */
public final class MatrixFilter {
    public float[] matrix;
}
