/*
 * Keeps final references to the views of a layout that includes a top bar, set once by the
 * constructor and exposed as public fields. No view lookup or inflation happens here, so the
 * instance is only as correct as the views the caller passes in. getRoot hands back the
 * ConstraintLayout given as rootView.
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
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.libgoodstrailer.widgets.AiBelvoLinTabLayout;
import com.tormetra.libgoodstrailer.widgets.AiBelvoLinUploadPicView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the same view set as BelvoLinBinding plus a top bar view. All fields are final and
 * marked non-null, so callers can use them without lookups or null checks.
 */
public final class TopBarBinding implements ViewBinding {
  public final ConstraintLayout root;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final QuateTorPrinterEditText editTextFirst;

  @NonNull
  public final QuateTorPrinterEditText editTextSecond;

  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final ConstraintLayout layoutSecond;

  @NonNull
  public final ConstraintLayout layoutThird;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final QuateTorPointsView pointsView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollViewFirst;

  @NonNull
  public final NestedScrollView scrollViewSecond;

  @NonNull
  public final NestedScrollView scrollViewThird;

  @NonNull
  public final AiBelvoLinTabLayout tabLayout;

  @NonNull
  public final TextView textViewFifth;

  @NonNull
  public final TextView textViewFirst;

  @NonNull
  public final TextView textViewFourth;

  @NonNull
  public final TextView textViewSecond;

  @NonNull
  public final TextView textViewSixth;

  @NonNull
  public final TextView textViewThird;

  @NonNull
  public final QuateTorTopBarView topBarView;

  @NonNull
  public final AiBelvoLinUploadPicView uploadPicFirst;

  @NonNull
  public final AiBelvoLinUploadPicView uploadPicSecond;

  @NonNull
  public final View view;

  /**
   * Arguments are matched by position, and their order differs from the field list: rootView, the
   * two edit texts, pointsView, topBarView, the two upload views, the three layouts, linearLayout,
   * animationView, the three scroll views, recyclerView, tabLayout, textViewFirst through
   * textViewSixth, then view. Many parameters share a type, so a call that swaps scrollViewFirst
   * and scrollViewSecond still compiles and binds each field to the other view.
   */
  public TopBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuateTorPrinterEditText editTextFirst, @NonNull QuateTorPrinterEditText editTextSecond,
      @NonNull QuateTorPointsView pointsView, @NonNull QuateTorTopBarView topBarView,
      @NonNull AiBelvoLinUploadPicView uploadPicFirst,
      @NonNull AiBelvoLinUploadPicView uploadPicSecond,
      @NonNull ConstraintLayout layoutFirst, @NonNull ConstraintLayout layoutSecond,
      @NonNull ConstraintLayout layoutThird, @NonNull LinearLayoutCompat linearLayout,
      @NonNull LottieAnimationView animationView,
      @NonNull NestedScrollView scrollViewFirst, @NonNull NestedScrollView scrollViewSecond,
      @NonNull NestedScrollView scrollViewThird, @NonNull RecyclerView recyclerView,
      @NonNull AiBelvoLinTabLayout tabLayout,
      @NonNull TextView textViewFirst, @NonNull TextView textViewSecond,
      @NonNull TextView textViewThird, @NonNull TextView textViewFourth,
      @NonNull TextView textViewFifth, @NonNull TextView textViewSixth,
      @NonNull View view) {
    // Every assignment copies the parameter of the same name except root, which takes rootView.
    // The text views are assigned in a different order from their parameters, which has no effect
    // because each goes to its own field.
    this.root = rootView;
    this.animationView = animationView;
    this.editTextFirst = editTextFirst;
    this.editTextSecond = editTextSecond;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.linearLayout = linearLayout;
    this.pointsView = pointsView;
    this.recyclerView = recyclerView;
    this.scrollViewFirst = scrollViewFirst;
    this.scrollViewSecond = scrollViewSecond;
    this.scrollViewThird = scrollViewThird;
    this.tabLayout = tabLayout;
    this.textViewFifth = textViewFifth;
    this.textViewFirst = textViewFirst;
    this.textViewFourth = textViewFourth;
    this.textViewSecond = textViewSecond;
    this.textViewSixth = textViewSixth;
    this.textViewThird = textViewThird;
    // topBarView is the one view this binding has beyond BelvoLinBinding.
    this.topBarView = topBarView;
    this.uploadPicFirst = uploadPicFirst;
    this.uploadPicSecond = uploadPicSecond;
    this.view = view;
  }

  /**
   * A covariant override of ViewBinding.getRoot that returns ConstraintLayout rather than View.
   */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
