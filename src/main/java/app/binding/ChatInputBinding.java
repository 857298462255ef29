/*
 * Binds two input-row layouts that share one class. Each constructor stamps a fixed layout tag and
 * stores the root. Only the root and the tag end up in fields, and getRoot returns the root as it
 * was given.
 */
package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorPicChatVoiceButton;

public final class ChatInputBinding implements ViewBinding {
  // Which of the layouts sharing this class the binding was created for.
  public final int bindingType;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Type 1: an ImageView with title and subtitle TextViews.
   */
  public ChatInputBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.bindingType = 1;
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Type 0: the voice button widget, the message EditText and the camera ImageView of a chat input
   * bar.
   */
  public ChatInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuateTorPicChatVoiceButton voiceView, @NonNull EditText editMessage,
      @NonNull ImageView imgCamera) {
    this.bindingType = 0;
    this.rootView = rootView;
  }

}
