/*
 * Wraps a card layout's root ConstraintLayout with three child views typed as plain View, so each
 * layout sharing this class can pass its own widget types. The caller supplies the layout tag.
 * Nothing here looks views up, so whoever constructs it must already have found every child.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
  // Which of the layouts sharing this class the binding was created for.
  public final int bindingType;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final View thirdView;

  public CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull View firstView,
      @NonNull View secondView, @NonNull View thirdView, int bindingType) {
    this.bindingType = bindingType;
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
