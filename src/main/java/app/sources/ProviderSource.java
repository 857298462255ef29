package app.sources;

import androidx.media3.common.MediaItem;

import app.media.ProviderTarget;

/**
 * Gives the provider a media item is played with.
 */
public interface ProviderSource {
    ProviderTarget asProvider(MediaItem mediaItem);
}
