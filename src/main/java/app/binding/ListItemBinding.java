/*
 * Pairs a root ViewGroup with two child slots typed Object, so any values may be stored, and
 * records the layout tag given by the caller. Nothing here checks what the children are, so
 * readers cast them according to bindingType.
 */
package app.binding;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
  // Which of the layouts sharing this class the binding was created for.
  public final int bindingType;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final Object firstView;

  @NonNull
  public final Object secondView;

  public ListItemBinding(@NonNull ViewGroup rootView, @NonNull Object firstView,
      @NonNull Object secondView, int bindingType) {
    this.bindingType = bindingType;
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }
}
