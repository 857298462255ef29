package app.pipeline;

/**
 * The context a pipeline handler runs in, handed to it when it is made.
 */
public final class DallaVoFragment {
}
