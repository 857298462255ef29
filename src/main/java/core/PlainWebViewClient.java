package core;

/**
 * What a pipeline function gives back for an event.
 */
public interface PlainWebViewClient {
}
