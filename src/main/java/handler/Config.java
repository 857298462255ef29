package handler;

/**
 * The settings a pipeline handler is created with.
 */
public interface Config {
}
