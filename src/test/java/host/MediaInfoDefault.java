package host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Before each test, lets Robolectric's media player open any video it is handed, as a device's
 * player does: media that a test did not describe (ShadowMediaPlayer.addMediaInfo or its own
 * provider) lasts ten seconds and prepares at once, as in the start (start.AppStart). Without it the
 * player fails on the first unknown video (the image-to-video tab's pages play their inspirations as
 * the config reaches them, under every page that opens the home).
 */
public final class MediaInfoDefault implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
    }
}
