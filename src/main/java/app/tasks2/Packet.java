package app.tasks2;

/**
 * One piece of data moving through the capture processing steps.
 */
public abstract class Packet<T> {
}
