package app.camera.impl;

/**
 * A config that names the image format of its input.
 */
public interface ImageInputConfig extends ReadableConfig {

    Option OPTION_INPUT_FORMAT = new Option("camerax.core.imageInput.inputFormat", Integer.class);

    int getInputFormat();
}
