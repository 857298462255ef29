package player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Follows the music stream's volume while a player lives: receiver is registered for the
 * system's volume-changed broadcast and keeps volume current. The owner unregisters it when the
 * player is released (PlayerHolder.release, or the style page's onDestroy).
 */
public final class VolumeManager {

    public final Context context;
    public final AudioManager audioManager;
    public VolumeChangeReceiver receiver;
    public int volume;

    public VolumeManager(Context context) {
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        receiver = new VolumeChangeReceiver();
        this.context.registerReceiver(receiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }

    public final class VolumeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }
}
