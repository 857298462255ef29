/*
 * Inflates the video-clip layout against a given parent and binds its two required children, a
 * CardView and a RecyclerView, tagging the result 1. The children are held as Object, so readers
 * cast them back. A missing child aborts with its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.R;

public final class VideoClipBinding implements ViewBinding {
  // Which of the layouts sharing this class the binding was created for.
  public final int bindingType;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final Object imgLine;

  @NonNull
  public final Object recyclerViewFrame;

  public VideoClipBinding(@NonNull ViewGroup rootView, @NonNull Object imgLine,
      @NonNull Object recyclerViewFrame, int bindingType) {
    this.bindingType = bindingType;
    this.rootView = rootView;
    this.imgLine = imgLine;
    this.recyclerViewFrame = recyclerViewFrame;
  }

  @NonNull
  public static VideoClipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent supplies the layout params for the root, but attachToRoot false leaves adding the
    // view to the parent up to the caller.
    View root = inflater.inflate(R.layout.layout_ai_box_video_clip_view, parent, false);
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw with id naming the
    // child that was null. For example, if img_line is absent, recycler_view_frame is never looked
    // up.
    missingId: {
      id = R.id.img_line;
      CardView imgLine = (CardView) views.ViewFinder.findChildViewById(id, root);
      if (imgLine == null) {
        break missingId;
      }

      id = R.id.recycler_view_frame;
      RecyclerView recyclerViewFrame = (RecyclerView) views.ViewFinder.findChildViewById(id, root);
      if (recyclerViewFrame == null) {
        break missingId;
      }

      return new VideoClipBinding((ConstraintLayout) root, imgLine, recyclerViewFrame, 1);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // The cast relies on rootView being a ConstraintLayout, as it is when built by inflate.
    return (ConstraintLayout) rootView;
  }

}
