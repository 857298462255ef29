package app.base;

import androidx.viewbinding.ViewBinding;

/**
 * A layout's view binding (androidx ViewBinding) under the name these binding classes implement.
 */
public interface LayoutBinding extends ViewBinding {
}
