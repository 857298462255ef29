package androidx.appcompat.widget;

/**
 * A widget step the app posts to run later; ນ runs it.
 */
public interface u69b_2 {
    void ນ();
}
