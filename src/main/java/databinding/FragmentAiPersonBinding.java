/*
 * Holds the AI person fragment's views, supplied already located through one long constructor, and
 * adds alias fields that point to the same objects as the primary ones. An alias and its source
 * are one view, so a visibility change, listener or adapter set through either name is seen under
 * both. getRoot returns the outer ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

/**
 * Views of fragment_ai_person_make2 (DallaVoMakeFragment). The observers beside the fragment read
 * some views under a second name; those fields hold the same view objects.
 */
public final class FragmentAiPersonBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final QuateTorPointsView aiPoints;

    public final ConstraintLayout clOneselfVideo;

    public final ConstraintLayout clPrefabricated;

    public final ConstraintLayout containerBottom;

    public final ConstraintLayout containerCharacter;

    public final QuateTorPrinterEditText etInput;

    public final ImageView imgManageHistory;

    public final LottieAnimationView imgMixScrollToRight;

    public final LottieAnimationView imgSoundScrollToRight;

    public final LinearLayoutCompat llNoOneselfVideo;

    public final RecyclerView recyclerViewMine;

    public final RecyclerView recyclerViewPrefabricated;

    public final RecyclerView recyclerViewTimbre;

    public final LinearLayoutCompat rlNoNetwork;

    public final RecyclerView rvAiPrompt;

    public final ScrollView scrollView;

    public final TextView tvAddFigureImage;

    public final TextView tvAiCreatea;

    public final TextView tvClear;

    public final TextView tvClickBorn;

    public final TextView tvInputLimit;

    public final TextView tvManageHistory;

    public final TextView tvPrefabricatedPortrayal;

    public final TextView tvRecordPortrayal;

    public final TextView tvRetry;

    public final View viewBottomHolder;

    public final View viewDisableClick;

    public final View viewTopTab;

    // Points shown to VIP users; hidden with the history panel when no character is left.
    public final QuateTorPointsView vipTipView;

    public final QuateTorPointsView historyPanel;

    // Shown while there is no recorded character.
    public final LinearLayoutCompat emptyView;

    public final LinearLayoutCompat emptyLayout;

    // The recorded characters' list.
    public final ConstraintLayout contentView;

    public final ConstraintLayout contentLayout;

    // Carries the seeding background; hidden with bottomView while the keyboard is open.
    public final ConstraintLayout backgroundView;

    public final ConstraintLayout bgLayout;

    public final View bottomView;

    // The "scroll to the right" hint over the prefabricated figures.
    public final LottieAnimationView hintView;

    // Mode tabs: prefabricated figure, recorded figure.
    public final TextView btnPreFigure;

    public final TextView btnCustomFigure;

    public final RecyclerView rvPrePerson;

    public final RecyclerView rvPreSound;

    // Network error layout of the prefabricated figures, with tvRetry.
    public final LinearLayoutCompat preErrorLayout;

    /**
     * Takes only the twenty-nine primary views. The fifteen alias fields after them are filled
     * from those same parameters, so adding an alias needs no new argument.
     */
    public FragmentAiPersonBinding(ConstraintLayout rootView, QuateTorPointsView aiPoints,
            ConstraintLayout clOneselfVideo, ConstraintLayout clPrefabricated, ConstraintLayout containerBottom,
            ConstraintLayout containerCharacter, QuateTorPrinterEditText etInput, ImageView imgManageHistory,
            LottieAnimationView imgMixScrollToRight, LottieAnimationView imgSoundScrollToRight,
            LinearLayoutCompat llNoOneselfVideo, RecyclerView recyclerViewMine, RecyclerView recyclerViewPrefabricated,
            RecyclerView recyclerViewTimbre, LinearLayoutCompat rlNoNetwork, RecyclerView rvAiPrompt,
            ScrollView scrollView, TextView tvAddFigureImage, TextView tvAiCreatea, TextView tvClear,
            TextView tvClickBorn, TextView tvInputLimit, TextView tvManageHistory, TextView tvPrefabricatedPortrayal,
            TextView tvRecordPortrayal, TextView tvRetry, View viewBottomHolder, View viewDisableClick,
            View viewTopTab) {
        this.rootView = rootView;
        this.aiPoints = aiPoints;
        this.clOneselfVideo = clOneselfVideo;
        this.clPrefabricated = clPrefabricated;
        this.containerBottom = containerBottom;
        this.containerCharacter = containerCharacter;
        this.etInput = etInput;
        this.imgManageHistory = imgManageHistory;
        this.imgMixScrollToRight = imgMixScrollToRight;
        this.imgSoundScrollToRight = imgSoundScrollToRight;
        this.llNoOneselfVideo = llNoOneselfVideo;
        this.recyclerViewMine = recyclerViewMine;
        this.recyclerViewPrefabricated = recyclerViewPrefabricated;
        this.recyclerViewTimbre = recyclerViewTimbre;
        this.rlNoNetwork = rlNoNetwork;
        this.rvAiPrompt = rvAiPrompt;
        this.scrollView = scrollView;
        this.tvAddFigureImage = tvAddFigureImage;
        this.tvAiCreatea = tvAiCreatea;
        this.tvClear = tvClear;
        this.tvClickBorn = tvClickBorn;
        this.tvInputLimit = tvInputLimit;
        this.tvManageHistory = tvManageHistory;
        this.tvPrefabricatedPortrayal = tvPrefabricatedPortrayal;
        this.tvRecordPortrayal = tvRecordPortrayal;
        this.tvRetry = tvRetry;
        this.viewBottomHolder = viewBottomHolder;
        this.viewDisableClick = viewDisableClick;
        this.viewTopTab = viewTopTab;
        // vipTipView and historyPanel both name aiPoints, so hiding the panel through one name
        // also hides the VIP points under the other.
        this.vipTipView = aiPoints;
        this.historyPanel = aiPoints;
        // Both empty-state names resolve to llNoOneselfVideo, so toggling either one shows or
        // hides the same layout.
        this.emptyView = llNoOneselfVideo;
        this.emptyLayout = llNoOneselfVideo;
        // contentView and contentLayout are both clOneselfVideo. Code that switches between the
        // empty and content states must treat the two names as one view.
        this.contentView = clOneselfVideo;
        this.contentLayout = clOneselfVideo;
        // backgroundView and bgLayout are containerBottom, while bottomView below is the separate
        // viewBottomHolder. Hiding "both" while the keyboard is open therefore touches two
        // distinct views, not four.
        this.backgroundView = containerBottom;
        this.bgLayout = containerBottom;
        this.bottomView = viewBottomHolder;
        // Only imgMixScrollToRight gets an alias; imgSoundScrollToRight is reached only by its own
        // name.
        this.hintView = imgMixScrollToRight;
        // The tab aliases map onto the portrayal texts: btnPreFigure is tvPrefabricatedPortrayal,
        // and btnCustomFigure is tvRecordPortrayal.
        this.btnPreFigure = tvPrefabricatedPortrayal;
        this.btnCustomFigure = tvRecordPortrayal;
        // rvPrePerson and rvPreSound are recyclerViewPrefabricated and recyclerViewTimbre. Setting
        // an adapter through either name replaces the one set through the other.
        this.rvPrePerson = recyclerViewPrefabricated;
        this.rvPreSound = recyclerViewTimbre;
        // preErrorLayout and rlNoNetwork are one view, so showing the error layout through either
        // name also shows what it contains.
        this.preErrorLayout = rlNoNetwork;
    }

    /**
     * Returns rootView, which no alias field shares.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
