package layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the included empty-state layout: its root is shown when a list has nothing to show.
 */
public final class EmptyLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    public EmptyLayoutBinding(@NonNull LinearLayoutCompat root) {
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
