package gpufilter;

/** Detail-enhance step of the beauty preview. */
public final class EnhanceFilter {
    /** 0 (off) to 1 (full). */
    public float level;
}
