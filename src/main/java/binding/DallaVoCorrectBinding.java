/*
 * Groups the character correction page's views into one holder whose fields are all supplied by
 * the caller, so the class looks nothing up. The constructor only stores its eighteen arguments,
 * and getRoot returns the root the caller passed. The parameters share types in long runs, with
 * five ImageViews and then six TextViews in a row, so a caller that swaps two of them still
 * compiles and silently binds the wrong view.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the character correction page (activity_ai_person_correct), looked up by
 * DallaVoCorrectActivity.createContentView. imageLayout is the frame that holds the video and its
 * first frame inside cardView.
 */
public final class DallaVoCorrectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ConstraintLayout clSpecialEffects;
    @NonNull
    public final FrameLayout imageLayout;
    @NonNull
    public final ImageView imgFirstFrame;
    @NonNull
    public final ImageView imgPageClose;
    @NonNull
    public final ImageView imgPlay;
    @NonNull
    public final ImageView imgSpecialEffects1Bg;
    @NonNull
    public final ImageView imgSpecialEffects2Bg;
    @NonNull
    public final TextView tvBackRecord;
    @NonNull
    public final TextView tvClickBorn;
    @NonNull
    public final TextView tvCorrectRemind;
    @NonNull
    public final TextView tvRemind;
    @NonNull
    public final TextView tvRemindFace;
    @NonNull
    public final TextView tvRemindLimit;
    @NonNull
    public final VideoView videoView;
    @NonNull
    public final View viewBottomBg;
    @NonNull
    public final View viewTopBar;

    /**
     * NonNull here is only a static-analysis hint: a null argument is stored as it is and fails
     * later, at its first use.
     */
    public DallaVoCorrectBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
                                 @NonNull ConstraintLayout clSpecialEffects, @NonNull FrameLayout imageLayout,
                                 @NonNull ImageView imgFirstFrame, @NonNull ImageView imgPageClose,
                                 @NonNull ImageView imgPlay, @NonNull ImageView imgSpecialEffects1Bg,
                                 @NonNull ImageView imgSpecialEffects2Bg, @NonNull TextView tvBackRecord,
                                 @NonNull TextView tvClickBorn, @NonNull TextView tvCorrectRemind,
                                 @NonNull TextView tvRemind, @NonNull TextView tvRemindFace,
                                 @NonNull TextView tvRemindLimit, @NonNull VideoView videoView,
                                 @NonNull View viewBottomBg, @NonNull View viewTopBar) {
        // The assignments follow the parameter order exactly; keep the two in step when a view is
        // added to or removed from the layout.
        this.rootView = rootView;
        this.cardView = cardView;
        this.clSpecialEffects = clSpecialEffects;
        this.imageLayout = imageLayout;
        this.imgFirstFrame = imgFirstFrame;
        this.imgPageClose = imgPageClose;
        this.imgPlay = imgPlay;
        this.imgSpecialEffects1Bg = imgSpecialEffects1Bg;
        this.imgSpecialEffects2Bg = imgSpecialEffects2Bg;
        this.tvBackRecord = tvBackRecord;
        this.tvClickBorn = tvClickBorn;
        this.tvCorrectRemind = tvCorrectRemind;
        this.tvRemind = tvRemind;
        this.tvRemindFace = tvRemindFace;
        this.tvRemindLimit = tvRemindLimit;
        this.videoView = videoView;
        this.viewBottomBg = viewBottomBg;
        this.viewTopBar = viewTopBar;
    }

    /**
     * Returns the root passed in, which is expected to contain every other view here, though
     * nothing checks that.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
