package androidx.activity;

/**
 * An activity step posted to run later; ນ(step) runs it.
 */
public interface u4052_2 {

    void run();

    static void ນ(u4052_2 step) {
        step.run();
    }
}
