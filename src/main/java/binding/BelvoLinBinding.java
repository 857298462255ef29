/*
 * Holds direct references to the views of one layout so callers reach them through final fields
 * instead of looking each one up by ID. The constructor takes every view as an argument and only
 * assigns fields. Nothing here inflates or searches a layout, so whoever builds the instance must
 * pass views from the same inflated tree. getRoot returns the ConstraintLayout passed as rootView,
 * which serves as the layout's top view under the ViewBinding contract.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.libgoodstrailer.widgets.AiBelvoLinTabLayout;
import com.tormetra.libgoodstrailer.widgets.AiBelvoLinUploadPicView;

import androidx.viewbinding.ViewBinding;

public final class BelvoLinBinding implements ViewBinding {
  public final ConstraintLayout root;

  @NonNull
  public final LottieAnimationView lottieScrollToRight;

  @NonNull
  public final QuateTorPrinterEditText aiContentPrinter;

  @NonNull
  public final QuateTorPrinterEditText aiIdeaPrinter;

  @NonNull
  public final ConstraintLayout containerFunc;

  @NonNull
  public final ConstraintLayout containerInput;

  @NonNull
  public final ConstraintLayout containerInputControl;

  @NonNull
  public final LinearLayoutCompat containerVoice;

  @NonNull
  public final QuateTorPointsView aiPoints;

  @NonNull
  public final RecyclerView recyclerViewVoice;

  @NonNull
  public final NestedScrollView nestedContentInput;

  @NonNull
  public final NestedScrollView nestedIdeaInput;

  @NonNull
  public final NestedScrollView nestedMain;

  @NonNull
  public final AiBelvoLinTabLayout tabContentLayout;

  @NonNull
  public final TextView tvNextBornClick;

  @NonNull
  public final TextView tvAiBornTag;

  @NonNull
  public final TextView tvInputLimit;

  @NonNull
  public final TextView tvBackIdeaInput;

  @NonNull
  public final TextView tvNextBornContent;

  @NonNull
  public final TextView tvClearInput;

  @NonNull
  public final AiBelvoLinUploadPicView aiUploadHuman;

  @NonNull
  public final AiBelvoLinUploadPicView aiUploadThing;

  @NonNull
  public final View viewTabDisableClick;

  /**
   * Parameters come in a different order from the field declarations. Many share a type (two
   * printer edit texts, three ConstraintLayouts, three NestedScrollViews, six TextViews, two
   * upload views), so a call that swaps two of the same type still compiles but wires the wrong
   * view to a field.
   */
  public BelvoLinBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuateTorPrinterEditText aiContentPrinter, @NonNull QuateTorPrinterEditText aiIdeaPrinter,
      @NonNull QuateTorPointsView aiPoints,
      @NonNull AiBelvoLinUploadPicView aiUploadHuman,
      @NonNull AiBelvoLinUploadPicView aiUploadThing,
      @NonNull ConstraintLayout containerFunc, @NonNull ConstraintLayout containerInput,
      @NonNull ConstraintLayout containerInputControl, @NonNull LinearLayoutCompat containerVoice,
      @NonNull LottieAnimationView lottieScrollToRight,
      @NonNull NestedScrollView nestedContentInput, @NonNull NestedScrollView nestedIdeaInput,
      @NonNull NestedScrollView nestedMain, @NonNull RecyclerView recyclerViewVoice,
      @NonNull AiBelvoLinTabLayout tabContentLayout,
      @NonNull TextView tvAiBornTag, @NonNull TextView tvBackIdeaInput,
      @NonNull TextView tvClearInput, @NonNull TextView tvInputLimit,
      @NonNull TextView tvNextBornClick, @NonNull TextView tvNextBornContent,
      @NonNull View viewTabDisableClick) {
    // Each field takes the parameter of the same name, except root, which takes rootView.
    this.root = rootView;
    this.lottieScrollToRight = lottieScrollToRight;
    this.aiContentPrinter = aiContentPrinter;
    this.aiIdeaPrinter = aiIdeaPrinter;
    this.containerFunc = containerFunc;
    this.containerInput = containerInput;
    this.containerInputControl = containerInputControl;
    this.containerVoice = containerVoice;
    this.aiPoints = aiPoints;
    this.recyclerViewVoice = recyclerViewVoice;
    this.nestedContentInput = nestedContentInput;
    this.nestedIdeaInput = nestedIdeaInput;
    this.nestedMain = nestedMain;
    this.tabContentLayout = tabContentLayout;
    this.tvNextBornClick = tvNextBornClick;
    this.tvAiBornTag = tvAiBornTag;
    this.tvInputLimit = tvInputLimit;
    this.tvBackIdeaInput = tvBackIdeaInput;
    this.tvNextBornContent = tvNextBornContent;
    this.tvClearInput = tvClearInput;
    this.aiUploadHuman = aiUploadHuman;
    this.aiUploadThing = aiUploadThing;
    this.viewTabDisableClick = viewTabDisableClick;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to ConstraintLayout, so callers need no cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
