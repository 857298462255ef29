package host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Before each test, lets Robolectric's media player take any video it is handed without failing:
 * media that a test did not describe (ShadowMediaPlayer.addMediaInfo or its own provider) is ten
 * seconds long and never finishes loading, as a video that is slow to come. Without it the player
 * fails on the first unknown video (the image-to-video tab's pages play their inspirations as the
 * config reaches them, under every page that opens the home). Those pages loop their clips, and at
 * each round of a looping clip Robolectric's player schedules the next round twice, so played
 * clips multiplied their events until the main looper stood still; an undescribed video is not played.
 */
public final class MediaInfoDefault implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, -1));
    }
}
