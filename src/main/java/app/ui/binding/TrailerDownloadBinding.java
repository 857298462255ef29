package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.base.LayoutBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorDownloadFailedPageView;
import com.tormetra.baselib.widgets.QuateTorVideoSeekBar;
import com.tormetra.libaitrailer.widgets.QuateTorTrailerConvertProgressBar;

import holder.ToolbarLayoutHolder;

/**
 * Two constructors map different layouts onto these fields, and nothing records which one was
 * used. Check the runtime type of the View, FrameLayout and Object fields before casting.
 */
public final class TrailerDownloadBinding implements LayoutBinding {
    public final ConstraintLayout root;

    public final View aniRvVertical;

    /**
     * bottomSheetLayout gets an QuateTorDownloadFailedPageView or a CardView, both accepted as
     * FrameLayout.
     */
    public final FrameLayout bottomSheetLayout;

    public final ConstraintLayout clRoot;

    public final ConstraintLayout clTop;

    /**
     * colorPositive holds either a ConstraintLayout or a ToolbarLayoutHolder, so it is declared
     * Object and needs an instanceof check before use.
     */
    public final Object colorPositive;

    public final ImageView ivAvatar;

    public final ImageView ivAvatarBlur;

    public final ImageView ivEditor;

    /**
     * ivPlanBadge is a plain ImageView or a LottieAnimationView, depending on the constructor.
     */
    public final ImageView ivPlanBadge;

    public final LinearLayout layoutFailed;

    /**
     * llButton is a LinearLayout or a Group. llError and pb are a LinearLayout or TextView, and a
     * ProgressBar or TextView.
     */
    public final View llButton;

    public final View llError;

    public final View pb;

    public final TextView tvDesc;

    public final TextView tvPlanTitle;

    /**
     * videoPlayer is a VideoView or a ScrollView, and viewErrorDesc is any View or a RecyclerView.
     */
    public final View videoPlayer;

    public final View viewDivider;

    public final View viewErrorDesc;

    public TrailerDownloadBinding(ConstraintLayout rootView,
                                  QuateTorVideoSeekBar aniRvVertical,
                                  QuateTorDownloadFailedPageView bottomSheetLayout,
                                  ConstraintLayout clRoot,
                                  ConstraintLayout clTop,
                                  ConstraintLayout colorPositive,
                                  ImageView ivAvatar,
                                  ImageView ivAvatarBlur,
                                  ImageView ivEditor,
                                  ImageView ivPlanBadge,
                                  LinearLayout layoutFailed,
                                  LinearLayout llButton,
                                  LinearLayout llError,
                                  ProgressBar pb,
                                  TextView tvDesc,
                                  TextView tvPlanTitle,
                                  VideoView videoPlayer,
                                  View viewDivider,
                                  View viewErrorDesc) {
        this.root = rootView;
        this.aniRvVertical = aniRvVertical;
        this.bottomSheetLayout = bottomSheetLayout;
        this.clRoot = clRoot;
        this.clTop = clTop;
        this.colorPositive = colorPositive;
        this.ivAvatar = ivAvatar;
        this.ivAvatarBlur = ivAvatarBlur;
        this.ivEditor = ivEditor;
        this.ivPlanBadge = ivPlanBadge;
        this.layoutFailed = layoutFailed;
        this.llButton = llButton;
        this.llError = llError;
        this.pb = pb;
        this.tvDesc = tvDesc;
        this.tvPlanTitle = tvPlanTitle;
        this.videoPlayer = videoPlayer;
        this.viewDivider = viewDivider;
        this.viewErrorDesc = viewErrorDesc;
    }

    /**
     * Parameter order differs from the other constructor (clRoot comes before bottomSheetLayout,
     * and tvDesc sits mid-list), so callers must follow this signature exactly.
     */
    public TrailerDownloadBinding(ConstraintLayout rootView,
                                  QuateTorTrailerConvertProgressBar aniRvVertical,
                                  ConstraintLayout clRoot,
                                  CardView bottomSheetLayout,
                                  ConstraintLayout clTop,
                                  ImageView ivAvatar,
                                  ImageView ivAvatarBlur,
                                  ImageView ivEditor,
                                  ToolbarLayoutHolder colorPositive,
                                  LinearLayout layoutFailed,
                                  LottieAnimationView ivPlanBadge,
                                  Group llButton,
                                  TextView tvDesc,
                                  ScrollView videoPlayer,
                                  RecyclerView viewErrorDesc,
                                  TextView tvPlanTitle,
                                  TextView llError,
                                  TextView pb,
                                  View viewDivider) {
        this.root = rootView;
        this.aniRvVertical = aniRvVertical;
        this.clRoot = clRoot;
        this.bottomSheetLayout = bottomSheetLayout;
        this.clTop = clTop;
        this.ivAvatar = ivAvatar;
        this.ivAvatarBlur = ivAvatarBlur;
        this.ivEditor = ivEditor;
        this.colorPositive = colorPositive;
        this.layoutFailed = layoutFailed;
        this.ivPlanBadge = ivPlanBadge;
        this.llButton = llButton;
        this.tvDesc = tvDesc;
        this.videoPlayer = videoPlayer;
        this.viewErrorDesc = viewErrorDesc;
        this.tvPlanTitle = tvPlanTitle;
        this.llError = llError;
        this.pb = pb;
        this.viewDivider = viewDivider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
