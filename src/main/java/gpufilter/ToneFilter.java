package gpufilter;

/** Colour-tone step of the beauty preview. */
public final class ToneFilter {
    /** 0 (off) to 1 (full tone). */
    public float intensity;
}
