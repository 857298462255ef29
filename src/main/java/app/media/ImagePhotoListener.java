package app.media;

/**
 * Describes one load of a media source. Load events carry it unchanged from the source to the
 * listeners, together with the load's media data ({@link BgmListSubscriber}).
 */
public final class ImagePhotoListener {
}
