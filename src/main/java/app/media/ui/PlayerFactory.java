/*
 * Declares a player interface that extends the media3 Player, plus a nested builder that gathers
 * the components and settings used to assemble a player, and a listener for prepare and failure
 * outcomes. The builder's constructor assigns a default to each field except pauseAtEnd. Callers
 * can then overwrite any non-final field before the builder is used. Only context and
 * trackSelector are fixed once construction ends.
 */
package app.media.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.LivePlaybackSpeedControl;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import app.media.analytics.BandwidthMeter;

import java.util.UUID;

public interface PlayerFactory extends Player {
  /**
   * Mutable configuration holder with public fields and no setters, so changes are plain field
   * writes made after the constructor has set its defaults.
   */
  final class PlayerBuilder {
    public final Context context;
    public final TrackSelector trackSelector;

    public RenderersFactory renderersFactory;
    public MediaSourceFactory mediaSourceFactory;
    public LoadControl loadControl;
    /**
     * Bandwidth estimate from media3, separate from the app's own BandwidthMeter in the next
     * field; the constructor sets both.
     */
    public androidx.media3.exoplayer.upstream.BandwidthMeter dataCache;
    public BandwidthMeter bandwidthMeter;
    public Looper looper;
    public Clock clock;
    public AudioAttributes audioAttributes;
    public int videoScalingMode;
    public boolean handleAudioFocus;


    public SeekParameters seekParameters;
    /**
     * Never assigned in the constructor, so it starts as Java's default false.
     */
    public boolean pauseAtEnd;
    public long seekBackIncrementMs;
    public long seekForwardIncrementMs;
    public long maxSeekToPreviousPositionMs;
    public long detachSurfaceTimeoutMs;
    public LivePlaybackSpeedControl adaptiveConfig;

    /**
     * Defaults are set in a fixed order: components built from the Activity first, then the
     * calling thread's looper, then playback, seek and live-speed settings.
     */
    public PlayerBuilder(Activity context) {

      this.context = context;
      trackSelector =  new DefaultTrackSelector(context);

        this.renderersFactory = new DefaultRenderersFactory( (Context) context);
        this.mediaSourceFactory = new DefaultMediaSourceFactory((Context) context);
        this.loadControl = new DefaultLoadControl();
        // Shared instance, created on first use; builders on several threads still share one.
        this.dataCache = DefaultBandwidthMeter.getSingletonInstance(context);
        bandwidthMeter = new BandwidthMeter();

      // Looper.myLooper() returns null on a thread that has not prepared a looper, such as a plain
      // worker thread; the builder then falls back to the main looper, while a builder made on the
      // UI thread keeps that thread's looper.
      Looper currentLooper = Looper.myLooper();
      looper = currentLooper == null ? Looper.getMainLooper() : currentLooper;
      audioAttributes = AudioAttributes.DEFAULT;
      videoScalingMode = 1;
      handleAudioFocus = true;
      seekParameters = SeekParameters.DEFAULT;
      // Both increments are in milliseconds: a seek back moves 5000 ms (5 s) and a seek forward
      // 15000 ms (15 s).
      seekBackIncrementMs = 5000L;
      seekForwardIncrementMs = 15000L;


      UUID uuid = C.UUID_NIL;
      // The values are given in milliseconds; the control keeps them as 20000 us and 500000 us.
      adaptiveConfig = new DefaultLivePlaybackSpeedControl.Builder().setMaxLiveOffsetErrorMsForUnitSpeed(20L)
              .setTargetLiveOffsetIncrementOnRebufferMs(500L).setMinPossibleLiveOffsetSmoothingFactor(0.999f).build();
      clock = Clock.DEFAULT;
      // The int literal 500 widens to long without loss.
      maxSeekToPreviousPositionMs = 500;
      detachSurfaceTimeoutMs = 2000L;
    }

  }

  /**
   * Both callbacks take no arguments, so an implementer learns only which outcome happened, with
   * no error detail.
   */
  interface Listener {
    void onPrepared();

    void onFailed();

  }
}
