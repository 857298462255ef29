/*
 * Holds the root and nine child views of either of two layouts. Each constructor sets variant and
 * assigns every argument to the field of the same name, so no view is moved between slots. getRoot
 * returns rootLayout as passed.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Two layouts share this class, tagged 0 and 1, and the container slots (containerA-C, photoView) hold different types in
 * each.
 */
public final class GalleryBinding implements ViewBinding {
  // Which of the layouts sharing this class the binding was created for.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * An ImageView in both variants.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Typed ViewGroup, the common supertype of ConstraintLayout, FrameLayout and RelativeLayout, so
   * the containers of both variants fit here and in containerB and containerC.
   */
  @NonNull
  public final ViewGroup containerA;

  @NonNull
  public final ViewGroup containerB;

  @NonNull
  public final ViewGroup containerC;

  /**
   * Declared as View rather than PhotoView because variant 1 passes a RelativeLayout here. Check
   * that variant is 0 before casting it to PhotoView.
   */
  @NonNull
  public final View photoView;

  /**
   * A second ConstraintLayout. It is taken as the second argument in variant 0 but as the seventh
   * in variant 1.
   */
  @NonNull
  public final ConstraintLayout secondaryLayout;

  /**
   * A RecyclerView in both variants, just as titleText and subtitleText are TextViews in both.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Type 0 layout: containerA and containerB are ConstraintLayouts and containerC a FrameLayout. Argument order differs
   * from type 1.
   */
  public GalleryBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout secondaryLayout, @NonNull ConstraintLayout containerA,
      @NonNull ConstraintLayout containerB, @NonNull FrameLayout containerC, @NonNull ImageView imageView,
      @NonNull PhotoView photoView, @NonNull RecyclerView listView, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.variant = 0;
    this.rootLayout = rootLayout;
    this.secondaryLayout = secondaryLayout;
    this.containerA = containerA;
    this.containerB = containerB;
    this.containerC = containerC;
    this.imageView = imageView;
    this.photoView = photoView;
    this.listView = listView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Type 1 layout: containerA-C and photoView all hold RelativeLayouts.
   */
  public GalleryBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView imageView,
      @NonNull RelativeLayout containerA, @NonNull RelativeLayout containerB, @NonNull RelativeLayout containerC,
      @NonNull RelativeLayout photoView, @NonNull ConstraintLayout secondaryLayout,
      @NonNull RecyclerView listView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.variant = 1;
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.containerA = containerA;
    this.containerB = containerB;
    this.containerC = containerC;
    this.photoView = photoView;
    this.secondaryLayout = secondaryLayout;
    this.listView = listView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
