package app.requests;

/**
 * A render request with the shading text it was written with.
 */
public final class Request {

    public final String shading;

    public Request(String shading) {
        this.shading = shading;
    }
}
