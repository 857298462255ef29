package imageloader;

/**
 * Loads fetched picture files into views.
 */
public final class ImageLoaderCallback {
}
