/*
 * Immutable wrapper holding one Android Looper reference, set once at construction.
 */
package dispatch;

import android.os.Looper;

public final class LooperHolder {
    public final Looper looper;

    public LooperHolder(Looper looper) {
        this.looper = looper;
    }
}
