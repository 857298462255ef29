package androidx.appcompat.widget;

/**
 * A widget step the app posts to run later; runStep runs it.
 */
public interface WidgetStep {
    void runStep();
}
