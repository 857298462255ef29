package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorBornClickView;
import com.tormetra.baselib.widgets.QuateTorContentSeekBar;
import com.tormetra.baselib.widgets.QuateTorSmearImageView;

/**
 * Views of the smear page (activity_ai_pic_smear): the redraw button, the brush-size bar, the
 * smear canvas in its card, the hold-to-compare image (coverImage) over the original preview
 * (iconImage), the close button (avatarImage), the tips button (badgeImage) and the eraser text
 * (titleView).
 */
public final class ActivityAiPicSmearBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorBornClickView bornClickView;
    public final QuateTorContentSeekBar contentSeekBar;
    public final QuateTorSmearImageView smearView;
    public final CardView cardView;
    public final ImageView coverImage;
    public final ImageView iconImage;
    public final ImageView avatarImage;
    public final ImageView badgeImage;
    public final TextView titleView;

    public ActivityAiPicSmearBinding(ConstraintLayout rootView, QuateTorBornClickView bornClickView,
                                     QuateTorContentSeekBar contentSeekBar, QuateTorSmearImageView smearView,
                                     CardView cardView, ImageView coverImage, ImageView iconImage,
                                     ImageView avatarImage, ImageView badgeImage, TextView titleView) {
        this.rootView = rootView;
        this.bornClickView = bornClickView;
        this.contentSeekBar = contentSeekBar;
        this.smearView = smearView;
        this.cardView = cardView;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.titleView = titleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
