package camera;

/**
 * A surface a processor writes its output to; closed once the processor is done with it.
 */
public interface OutputSurface {
    void close();
}
