package app.media;

/**
 * A provider handed out for media items by a ProviderSource.
 */
public interface ProviderTarget {
}
