package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the trailer material page (MelteFenBornActivity, bound in its createContentView):
 * titleText is the create button, backIcon the close icon (img_page_close), uploadIcon adds
 * materials, recyclerView the material grid, subtitleText the ordering reminder (tv_remind) and
 * topBar the top bar background (view_top_bar).
 */
public final class ActivityAiTrailerBornBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView titleText;
    public final ImageView uploadIcon;
    public final ImageView backIcon;
    public final RecyclerView recyclerView;
    public final TextView subtitleText;
    public final View topBar;

    public ActivityAiTrailerBornBinding(ConstraintLayout rootView, TextView titleText, ImageView uploadIcon,
            ImageView backIcon, RecyclerView recyclerView, TextView subtitleText, View topBar) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.uploadIcon = uploadIcon;
        this.backIcon = backIcon;
        this.recyclerView = recyclerView;
        this.subtitleText = subtitleText;
        this.topBar = topBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
