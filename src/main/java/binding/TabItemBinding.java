/*
 * Binds a tab item by finding its indicator image and its name text under the given root and
 * wrapping all three views in one object. bind looks the children up by resource ID in order and
 * stops at the first one it can't find, throwing with that ID's resource name. The root is cast to
 * LinearLayoutCompat without a check.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.tormetra.libgoodstrailer.R;

import views.ViewBinders;
import androidx.viewbinding.ViewBinding;

public final class TabItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imgIndicator;

  @NonNull
  public final TextView tvTabName;

  public TabItemBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView imgIndicator,
      @NonNull TextView tvTabName) {
    this.rootView = rootView;
    this.imgIndicator = imgIndicator;
    this.tvTabName = tvTabName;
  }

  @NonNull
  public static TabItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so after a break it names the missing view; if only
    // the image is found, the message names tv_tab_name.
    missingId: {
      id = R.id.img_indicator;
      ImageView imgIndicator = (ImageView) ViewBinders.findChildViewById(id, rootView);
      if (imgIndicator == null) {
        break missingId;
      }

      id = R.id.tv_tab_name;
      TextView tvTabName = (TextView) ViewBinders.findChildViewById(id, rootView);
      if (tvTabName == null) {
        break missingId;
      }

      return new TabItemBinding((LinearLayoutCompat) rootView, imgIndicator, tvTabName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
