/*
 * Binds an already inflated view by confirming it holds the linear_empty_state child, then wraps
 * the root as type 0. A missing child throws a NullPointerException carrying that child's resource
 * name.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.R;

public final class EmptyStateBinding implements ViewBinding {
  // Which of the layouts sharing this class the binding was created for.
  public final int bindingType;

  @NonNull
  public final ConstraintLayout rootView;

  public EmptyStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull View linearEmptyState, int bindingType) {
    this.bindingType = bindingType;
    this.rootView = rootView;
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {

    int id;
    // Breaking out of this labeled block skips the return and reaches the throw with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.linear_empty_state;
      final LinearLayout linearEmptyState = (LinearLayout) views.ViewFinder.findChildViewById(id, rootView);
      if (linearEmptyState == null) {
        break missingId;
      }

      // The root is cast here, so the view handed to bind must be a ConstraintLayout or a
      // ClassCastException results.
      return new EmptyStateBinding((ConstraintLayout) rootView, linearEmptyState, 0);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
