package camera;

/**
 * The stream specification a pipeline was built for.
 */
public interface Spec {
}
