/*
 * Binds four form-like layouts, told apart by bindingType. The first constructor takes the tag
 * from the caller, and the other three fix it at 2, 3 and 4. Slots are widened to View, ViewGroup
 * or, for codeInput, Object, so that a Button, a FrameLayout or a RecyclerView can all share the
 * getCode field.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FormBinding implements ViewBinding {
  // Which of the layouts sharing this class the binding was created for.
  public final int bindingType;

  /**
   * A LinearLayoutCompat for the type 2 constructor and a ConstraintLayout for every other
   * constructor.
   */
  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View getCode;

  @NonNull
  public final View phoneInput;

  /**
   * Typed Object so the first constructor can accept any value here. The fixed-tag constructors
   * pass an EditText (type 2), a View (type 3) or a TextView (type 4).
   */
  @NonNull
  public final Object codeInput;

  @NonNull
  public final View passwordInput;

  @NonNull
  public final View imageView;

  public FormBinding(@NonNull ConstraintLayout rootView, @NonNull View getCode,
      @NonNull View imageView, @NonNull View phoneInput, @NonNull Object codeInput,
      @NonNull View passwordInput, int bindingType) {
    this.bindingType = bindingType;
    this.rootView = rootView;
    this.getCode = getCode;
    this.imageView = imageView;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.passwordInput = passwordInput;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return (ConstraintLayout) rootView;
  }

  /**
   * Type 2: three EditTexts fill the phone, code and password slots, and getCode holds a Button.
   */
  public FormBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button getCode,
      @NonNull EditText phoneInput, @NonNull EditText codeInput, @NonNull EditText passwordInput,
      @NonNull ImageView imageView) {
    this.bindingType = 2;
    this.rootView = rootView;
    this.getCode = getCode;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.passwordInput = passwordInput;
    this.imageView = imageView;
  }

  /**
   * Type 3: getCode holds a FrameLayout, phoneInput an ImageView and passwordInput a TextView.
   */
  public FormBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout getCode,
      @NonNull ImageView imageView, @NonNull ImageView phoneInput,
      @NonNull TextView passwordInput, @NonNull View codeInput) {
    this.bindingType = 3;
    this.rootView = rootView;
    this.getCode = getCode;
    this.imageView = imageView;
    this.phoneInput = phoneInput;
    this.passwordInput = passwordInput;
    this.codeInput = codeInput;
  }

  /**
   * Type 4: getCode and phoneInput both hold RecyclerViews, and the two text slots hold TextViews.
   */
  public FormBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull RecyclerView getCode, @NonNull RecyclerView phoneInput,
      @NonNull TextView passwordInput, @NonNull TextView codeInput) {
    this.bindingType = 4;
    this.rootView = rootView;
    this.imageView = imageView;
    this.getCode = getCode;
    this.phoneInput = phoneInput;
    this.passwordInput = passwordInput;
    this.codeInput = codeInput;
  }

}
