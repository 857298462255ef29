/*
 * Holds the music player screen's views, which the caller has already located and passes in one
 * constructor call; no lookup or inflation happens here. The fields are final, so a binding stays
 * tied to the view tree it was built from. getRoot returns the ConstraintLayout root that was
 * passed in.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tormetra.baselib.widgets.QuateTorBlurImageView;
import com.tormetra.libaimusic.widgets.AiMusicControlWidget;

/**
 * Views of activity_ai_music_play: the control widget, the blurred background, the close and
 * more buttons, the page indicator with its selected and unselected dots, the disc/lyrics pager
 * and the top spacer.
 */
public final class AiMusicPlayBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AiMusicControlWidget aiMusicControl;
    public final QuateTorBlurImageView imgBlurBg;
    public final ImageView imgPageClose;
    public final ImageView imgToolMore;
    public final LinearLayout linearIndicator;
    public final ViewPager2 viewPagerDiscWords;
    public final View viewTopBg;
    public final View viewVpSelected;
    public final View viewVpUnselected;

    public AiMusicPlayBinding(@NonNull ConstraintLayout rootView, @NonNull AiMusicControlWidget aiMusicControl,
                              @NonNull QuateTorBlurImageView imgBlurBg, @NonNull ImageView imgPageClose,
                              @NonNull ImageView imgToolMore, @NonNull LinearLayout linearIndicator,
                              @NonNull ViewPager2 viewPagerDiscWords, @NonNull View viewTopBg,
                              @NonNull View viewVpSelected, @NonNull View viewVpUnselected) {
        this.rootView = rootView;
        this.aiMusicControl = aiMusicControl;
        this.imgBlurBg = imgBlurBg;
        this.imgPageClose = imgPageClose;
        this.imgToolMore = imgToolMore;
        this.linearIndicator = linearIndicator;
        this.viewPagerDiscWords = viewPagerDiscWords;
        this.viewTopBg = viewTopBg;
        this.viewVpSelected = viewVpSelected;
        this.viewVpUnselected = viewVpUnselected;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
