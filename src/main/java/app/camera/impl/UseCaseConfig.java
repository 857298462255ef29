/*
 * Declares the options a use case config can hold, each an Option that pairs a string id with the
 * class of its value, and the getters a config answers for them. The interface extends
 * ReadableConfig and ImageInputConfig, so an implementing config also answers those types'
 * queries.
 */
package app.camera.impl;

import android.util.Range;

import app.wellevex.work.CameraSelector;
import app.wellevex.work.DynamicRange;

/**
 * The options of one use case, as the camera reads them when it attaches the use case.
 */
public interface UseCaseConfig<T> extends ReadableConfig, ImageInputConfig {

    Option OPTION_TARGET_NAME = new Option("camerax.core.target.name", String.class);
    /**
     * The default session and capture configs are stored as whole objects, each typed by its own
     * class.
     */
    Option OPTION_DEFAULT_SESSION_CONFIG = new Option("camerax.core.useCase.defaultSessionConfig", SessionConfig.class);
    Option OPTION_DEFAULT_CAPTURE_CONFIG = new Option("camerax.core.useCase.defaultCaptureConfig", CaptureConfig.class);
    Option OPTION_SESSION_CONFIG_UNPACKER = new Option("camerax.core.useCase.sessionConfigUnpacker", SessionConfig.OptionUnpacker.class);
    Option OPTION_SURFACE_OCCUPANCY_PRIORITY = new Option("camerax.core.useCase.surfaceOccupancyPriority", Integer.class);
    Option OPTION_CAMERA_SELECTOR = new Option("camerax.core.useCase.cameraSelector", CameraSelector.class);
    /**
     * Unlike its neighbours, this id uses the imageInput prefix rather than useCase.
     */
    Option OPTION_INPUT_DYNAMIC_RANGE = new Option("camerax.core.imageInput.inputDynamicRange", DynamicRange.class);
    Option OPTION_ZSL_DISABLED = new Option("camerax.core.useCase.zslDisabled", Boolean.class);
    Option OPTION_STABILIZATION_MODE = new Option("camerax.core.useCase.stabilizationMode", Integer.class);
    Option OPTION_HIGH_RESOLUTION_DISABLED = new Option("camerax.core.useCase.highResolutionDisabled", Boolean.class);
    /**
     * The value is typed by the raw Range class, so the element type of the range is not checked
     * at this key.
     */
    Option OPTION_TARGET_FRAME_RATE = new Option("camerax.core.useCase.targetFrameRate", Range.class);
    /**
     * The value class is Object, so this key accepts any object, and getUseCaseEventCallback
     * returns it as Object as well.
     */
    Option OPTION_USE_CASE_EVENT_CALLBACK = new Option("camerax.core.useCaseEventCallback", Object.class);

    UseCaseConfigFactory.CaptureType getCaptureType();

    String getTargetNameOrDefault(String defaultName);

    String getTargetName();

    SessionConfig getDefaultSessionConfig();

    int getSurfaceOccupancyPriority();

    SessionConfig.OptionUnpacker getSessionOptionUnpacker();

    CameraSelector getCameraSelector();

    CaptureConfig getDefaultCaptureConfig();

    DynamicRange getDynamicRange();

    boolean hasDynamicRange();

    boolean isZslDisabled();

    int getStabilizationMode();

    boolean isHighResolutionDisabled();

    Range getTargetFrameRate();

    /** The use case's event callback; configs name its type. */
    Object getUseCaseEventCallback();
}
