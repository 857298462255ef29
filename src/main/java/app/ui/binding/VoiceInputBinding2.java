/*
 * Binds a RelativeLayout screen with a voice button, an input field, a Lottie animation, a nested
 * scroll area, four row layouts, two RecyclerViews, nine TextViews and a nested TitleBarBinding.
 * The constructor stores each argument in a field under a different name, and getRoot returns the
 * RelativeLayout root.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorVoiceButton;

import androidx.viewbinding.ViewBinding;
import app.binding.TitleBarBinding;

public final class VoiceInputBinding2 implements ViewBinding {
    public final RelativeLayout root;


    @NonNull
    public final QuateTorVoiceButton voiceButton;

    @NonNull
    public final EditText inputEdit;

    /**
     * The four ImageViews map in argument order: ivPic to micIcon, ivSend to sendIcon,
     * ivUCreateToolBar to clearIcon and ivUpload to backIcon.
     */
    @NonNull
    public final ImageView micIcon;

    @NonNull
    public final ImageView sendIcon;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final LottieAnimationView waveAnimation;

    @NonNull
    public final NestedScrollView scrollContainer;

    /**
     * rowLayout1 to rowLayout4 are rl1 to rl4 in the same order.
     */
    @NonNull
    public final RelativeLayout rowLayout1;

    @NonNull
    public final RelativeLayout rowLayout2;

    @NonNull
    public final RelativeLayout rowLayout3;

    @NonNull
    public final RelativeLayout rowLayout4;

    /**
     * A binding object, not a view; it is stored exactly as passed in titleBar.
     */
    @NonNull
    public final TitleBarBinding innerBinding;

    /**
     * historyList comes from titleVList and resultList from tvChats.
     */
    @NonNull
    public final RecyclerView historyList;

    @NonNull
    public final RecyclerView resultList;

    /**
     * The nine TextView fields follow argument order, with names that do not match: tvChooseTitle
     * becomes hintText, tvHint becomes errorText and tvTitle becomes actionText.
     */
    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView footerText;

    public VoiceInputBinding2(@NonNull RelativeLayout rootView, @NonNull QuateTorVoiceButton btnStart, @NonNull EditText edtInput, @NonNull ImageView ivPic, @NonNull ImageView ivSend, @NonNull ImageView ivUCreateToolBar, @NonNull ImageView ivUpload, @NonNull LottieAnimationView lavGuideAnim, @NonNull NestedScrollView nestSvCenter, @NonNull RelativeLayout rl1, @NonNull RelativeLayout rl2, @NonNull RelativeLayout rl3, @NonNull RelativeLayout rl4, TitleBarBinding titleBar, @NonNull RecyclerView titleVList, @NonNull RecyclerView tvChats, @NonNull TextView tvChooseTitle, @NonNull TextView tvChoose, @NonNull TextView tvDownloading, @NonNull TextView tvSee, @NonNull TextView tvDownload, @NonNull TextView tvHint, @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvFooter) {
        this.root = rootView;
        this.voiceButton = btnStart;
        this.inputEdit = edtInput;
        this.micIcon = ivPic;
        this.sendIcon = ivSend;
        this.clearIcon = ivUCreateToolBar;
        this.backIcon = ivUpload;
        this.waveAnimation = lavGuideAnim;
        this.scrollContainer = nestSvCenter;
        this.rowLayout1 = rl1;
        this.rowLayout2 = rl2;
        this.rowLayout3 = rl3;
        this.rowLayout4 = rl4;
        this.innerBinding = titleBar;
        this.historyList = titleVList;
        this.resultList = tvChats;
        this.hintText = tvChooseTitle;
        this.titleText = tvChoose;
        this.tipText = tvDownloading;
        this.labelText = tvSee;
        this.countText = tvDownload;
        this.errorText = tvHint;
        this.statusText = tvTime;
        this.actionText = tvTitle;
        this.footerText = tvFooter;
    }

    /**
     * Covariant override that returns the RelativeLayout root instead of View.
     */
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
