/*
 * Groups the views of a layout that combines a video view, two clip views, an effect progress bar,
 * two checkboxes, two text inputs, three ConstraintLayout Groups and a set of icons and labels.
 * The constructor assigns its thirty-three view arguments to fields in parameter order under new
 * names. getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorVideoClipView;
import com.tormetra.baselib.widgets.QuateTorVideoLoadClipView;
import com.tormetra.baselib.widgets.QuateTorVideoView;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorEffectProgressBar;

import androidx.viewbinding.ViewBinding;

public final class VideoClipBinding implements ViewBinding {
    public final ConstraintLayout root;


    @NonNull
    public final QuateTorEffectProgressBar effectProgress;

    @NonNull
    public final QuateTorVideoClipView clipView;

    @NonNull
    public final QuateTorVideoLoadClipView loadClipView;

    @NonNull
    public final QuateTorVideoView videoView;

    @NonNull
    public final LinearLayout controlRow;

    @NonNull
    public final CheckBox checkBox1;

    @NonNull
    public final CheckBox checkBox2;

    @NonNull
    public final ConstraintLayout topLayout;

    /**
     * topLayout, middleLayout and bottomLayout are filled from clTopContent, clValidityLayout and
     * itemCdkLayout.
     */
    @NonNull
    public final ConstraintLayout middleLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final EditText nameEdit;

    @NonNull
    public final EditText descEdit;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so toggling
     * groupA, groupB or groupC shows or hides several views at once.
     */
    @NonNull
    public final Group groupA;

    @NonNull
    public final Group groupB;

    @NonNull
    public final Group groupC;

    /**
     * iconA to iconG take the seven ImageView arguments in order, from ivBottomIcon to ivCopyCard.
     */
    @NonNull
    public final ImageView iconA;

    @NonNull
    public final ImageView iconB;

    @NonNull
    public final ImageView iconC;

    @NonNull
    public final ImageView iconD;

    @NonNull
    public final ImageView iconE;

    @NonNull
    public final ImageView iconF;

    @NonNull
    public final ImageView iconG;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    /**
     * The seven TextView fields also follow argument order, from tvCardId in titleText through to
     * tvCompleted in actionText.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView actionText;

    /**
     * dividerView, footerView and shadowView come from divide, line and shadow, the three plain
     * View arguments at the end.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final View footerView;

    @NonNull
    public final View shadowView;

    /**
     * Field names do not follow parameter names. For example, ivIfSuccessState becomes
     * effectProgress, and ivEditCardAmount, a LottieAnimationView, becomes loadingAnimation.
     * Arguments of the same type can be swapped in a call without a compile error, which swaps
     * their fields.
     */
    public VideoClipBinding(@NonNull ConstraintLayout rootView, @NonNull QuateTorEffectProgressBar ivIfSuccessState, @NonNull QuateTorVideoClipView ivNoticeIcon, @NonNull QuateTorVideoLoadClipView ivSuccessState, @NonNull QuateTorVideoView ivTitleEditIcon, @NonNull LinearLayout llChangeItemLayout, @NonNull CheckBox cbChangeEndPeriod, @NonNull CheckBox cbChangeRegion, @NonNull ConstraintLayout clTopContent, @NonNull ConstraintLayout clValidityLayout, @NonNull ConstraintLayout itemCdkLayout, @NonNull EditText etvInputName, @NonNull EditText etvInputRemark, @NonNull Group groupA, @NonNull Group groupB, @NonNull Group groupC, @NonNull ImageView ivBottomIcon, @NonNull ImageView ivCheckedStatus, @NonNull ImageView ivChoose, @NonNull ImageView ivChooseType, @NonNull ImageView ivClickRight, @NonNull ImageView ivCloseChat, @NonNull ImageView ivCopyCard, @NonNull LottieAnimationView ivEditCardAmount, @NonNull TextView tvCardId, @NonNull TextView tvCardInfo, @NonNull TextView tvCardName, @NonNull TextView tvCardStatus, @NonNull TextView tvCardValidityDay, @NonNull TextView tvCardValidityPeriod, @NonNull TextView tvCompleted, @NonNull View divide, @NonNull View line, @NonNull View shadow) {
        this.root = rootView;
        // The four custom video and progress views each have a distinct type, so the compiler
        // rejects misplacing them, unlike the repeated ImageView and TextView arguments.
        this.effectProgress = ivIfSuccessState;
        this.clipView = ivNoticeIcon;
        this.loadClipView = ivSuccessState;
        this.videoView = ivTitleEditIcon;
        this.controlRow = llChangeItemLayout;
        this.checkBox1 = cbChangeEndPeriod;
        this.checkBox2 = cbChangeRegion;
        this.topLayout = clTopContent;
        this.middleLayout = clValidityLayout;
        this.bottomLayout = itemCdkLayout;
        this.nameEdit = etvInputName;
        this.descEdit = etvInputRemark;
        this.groupA = groupA;
        this.groupB = groupB;
        this.groupC = groupC;
        this.iconA = ivBottomIcon;
        this.iconB = ivCheckedStatus;
        this.iconC = ivChoose;
        this.iconD = ivChooseType;
        this.iconE = ivClickRight;
        this.iconF = ivCloseChat;
        this.iconG = ivCopyCard;
        this.loadingAnimation = ivEditCardAmount;
        this.titleText = tvCardId;
        this.subtitleText = tvCardInfo;
        this.labelText = tvCardName;
        this.valueText = tvCardStatus;
        this.hintText = tvCardValidityDay;
        this.statusText = tvCardValidityPeriod;
        this.actionText = tvCompleted;
        this.dividerView = divide;
        this.footerView = line;
        this.shadowView = shadow;
    }

    /**
     * Returns the same ConstraintLayout that was passed as rootView.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
