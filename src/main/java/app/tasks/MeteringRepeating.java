/*
 * Picks one output size from the camera's characteristics and builds a session config around a
 * single offscreen repeating surface of that size. The constructor first optionally drops small
 * sizes on one specific device, then searches the comparator-sorted list against an area
 * threshold, and stores the result in textureSize. createSessionConfig turns textureSize into a
 * SurfaceTexture-backed Surface wrapped in an ImmediateSurface. That surface is released when its
 * termination future completes. MeteringConfig is the use-case config passed to
 * SessionConfig.Builder; its options come from an option map it builds itself.
 */
package app.tasks;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import app.wellevex.work.CameraSelector;
import app.wellevex.work.DynamicRange;
import app.wellevex.work.Logger;
import app.wellevex.work.ResultTasks;
import app.camera.CameraCharacteristicsCache;
import app.camera.impl.BaseConfig;
import app.camera.impl.CaptureConfig;
import app.camera.impl.Config;
import app.camera.impl.ImageInputConfig;
import app.camera.impl.ImmediateSurface;
import app.camera.impl.ReadableConfig;
import app.camera.impl.SessionConfig;
import app.camera.impl.UseCaseConfig;
import app.camera.impl.UseCaseConfigFactory;
import app.camera.workaround.RepeatingSizeFilter;
import futures.FutureCallback;
import futures.Futures;
import app.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** Builds a session config around a small repeating surface sized from the camera's output sizes. */
public final class MeteringRepeating {

  /**
   * Chosen once in the constructor and never reassigned; every session config built by this
   * instance uses this buffer size, including (0, 0) when the camera reports no sizes.
   */
  public final Size textureSize;

  /**
   * Set by the constructor; a later createSessionConfig call returns a new config without storing
   * it here.
   */
  public SessionConfig sessionConfig;
  /**
   * Replaced on each createSessionConfig call, so it holds only the most recently built surface.
   */
  public ImmediateSurface repeatingSurface;

  /**
   * Has no methods; the constructor stores a DefaultConfigProvider here, so that type must
   * implement it.
   */
  public interface ConfigProvider {}

  /**
   * Its option map starts with only a session option unpacker. getCaptureType is fixed to
   * METERING_REPEATING. Other getters either read the option map or pass this config to static
   * helpers.
   */
  public static final class MeteringConfig implements UseCaseConfig<ResultTasks> {

    public final BaseConfig mutableOptions;

    {
      // Runs before any constructor body, so the unpacker option is present even before the config
      // is first read.
      BaseConfig baseConfig = BaseConfig.create();
      baseConfig.insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, new SessionOptionUnpacker());
      mutableOptions = baseConfig;
    }

    @Override
    public final Config getConfig() {
      return mutableOptions;
    }

    @Override
    public final void forEachOption(OptionVisitor visitor) {
      mutableOptions.forEachOption(visitor);
    }

    /**
     * These readers all query the same mutableOptions instance through getConfig(), so a later
     * insert into mutableOptions is visible to them.
     */
    @Override
    public final Set listOptions() {
      return ((ReadableConfig) getConfig()).listOptions();
    }

    @Override
    public final Object retrieveOptionOrDefault(Config.Option option, Object defaultValue) {
      return ((ReadableConfig) getConfig()).retrieveOptionOrDefault(option, defaultValue);
    }

    @Override
    public final Config.OptionPriority getOptionPriority(Config.Option option) {
      return ((ReadableConfig) getConfig()).getOptionPriority(option);
    }

    @Override
    public final UseCaseConfigFactory.CaptureType getCaptureType() {
      return UseCaseConfigFactory.CaptureType.METERING_REPEATING;
    }

    @Override
    public final Set getPriorities(Config.Option option) {
      return ((ReadableConfig) getConfig()).getPriorities(option);
    }

    @Override
    public final Object retrieveOptionWithPriority(Config.Option option, Config.OptionPriority priority) {
      return ((ReadableConfig) getConfig()).retrieveOptionWithPriority(option, priority);
    }

    @Override
    public final Object retrieveOption(Config.Option option) {
      return ((ReadableConfig) getConfig()).retrieveOption(option);
    }

    @Override
    public final boolean containsOption(Config.Option option) {
      return ((ReadableConfig) getConfig()).containsOption(option);
    }

    /**
     * The stored value is unboxed to int, so this only works when the input format option holds an
     * Integer.
     */
    @Override
    public final int getInputFormat() {
      return (Integer) retrieveOption(ImageInputConfig.OPTION_INPUT_FORMAT);
    }

    @Override
    public final String getTargetNameOrDefault(String defaultName) {
      return androidx.fragment.app.ActivityAndReportHelpers.getTargetName(this, defaultName);
    }

    @Override
    public final SessionConfig getDefaultSessionConfig() {
      return android.support.v4.media.StringAndConfigHelper.getDefaultSessionConfig(this);
    }

    @Override
    public final int getSurfaceOccupancyPriority() {
      return android.support.v4.media.StringAndConfigHelper.getSurfaceOccupancyPriority(this);
    }

    @Override
    public final SessionConfig.OptionUnpacker getSessionOptionUnpacker() {
      return android.support.v4.media.StringAndConfigHelper.getSessionOptionUnpacker(this);
    }

    @Override
    public final CameraSelector getCameraSelector() {
      return android.support.v4.media.StringAndConfigHelper.getCameraSelector(this);
    }

    @Override
    public final CaptureConfig getDefaultCaptureConfig() {
      return android.support.v4.media.StringAndConfigHelper.getDefaultCaptureConfig(this);
    }

    @Override
    public final DynamicRange getDynamicRange() {
      return android.support.v4.media.StringJsonHelper.getDynamicRange(this);
    }

    @Override
    public final boolean hasDynamicRange() {
      return android.support.v4.media.StringJsonHelper.hasDynamicRange(this);
    }

    @Override
    public final boolean isZslDisabled() {
      return android.support.v4.media.StringAndConfigHelper.isZslDisabled(this);
    }

    @Override
    public final String getTargetName() {
      return androidx.fragment.app.ActivityAndReportHelpers.getTargetName(this);
    }

    @Override
    public final int getStabilizationMode() {
      return android.support.v4.media.StringAndConfigHelper.getStabilizationMode(this);
    }

    @Override
    public final boolean isHighResolutionDisabled() {
      return android.support.v4.media.StringAndConfigHelper.isHighResolutionDisabled(this);
    }

    @Override
    public final Range getTargetFrameRate() {
      return android.support.v4.media.StringAndConfigHelper.getTargetFrameRate(this);
    }

    /**
     * Returns null instead of failing when no event callback option has been inserted, which the
     * initializer never does.
     */
    @Override
    public final ResultTasks.EventCallback getUseCaseEventCallback() {
      return (ResultTasks.EventCallback) retrieveOptionOrDefault(UseCaseConfig.OPTION_USE_CASE_EVENT_CALLBACK, null);
    }
  }

  /**
   * Created before the size search so createSessionConfig can hand it to
   * SessionConfig.Builder.createFrom.
   */
  public final MeteringConfig config;
  public final ConfigProvider provider;

  /**
   * The order matters: config and textureSize must both be set before createSessionConfig runs,
   * because that method reads both.
   */
  public MeteringRepeating(
      CameraCharacteristicsCache cameraCharacteristicsCompat,
      PreviewSizeProvider previewAspectRatioHelper,
      DefaultConfigProvider provider) {
    RepeatingSizeFilter crop4To3Quirk = new RepeatingSizeFilter();
    config = new MeteringConfig();
    this.provider = provider;
    // The array is null when no sizes are reported for the requested format; that case skips the
    // whole search.
    Size[] outputSizes = cameraCharacteristicsCompat.getStreamConfigurationInfo().getOutputSizes(34);

    Size targetSize;
    if (outputSizes != null) {
      // The filter applies only when the RepeatingSizeFilter has a non-null quirk and both the
      // brand and the model strings match, ignoring case. It keeps sizes that compare equal to or
      // above MINIMUM_SIZE.
      if (crop4To3Quirk.quirk != null
          && "Huawei".equalsIgnoreCase(Build.BRAND)
          && "mha-l29".equalsIgnoreCase(Build.MODEL)) {
        List<Size> outputSizeList = new ArrayList<>();
        for (Size outputSize : outputSizes) {
          if (RepeatingSizeFilter.SIZE_COMPARATOR.compare(
                  outputSize, RepeatingSizeFilter.MINIMUM_SIZE)
              >= 0) {
            outputSizeList.add(outputSize);
          }
        }
        // The filtered array can be empty. Like an empty array from the camera, it then reaches
        // asList.get(0) below, which throws IndexOutOfBoundsException.
        outputSizes = outputSizeList.toArray(new Size[0]);
      }

      // Sorting the list view also sorts the backing array iterated below.
      List<Size> asList = Arrays.asList(outputSizes);
      Collections.sort(asList, new SizeComparator(0));

      Size previewSize = previewAspectRatioHelper.getPreviewSize();
      // Casting one factor to long makes the multiplication 64-bit, so large preview dimensions
      // cannot overflow int.
      long maxPixels = previewSize.getWidth() * (long) previewSize.getHeight();
      // The threshold is the preview area capped at 307200 pixels. For example, a 1920×1080
      // preview (2073600) gives 307200, while a 320×240 preview gives 76800.
      long areaThreshold = Math.min(maxPixels, 307200L);

      // Take the size whose area equals the threshold, else the largest one below it,
      // else the smallest size in the list.
      targetSize = null;
      Size previousSize = null;
      // With threshold 307200 and areas 76800, 480000 in order, the loop stops at 480000 and takes
      // the 76800 size. If the first size already exceeds the threshold, previousSize is still
      // null, so targetSize stays null.
      for (Size outputSize : outputSizes) {
        long outputArea = outputSize.getWidth() * (long) outputSize.getHeight();
        if (outputArea == areaThreshold) {
          targetSize = outputSize;
          break;
        } else if (outputArea > areaThreshold) {
          targetSize = previousSize;
          break;
        }
        previousSize = outputSize;
      }
      // Reached when the first area already exceeds the threshold, or when no area reaches it at
      // all. In both cases the first element of the sorted list is used, not the last one below
      // the threshold.
      if (targetSize == null) {
        targetSize = asList.get(0);
      }
    } else {
      Logger.w("MeteringRepeating", "Can not get output size list.");
      // Keeps textureSize non-null, so createSessionConfig still runs and sets a zero default
      // buffer size.
      targetSize = new Size(0, 0);
    }

    textureSize = targetSize;
    Logger.d(
            "MeteringRepeating", "MeteringSession SurfaceTexture size: " + textureSize);
    sessionConfig = createSessionConfig();
  }

  /**
   * Each call creates a new SurfaceTexture, Surface and ImmediateSurface. The previous
   * repeatingSurface is overwritten but not closed here.
   */
  public final SessionConfig createSessionConfig() {
    SurfaceTexture surfaceTexture = new SurfaceTexture(0);
    surfaceTexture.setDefaultBufferSize(textureSize.getWidth(), textureSize.getHeight());
    Surface surface = new Surface(surfaceTexture);

    SessionConfig.Builder builder =
        SessionConfig.Builder.createFrom(config, textureSize);
    builder.captureConfigBuilder.templateType = 1;

    repeatingSurface = new ImmediateSurface(surface);
    // The Surface and SurfaceTexture are released only after the ImmediateSurface's termination
    // future succeeds, so they stay valid while the session may still use them.
    Futures.addCallback(
        repeatingSurface.getTerminationFuture(),
        new FutureCallback<Void>() {
          @Override
          public void onSuccess(Void result) {
            surface.release();
            surfaceTexture.release();
          }

          @Override
          public void onFailure(Throwable t) {
            // A failed termination future is treated as impossible. Throwing here surfaces it
            // instead of silently leaking the Surface and SurfaceTexture.
            throw new IllegalStateException("Future should never fail. Did it get completed by GC?",
                t);
          }
        },
        TimeFormatter.directExecutor());
    // The surface is registered with DynamicRange.DEFAULT, and the error listener gets this
    // instance so it can act on the metering object that owns the surface.
    builder.addSurface(repeatingSurface, DynamicRange.DEFAULT);
    builder.addErrorListener(new ScriptAnswerHolder(this));
    return builder.build();
  }
}
