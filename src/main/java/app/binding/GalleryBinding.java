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

import com.github.chrisbanes.photoview.PhotoView;

import u3982.ue99_2;

/**
 * Two layouts share this class, tagged 0 and 1, and the rl slots hold different container types in
 * each.
 */
public final class GalleryBinding implements ue99_2 {
  // Which of the layouts sharing this class the binding was created for.
  public final int bindingType;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView preloadView;

  @NonNull
  public final ViewGroup rl1;

  @NonNull
  public final ViewGroup rl2;

  @NonNull
  public final ViewGroup rl3;

  /**
   * Typed View, not ViewGroup, because type 0 stores a PhotoView here while type 1 stores a
   * RelativeLayout.
   */
  @NonNull
  public final View rl4;

  @NonNull
  public final ConstraintLayout centerContainer;

  @NonNull
  public final RecyclerView innerList;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemNum;

  /**
   * Type 0 layout: rl1 and rl2 are ConstraintLayouts and rl3 a FrameLayout. Argument order differs
   * from type 1.
   */
  public GalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout centerContainer, @NonNull ConstraintLayout rl1,
      @NonNull ConstraintLayout rl2, @NonNull FrameLayout rl3, @NonNull ImageView preloadView,
      @NonNull PhotoView rl4, @NonNull RecyclerView innerList, @NonNull TextView itemTitle,
      @NonNull TextView itemNum) {
    this.bindingType = 0;
    this.rootView = rootView;
    this.centerContainer = centerContainer;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.rl3 = rl3;
    this.preloadView = preloadView;
    this.rl4 = rl4;
    this.innerList = innerList;
    this.itemTitle = itemTitle;
    this.itemNum = itemNum;
  }

  /**
   * Type 1 layout: all four rl slots hold RelativeLayouts.
   */
  public GalleryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView preloadView,
      @NonNull RelativeLayout rl1, @NonNull RelativeLayout rl2, @NonNull RelativeLayout rl3,
      @NonNull RelativeLayout rl4, @NonNull ConstraintLayout centerContainer,
      @NonNull RecyclerView innerList, @NonNull TextView itemTitle, @NonNull TextView itemNum) {
    this.bindingType = 1;
    this.rootView = rootView;
    this.preloadView = preloadView;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.rl3 = rl3;
    this.rl4 = rl4;
    this.centerContainer = centerContainer;
    this.innerList = innerList;
    this.itemTitle = itemTitle;
    this.itemNum = itemNum;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
