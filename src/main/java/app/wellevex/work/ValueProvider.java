package app.wellevex.work;

public interface ValueProvider {
    /**
     * Single abstract method, so a lambda can implement this interface.
     */
    ImagePhotoListener getRequest();
}
