/*
 * Binds three layouts through one class. The first constructor takes the tag from the caller, and
 * the other two fix it at 2 and 0. rootView is a ViewGroup because type 2's root is a
 * NestedScrollView, while the others use a ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ScrollContentBinding implements ViewBinding {
  // Which of the layouts sharing this class the binding was created for.
  public final int bindingType;

  @NonNull
  public final ViewGroup rootView;

  /**
   * An ImageView from the tag-taking constructor, a NestedScrollView in type 2, and a FrameLayout
   * in type 0.
   */
  @NonNull
  public final View headerView;

  /**
   * Any View from the tag-taking constructor, a TextView in type 2 and a LinearLayoutCompat in
   * type 0. bodyView takes the same types in each case.
   */
  @NonNull
  public final View footerView;

  @NonNull
  public final View bodyView;

  @NonNull
  public final TextView titleText;

  /**
   * The caller picks bindingType, and nothing here stops it from reusing 0 or 2, which the other
   * constructors also set.
   */
  public ScrollContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView headerView,
      @NonNull View footerView, @NonNull TextView titleText, @NonNull View bodyView,
      int bindingType) {
    this.bindingType = bindingType;
    this.rootView = rootView;
    this.headerView = headerView;
    this.footerView = footerView;
    this.titleText = titleText;
    this.bodyView = bodyView;
  }

  /**
   * The root of whichever layout the binding was made for: a ConstraintLayout, or for type 2 a
   * NestedScrollView.
   */
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  public ScrollContentBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView headerView, @NonNull TextView titleText,
      @NonNull TextView footerView, @NonNull TextView bodyView) {
    this.bindingType = 2;
    this.rootView = rootView;
    this.headerView = headerView;
    this.titleText = titleText;
    this.footerView = footerView;
    this.bodyView = bodyView;
  }

  public ScrollContentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout headerView,
      @NonNull LinearLayoutCompat footerView, @NonNull LinearLayoutCompat bodyView,
      @NonNull TextView titleText) {
    this.bindingType = 0;
    this.rootView = rootView;
    this.headerView = headerView;
    this.footerView = footerView;
    this.bodyView = bodyView;
    this.titleText = titleText;
  }

}
