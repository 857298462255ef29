/*
 * Binds two layouts under one class, with bindingType set to 0 or 1 by the constructor used. Slots
 * shared by both layouts are typed to a common supertype, so a crop view and a horizontal scroll
 * view both fit frameView. Every field except bindingType is filled from constructor arguments,
 * and getRoot returns the root as given.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorClipCornerImageView;
import com.tormetra.baselib.widgets.QuateTorNoFlingHorScrollView;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class ImageCropBinding implements ViewBinding {
  // Which of the layouts sharing this class the binding was created for.
  public final int bindingType;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout in type 0 but an QuateTorClipCornerImageView in type 1, hence plain View.
   */
  @NonNull
  public final View contentView;

  /**
   * Both layouts pass a FrameLayout subclass here: a CropImageView in type 0 and an
   * QuateTorNoFlingHorScrollView in type 1.
   */
  @NonNull
  public final FrameLayout frameView;

  /**
   * An ImageView in type 0 and any View in type 1.
   */
  @NonNull
  public final View overlayImage;

  /**
   * A Space in type 0 and any View in type 1.
   */
  @NonNull
  public final View spaceView;

  @NonNull
  public final TextView titleText;

  /**
   * Type 0: the crop view goes to frameView and the ImageView to overlayImage.
   */
  public ImageCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull ConstraintLayout cropContainer,
      @NonNull CropImageView frameView, @NonNull ImageView overlayImage,
      @NonNull Space spaceView, @NonNull TextView titleText) {
    this.bindingType = 0;
    this.rootView = rootView;
    this.contentView = contentView;
    this.frameView = frameView;
    this.overlayImage = overlayImage;
    this.spaceView = spaceView;
    this.titleText = titleText;
  }

  /**
   * Type 1 takes its parameters in a different order from type 0, with titleText fifth and the two
   * plain Views last. A call written for one constructor's parameter types will therefore not
   * match the other.
   */
  public ImageCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuateTorClipCornerImageView contentView, @NonNull LinearLayout itemContainer,
      @NonNull QuateTorNoFlingHorScrollView frameView, @NonNull TextView titleText,
      @NonNull View overlayImage, @NonNull View spaceView) {
    this.bindingType = 1;
    this.rootView = rootView;
    this.contentView = contentView;
    this.frameView = frameView;
    this.titleText = titleText;
    this.overlayImage = overlayImage;
    this.spaceView = spaceView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
