package player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.Collections;
import java.util.List;

import events.EventListener;
import util.TaskQueue;

/**
 * One list item's video player and everything attached to it: the internal player on its own
 * thread, the app-thread side (impl), the listener, the audio managers and the surface it draws
 * on, made from the item's TextureView. It is used on the thread that made it.
 */
public final class PlayerHolder implements TextureView.SurfaceTextureListener {

    public final Looper appLooper;
    public final TextureView textureView;
    /** Only players below API 21 own an AudioTrack; none is made here. */
    public AudioTrack audioTrack;
    public final NoisyManager noisyManager;
    public final VolumeManager volumeManager;
    public final DefaultTrackSelector trackSelector;
    public final DefaultLoadControl loadControl;
    public final EventListener listener;
    public final EventDispatcher dispatcher;
    public final PlayerImpl impl;
    public Surface surface;
    /** The urls queued for playback. */
    public List<String> buffers = Collections.emptyList();

    public PlayerHolder(Context context, TextureView textureView) {
        this.appLooper = Looper.myLooper();
        this.textureView = textureView;
        listener = new EventListener(new TaskQueue(appLooper));
        dispatcher = new EventDispatcher(appLooper, listener);
        trackSelector = new DefaultTrackSelector(context);
        loadControl = new DefaultLoadControl();
        impl = new PlayerImpl(new PlayerInternal(context, trackSelector, loadControl, 500L), appLooper);
        impl.listenerSet.add(listener);
        noisyManager = new NoisyManager(context);
        volumeManager = new VolumeManager(context);
        textureView.setSurfaceTextureListener(this);
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }

    public void verifyThread() {
        if (Looper.myLooper() != appLooper) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    /** Plays url muted and looping on the item's surface. */
    public void play(String url) {
        verifyThread();
        buffers = Collections.singletonList(url);
        noisyManager.enable();
        impl.internalPlayer.handler.send(1, url);
    }

    public void pause() {
        verifyThread();
        noisyManager.disable();
        impl.internalPlayer.handler.sendEmpty(2);
    }

    /**
     * Releases the player on its own thread and unregisters its receivers; the holder is not used
     * after.
     */
    public void release() {
        verifyThread();
        noisyManager.disable();
        volumeManager.context.unregisterReceiver(volumeManager.receiver);
        volumeManager.receiver = null;
        releaseResources();
        impl.internalPlayer.handler.sendEmpty(7);
    }

    /** Stops listening to the item's TextureView, so no new surface reaches the player. */
    public void releaseResources() {
        textureView.setSurfaceTextureListener(null);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        impl.internalPlayer.handler.send(3, surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        impl.internalPlayer.handler.send(3, null);
        // The player thread may draw on the surface until it has handled the detach above, so the
        // surface and its texture are released there, after it.
        Surface detached = surface;
        surface = null;
        impl.internalPlayer.handler.handler.post(() -> {
            if (detached != null) {
                detached.release();
            }
            texture.release();
        });
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    /** Pauses the player when audio is about to come out of the speaker (headphones pulled). */
    public final class NoisyManager extends BroadcastReceiver {
        public final Context context;
        public boolean enabled;

        public NoisyManager(Context context) {
            this.context = context.getApplicationContext();
        }

        public void enable() {
            if (!enabled) {
                context.registerReceiver(this, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
                enabled = true;
            }
        }

        public void disable() {
            if (enabled) {
                context.unregisterReceiver(this);
                enabled = false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                pause();
            }
        }
    }
}
