package recorder;

/**
 * Told when the recorder of RecordHelper changes state. state is one of RecordHelper's STATE_
 * values (1 idle, 2 recording, 3 paused, 4 stopped, 5 finished).
 */
public interface StateChangeListener {
    void handleStateChange(int state);
}
