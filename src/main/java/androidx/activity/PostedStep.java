package androidx.activity;

/**
 * An activity step posted to run later; runStep(step) runs it.
 */
public interface PostedStep {

    void run();

    static void runStep(PostedStep step) {
        step.run();
    }
}
