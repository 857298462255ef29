/*
 * Binds three layouts without a type tag, so which constructor produced an instance can only be
 * inferred from the runtime classes of its fields. The first and third constructors use the
 * container RelativeLayout as the root. The second keeps a separate ConstraintLayout root and
 * stores an inner ConstraintLayout as container.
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

public final class MainContentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as container for the first and third constructors.
   */
  public final View root;

  @NonNull
  public final ViewGroup container;

  @NonNull
  public final ImageView imageView;

  /**
   * An ImageView, except in the third constructor, which passes a RelativeLayout.
   */
  @NonNull
  public final View frame;

  @NonNull
  public final View divider;

  @NonNull
  public final View headerView;

  /**
   * A RecyclerView in the first and third constructors and a PhotoView in the second.
   */
  @NonNull
  public final View listView;

  /**
   * Typed Object because the third constructor stores a TitleBarBinding here, which is a binding
   * rather than a View. The other two constructors pass a RecyclerView or a TextView.
   */
  @NonNull
  public final Object extra;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView infoText;

  public MainContentBinding(@NonNull RelativeLayout container, @NonNull ImageView imageView,
      @NonNull ImageView frame, @NonNull View divider, @NonNull RelativeLayout headerView,
      @NonNull RecyclerView listView, @NonNull RecyclerView extra,
      @NonNull ConstraintLayout innerLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView infoText) {
    this.root = container;
    this.container = container;
    this.imageView = imageView;
    this.frame = frame;
    this.divider = divider;
    this.headerView = headerView;
    this.listView = listView;
    this.extra = extra;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.infoText = infoText;
  }

  public MainContentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout container, @NonNull FrameLayout headerView,
      @NonNull ImageView imageView, @NonNull ImageView frame, @NonNull PhotoView listView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView infoText,
      @NonNull TextView extra, @NonNull View divider) {
    this.root = rootLayout;
    this.container = container;
    this.headerView = headerView;
    this.imageView = imageView;
    this.frame = frame;
    this.listView = listView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.infoText = infoText;
    this.extra = extra;
    this.divider = divider;
  }

  public MainContentBinding(@NonNull RelativeLayout container, @NonNull TextView titleText,
      @NonNull View divider, @NonNull TextView subtitleText, @NonNull View headerView,
      @NonNull ImageView imageView, @NonNull RelativeLayout frame,
      @NonNull RecyclerView listView, @NonNull TextView infoText,
      @NonNull ConstraintLayout innerLayout, @NonNull TitleBarBinding extra) {
    this.root = container;
    this.container = container;
    this.titleText = titleText;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.headerView = headerView;
    this.imageView = imageView;
    this.frame = frame;
    this.listView = listView;
    this.infoText = infoText;
    this.extra = extra;
  }

  /**
   * Declared to return View because root can be either a RelativeLayout or a ConstraintLayout.
   */
  @Override
  public View getRoot() {
    return root;
  }
}
