package u3982;

import androidx.viewbinding.ViewBinding;

/**
 * A layout's view binding (androidx ViewBinding) under the name these binding classes implement.
 */
public interface ue99_2 extends ViewBinding {
}
