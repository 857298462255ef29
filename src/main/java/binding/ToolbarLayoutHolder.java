package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

/**
 * Views of a test page with two buttons on top, two lists below them and a text. variant tells
 * which layout the holder was made from.
 */
public final class ToolbarLayoutHolder implements ViewBinding {
  public final LinearLayoutCompat root;

  @NonNull
  public final Button rightButtonOne;

  @NonNull
  public final Button backButton;

  @NonNull
  public final LinearLayout rightButtonTwo;

  @NonNull
  public final LinearLayout rightButtonThree;

  @NonNull
  public final TextView titleText;

  public final int variant;

  public ToolbarLayoutHolder(@NonNull LinearLayoutCompat root, @NonNull Button rightButtonOne, @NonNull Button backButton,
                             @NonNull LinearLayout rightButtonTwo, @NonNull LinearLayout rightButtonThree,
                             @NonNull TextView titleText, int variant) {
    this.root = root;
    this.rightButtonOne = rightButtonOne;
    this.backButton = backButton;
    this.rightButtonTwo = rightButtonTwo;
    this.rightButtonThree = rightButtonThree;
    this.titleText = titleText;
    this.variant = variant;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
