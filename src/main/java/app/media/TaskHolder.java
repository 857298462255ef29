package app.media;

/**
 * Where an audio source writes what it reads; the source keeps one at a time.
 */
public interface TaskHolder {
}
