/*
 * Binds two layouts that share a ConstraintLayout root and a FrameLayout frame; no field records
 * which constructor built an instance. The other slots are widened to fit both layouts.
 * contentLayout is a ConstraintLayout or a LinearLayoutCompat, and imageView is a plain ImageView
 * or a LottieAnimationView, which is itself an ImageView.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.github.chrisbanes.photoview.PhotoView;

public final class PanelBinding implements ViewBinding {
  public final ConstraintLayout root;

  @NonNull
  public final ViewGroup contentLayout;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView imageView;

  /**
   * An ImageView from the first constructor and a RecyclerView from the second.
   */
  @NonNull
  public final View listView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * A PhotoView from the first constructor and a TextView from the second. footer follows the same
   * pattern: a plain View from the first and a TextView from the second.
   */
  @NonNull
  public final View detailView;

  @NonNull
  public final View footer;

  public PanelBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frame,
      @NonNull ImageView imageView, @NonNull ImageView listView, @NonNull PhotoView detailView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View footer) {
    this.root = rootLayout;
    this.contentLayout = contentLayout;
    this.frame = frame;
    this.imageView = imageView;
    this.listView = listView;
    this.detailView = detailView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footer = footer;
  }

  public PanelBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayoutCompat contentLayout, @NonNull FrameLayout frame,
      @NonNull LottieAnimationView imageView, @NonNull RecyclerView listView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView detailView,
      @NonNull TextView footer) {
    this.root = rootLayout;
    this.contentLayout = contentLayout;
    this.frame = frame;
    this.imageView = imageView;
    this.listView = listView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailView = detailView;
    this.footer = footer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
