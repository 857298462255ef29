/*
 * Holds the views of activity_ai_wish_happy_make under role names. The constructor takes each view
 * under a parameter named after its id and stores it under the field name, with no lookups or
 * checks. The class does not implement ViewBinding and has no getRoot, so the top view is reached
 * only through the root field.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorAudioPlayView;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixTabLayout;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixUploadPicView;

/**
 * Views of activity_ai_wish_happy_make (AiCalsaRixMakeActivity), named by their role in the page:
 * rootLayout is container_input (the transition root), layoutContent container_func (the function
 * box that shrinks while the input is open), layoutMakeContainer container_input_control (the
 * bottom input), btnStart and tvNextStep tv_next_born_click (the start button and its label).
 */
public final class ActivityAiWishHappyMakeBinding {
    public final ConstraintLayout root;
    public final QuateTorAudioPlayView audioPlayView;
    public final QuateTorPrinterEditText contentPrinter;
    public final QuateTorPrinterEditText ideaPrinter;
    public final QuateTorPointsView points;
    public final QuateTorTopBarView topBar;
    public final AiCalsaRixUploadPicView uploadPicView;
    public final ConstraintLayout bgmSelect;
    public final ConstraintLayout layoutContent;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout layoutMakeContainer;
    public final LinearLayoutCompat voiceContainer;
    public final LottieAnimationView lottieScroll;
    public final NestedScrollView nestedContentInput;
    public final NestedScrollView nestedIdeaInput;
    public final NestedScrollView nestedMain;
    public final RecyclerView recyclerVoice;
    public final AiCalsaRixTabLayout tabLayout;
    public final TextView tvAddBgmTag;
    public final TextView tvAiBornTag;
    public final TextView tvBackIdeaInput;
    public final TextView tvBgMusicName;
    public final TextView btnClearText;
    public final TextView tvInputLimit;
    /**
     * Changing text, visibility or a listener through btnStart or tvNextStep affects the one view
     * both fields hold.
     */
    public final TextView btnStart;
    public final TextView tvNextStep;
    public final TextView tvNextBornContent;
    public final View viewTabDisable;

    /**
     * Parameter names follow layout ids and differ from the fields; for example, aiUploadHuman is
     * stored as uploadPicView, cBgmSelect as bgmSelect, tvClearInput as btnClearText and
     * tabContentLayout as tabLayout. Twenty-seven arguments fill twenty-eight fields because
     * tvNextBornClick fills two. Adjacent runs of one type, such as the two printers, the four
     * ConstraintLayouts, the three NestedScrollViews and the eight TextViews, compile in any
     * order, so a swap binds the wrong view without any error.
     */
    public ActivityAiWishHappyMakeBinding(ConstraintLayout root, QuateTorAudioPlayView aiBgmPlay,
            QuateTorPrinterEditText aiContentPrinter, QuateTorPrinterEditText aiIdeaPrinter,
            QuateTorPointsView aiPoints, QuateTorTopBarView aiTopBar, AiCalsaRixUploadPicView aiUploadHuman,
            ConstraintLayout cBgmSelect, ConstraintLayout containerFunc, ConstraintLayout containerInput,
            ConstraintLayout containerInputControl, LinearLayoutCompat containerVoice,
            LottieAnimationView lottieScrollToRight, NestedScrollView nestedContentInput,
            NestedScrollView nestedIdeaInput, NestedScrollView nestedMain, RecyclerView recyclerViewVoice,
            AiCalsaRixTabLayout tabContentLayout, TextView tvAddBgmTag, TextView tvAiBornTag,
            TextView tvBackIdeaInputView, TextView tvBgMusicName, TextView tvClearInput,
            TextView tvInputLimitView, TextView tvNextBornClick, TextView tvNextBornContent,
            View viewTabDisableClick) {
        this.root = root;
        this.audioPlayView = aiBgmPlay;
        this.contentPrinter = aiContentPrinter;
        this.ideaPrinter = aiIdeaPrinter;
        this.points = aiPoints;
        this.topBar = aiTopBar;
        this.uploadPicView = aiUploadHuman;
        this.bgmSelect = cBgmSelect;
        this.layoutContent = containerFunc;
        // rootLayout is not root: root is the first argument and rootLayout the tenth.
        this.rootLayout = containerInput;
        this.layoutMakeContainer = containerInputControl;
        this.voiceContainer = containerVoice;
        this.lottieScroll = lottieScrollToRight;
        this.nestedContentInput = nestedContentInput;
        this.nestedIdeaInput = nestedIdeaInput;
        this.nestedMain = nestedMain;
        this.recyclerVoice = recyclerViewVoice;
        // tabLayout holds the custom AiCalsaRixTabLayout, not a Material TabLayout, so the methods
        // available on it are that class's own.
        this.tabLayout = tabContentLayout;
        this.tvAddBgmTag = tvAddBgmTag;
        this.tvAiBornTag = tvAiBornTag;
        this.tvBackIdeaInput = tvBackIdeaInputView;
        this.tvBgMusicName = tvBgMusicName;
        this.btnClearText = tvClearInput;
        this.tvInputLimit = tvInputLimitView;
        this.btnStart = tvNextBornClick;
        this.tvNextStep = tvNextBornClick;
        this.tvNextBornContent = tvNextBornContent;
        this.viewTabDisable = viewTabDisableClick;
    }
}
