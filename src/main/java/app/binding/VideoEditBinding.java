/*
 * Binds four layouts through one class. The first constructor takes the tag from the caller, and
 * the others fix it at 0, 4 and 3. Slots are typed View so each layout can route its own widgets
 * into them; for example, guideline holds a top bar view in types 0 and 4 but a ConstraintLayout
 * Guideline in type 3. inflate builds only type 3, checking each child in turn and throwing with
 * the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.github.chrisbanes.photoview.PhotoView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.baselib.widgets.QuateTorVideoView;
import com.tormetra.baselib.widgets.AiColorfulTextView;

import com.tormetra.deepvideoAIgenerator.R;
import views.ViewFinder;

public final class VideoEditBinding implements ViewBinding {
  // Which of the layouts sharing this class the binding was created for.
  public final int bindingType;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Any View from the first constructor, a ConstraintLayout content area in types 0 and 4, and the
   * video view widget in type 3.
   */
  @NonNull
  public final View videoView;

  /**
   * An ImageView from the first constructor, the top bar view in types 0 and 4, and a Guideline in
   * type 3.
   */
  @NonNull
  public final View guideline;

  /**
   * A FrameLayout in types 0 and 4 and a LottieAnimationView in type 3.
   */
  @NonNull
  public final View animationView;

  /**
   * The second FrameLayout in type 0, the subtitleText TextView in type 4, and the printer edit
   * text in type 3.
   */
  @NonNull
  public final View inputText;

  @NonNull
  public final TextView titleText;

  /**
   * A PhotoView in types 0 and 4 and the colorful text view in type 3.
   */
  @NonNull
  public final View colorfulText;

  /**
   * Takes any View in most slots but requires an ImageView for guideline, and leaves bindingType
   * to the caller.
   */
  public VideoEditBinding(@NonNull ConstraintLayout rootView, @NonNull View videoView,
      @NonNull ImageView guideline, @NonNull View animationView, @NonNull View inputText,
      @NonNull TextView titleText, @NonNull View colorfulText, int bindingType) {
    this.bindingType = bindingType;
    this.rootView = rootView;
    this.videoView = videoView;
    this.guideline = guideline;
    this.animationView = animationView;
    this.inputText = inputText;
    this.titleText = titleText;
    this.colorfulText = colorfulText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public VideoEditBinding(@NonNull ConstraintLayout rootView, @NonNull QuateTorTopBarView topBar,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout firstFrame,
      @NonNull FrameLayout secondFrame, @NonNull PhotoView photoView,
      @NonNull TextView titleText) {
    // Type 0: topBar goes into guideline and contentLayout into videoView, so the field names do
    // not match the argument names.
    this.bindingType = 0;
    this.rootView = rootView;
    this.guideline = topBar;
    this.videoView = contentLayout;
    this.animationView = firstFrame;
    this.inputText = secondFrame;
    this.colorfulText = photoView;
    this.titleText = titleText;
  }

  public VideoEditBinding(@NonNull ConstraintLayout rootView, @NonNull QuateTorTopBarView topBar,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frameLayout,
      @NonNull PhotoView photoView, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    // Type 4 follows type 0's routing with a single FrameLayout and stores subtitleText in
    // inputText.
    this.bindingType = 4;
    this.rootView = rootView;
    this.guideline = topBar;
    this.videoView = contentLayout;
    this.animationView = frameLayout;
    this.colorfulText = photoView;
    this.titleText = titleText;
    this.inputText = subtitleText;
  }

  /**
   * Type 3 layout: titleText holds an QuateTorPrinterEditText, which fits the TextView field only
   * because that widget is a TextView.
   */
  public VideoEditBinding(@NonNull ConstraintLayout rootView, @NonNull QuateTorVideoView videoView,
      @NonNull Guideline guideline, @NonNull LottieAnimationView animationView,
      @NonNull QuateTorPrinterEditText inputText, @NonNull AiColorfulTextView colorfulText,
      @NonNull QuateTorPrinterEditText titleText) {
    this.bindingType = 3;
    this.rootView = rootView;
    this.videoView = videoView;
    this.guideline = guideline;
    this.animationView = animationView;
    this.inputText = inputText;
    this.colorfulText = colorfulText;
    this.titleText = titleText;
  }

  /**
   * The type 3 layout of the first guide page (activity_guide_v2, GuideActivityV2). A missing view
   * fails with its id name.
   */
  public static VideoEditBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root comes back detached.
    View rootView = inflater.inflate(R.layout.activity_guide_v2, null, false);
    int id;
    // Each step assigns id before its lookup, so the throw below names the child whose lookup
    // returned null. For example, if input_text is absent, the first three lookups pass and
    // colorful_text is never searched.
    missingId:
    {
      id = R.id.video_view;
      QuateTorVideoView videoView = ViewFinder.findChildViewById(id, rootView);
      if (videoView == null) break missingId;
      id = R.id.guideline;
      Guideline guideline = ViewFinder.findChildViewById(id, rootView);
      if (guideline == null) break missingId;
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewFinder.findChildViewById(id, rootView);
      if (animationView == null) break missingId;
      id = R.id.input_text;
      QuateTorPrinterEditText inputText = ViewFinder.findChildViewById(id, rootView);
      if (inputText == null) break missingId;
      id = R.id.colorful_text;
      AiColorfulTextView colorfulText = ViewFinder.findChildViewById(id, rootView);
      if (colorfulText == null) break missingId;
      id = R.id.title_text;
      QuateTorPrinterEditText titleText = ViewFinder.findChildViewById(id, rootView);
      if (titleText == null) break missingId;
      // Argument order matches the type 3 constructor. The root cast requires the root of
      // activity_guide_v2 to be a ConstraintLayout.
      return new VideoEditBinding((ConstraintLayout) rootView, videoView, guideline, animationView, inputText,
          colorfulText, titleText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
