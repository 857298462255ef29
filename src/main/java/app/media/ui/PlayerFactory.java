package app.media.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Player;

import app.media.DefaultRenderersFactory;
import app.media.RenderersFactory;
import app.media.alloc.BufferAllocator;
import app.media.analytics.BandwidthMeter;
import app.media.cache.CacheProvider;
import app.media.cache.DataCache;
import app.media.constants.MediaConstants;
import app.media.source.DefaultMediaSourceFactory;
import app.media.source.MediaSourceFactory;
import app.media.util.Clock;
import app.media.util.Clocks;
import app.media.util.MediaUtil;

import java.util.UUID;

public interface PlayerFactory extends Player {
  /**
   * This holds the defaults a player is built from. The constructor fills every field, so callers
   * only override what they need.
   */
  final class PlayerBuilder {
    public final Context context;
    public final TrackSelector trackSelector;

    public RenderersFactory renderersFactory;
    public MediaSourceFactory mediaSourceFactory;
    public ChatCataloguePresenter loadControl;
    public DataCache dataCache;
    public BandwidthMeter bandwidthMeter;
    public Looper looper;
    public Clock clock;
    public AudioAttributes audioAttributes;
    public int videoScalingMode;
    public boolean handleAudioFocus;


    public CameraPermissions seekParameters;
    public boolean pauseAtEnd;
    public long seekBackIncrementMs;
    public long seekForwardIncrementMs;
    public long maxSeekToPreviousPositionMs;
    public long detachSurfaceTimeoutMs;
    public CropPicBinding adaptiveConfig;

    public PlayerBuilder(Activity context) {

      this.context = context;
      trackSelector =  new BitmapCompressor(context);

        this.renderersFactory = new DefaultRenderersFactory( (Context) context, new BufferAllocator());
        this.mediaSourceFactory = new DefaultMediaSourceFactory((Context) context);
        this.loadControl = new ChatCataloguePresenter();
        var countryGroups = CacheProvider.COUNTRY_GROUPS;
        CacheProvider provider;
        // Shared instance, created on first use.
        synchronized (CacheProvider.class) {
          // The check runs inside the class lock, so builders on several threads still share one
          // CacheProvider.
          if (CacheProvider.instance == null) {
            CacheProvider.Builder builder = new CacheProvider.Builder(context);
            CacheProvider.instance = new CacheProvider(builder.context, builder.initialBitrates,
                    builder.slidingWindowMaxWeight, builder.clock, builder.resetOnNetworkTypeChange);
          }
          provider = CacheProvider.instance;
        }
        this.dataCache = provider;
        bandwidthMeter = new BandwidthMeter();

      Looper currentLooper = Looper.myLooper();
      // A thread without a looper falls back to the main looper.
      looper = currentLooper == null ? Looper.getMainLooper() : currentLooper;
      audioAttributes = AudioAttributes.DEFAULT;
      videoScalingMode = 1;
      handleAudioFocus = true;
      seekParameters = CameraPermissions.DEFAULT;
      // Seek steps are 5000 ms back and 15000 ms forward.
      seekBackIncrementMs = 5000L;
      seekForwardIncrementMs = 15000L;


      UUID uuid = MediaConstants.DEFAULT_UUID;
      // The values are given in microseconds: 20 ms becomes 20000 us and 500 ms becomes 500000 us.
      adaptiveConfig = new CropPicBinding(MediaUtil.msToUs(20L), MediaUtil.msToUs(500L),  0.999f);
      clock = Clocks.DEFAULT;
      // This is set to 500 ms.
      maxSeekToPreviousPositionMs = 500;
      // This is set to 2000 ms.
      detachSurfaceTimeoutMs = 2000L;
    }

  }

  interface Listener {
    void onPrepared();

    void onFailed();

  }
}
