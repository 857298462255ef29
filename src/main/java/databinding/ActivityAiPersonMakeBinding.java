/*
 * Holds direct references to the views of the activity_ai_person_make layout so that screen code
 * can reach them without repeated lookups. The single-argument constructor finds each view by id
 * under the root it is given. It then fills the alias fields by copying references it has already
 * found, so each alias and its source field name one object. inflate builds the root from the
 * layout resource and passes it in, and getRoot returns that same root. No field changes after
 * construction.
 */
package databinding;

import android.view.LayoutInflater;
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
import com.tormetra.deepvideoAIgenerator.R;

/**
 * Views of activity_ai_person_make (DallaVoMakeActivity): the views of the AI person fragment plus
 * the page's close and history buttons. The handlers beside the activity read some views under a
 * second name; those fields hold the same view objects.
 */
public final class ActivityAiPersonMakeBinding implements ViewBinding {
    /**
     * Root of the inflated layout; every lookup in the constructor searches its subtree, and
     * getRoot returns it unchanged.
     */
    public final ConstraintLayout rootView;
    public final ImageView imgPageClose;
    public final ImageView imgHistory;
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

    // Shown while there is no recorded character.
    public final LinearLayoutCompat emptyView;
    // The recorded characters' list.
    public final ConstraintLayout contentView;
    // Carries the seeding background.
    public final ConstraintLayout seedingBgView;
    public final ImageView manageHistoryView;
    // Network error layout of the prefabricated figures, with tvRetry.
    public final LinearLayoutCompat preLoadView;
    public final RecyclerView preRecyclerView;
    public final RecyclerView soundRecyclerView;
    // The "scroll to the right" hint over the prefabricated figures.
    public final LottieAnimationView bottomBar;
    // Hidden with bottomView while the keyboard is open.
    public final ConstraintLayout backgroundView;
    public final View bottomView;

    /**
     * Each lookup uses findViewById, which returns null when the id is absent from the subtree.
     * Nothing here checks for that, so a missing view shows up later as a null field rather than
     * as an error here. The result type is inferred from the field, so a view of another class
     * throws ClassCastException at its assignment.
     */
    public ActivityAiPersonMakeBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.imgPageClose = rootView.findViewById(R.id.img_page_close);
        this.imgHistory = rootView.findViewById(R.id.img_history);
        this.aiPoints = rootView.findViewById(R.id.ai_points);
        this.clOneselfVideo = rootView.findViewById(R.id.cl_oneself_video);
        this.clPrefabricated = rootView.findViewById(R.id.cl_prefabricated);
        this.containerBottom = rootView.findViewById(R.id.container_bottom);
        this.containerCharacter = rootView.findViewById(R.id.container_character);
        this.etInput = rootView.findViewById(R.id.et_input);
        this.imgManageHistory = rootView.findViewById(R.id.img_manage_history);
        this.imgMixScrollToRight = rootView.findViewById(R.id.img_mix_scroll_to_right);
        this.imgSoundScrollToRight = rootView.findViewById(R.id.img_sound_scroll_to_right);
        this.llNoOneselfVideo = rootView.findViewById(R.id.ll_no_oneself_video);
        this.recyclerViewMine = rootView.findViewById(R.id.recycler_view_mine);
        this.recyclerViewPrefabricated = rootView.findViewById(R.id.recycler_view_prefabricated);
        this.recyclerViewTimbre = rootView.findViewById(R.id.recycler_view_timbre);
        this.rlNoNetwork = rootView.findViewById(R.id.rl_no_network);
        this.rvAiPrompt = rootView.findViewById(R.id.rv_ai_prompt);
        this.scrollView = rootView.findViewById(R.id.scroll_view);
        this.tvAddFigureImage = rootView.findViewById(R.id.tv_add_figure_image);
        this.tvAiCreatea = rootView.findViewById(R.id.tv_ai_createa);
        this.tvClear = rootView.findViewById(R.id.tv_clear);
        this.tvClickBorn = rootView.findViewById(R.id.tv_click_born);
        this.tvInputLimit = rootView.findViewById(R.id.tv_input_limit);
        this.tvManageHistory = rootView.findViewById(R.id.tv_manage_history);
        this.tvPrefabricatedPortrayal = rootView.findViewById(R.id.tv_prefabricated_portrayal);
        this.tvRecordPortrayal = rootView.findViewById(R.id.tv_record_portrayal);
        this.tvRetry = rootView.findViewById(R.id.tv_retry);
        this.viewBottomHolder = rootView.findViewById(R.id.view_bottom_holder);
        this.viewDisableClick = rootView.findViewById(R.id.view_disable_click);
        this.viewTopTab = rootView.findViewById(R.id.view_top_tab);
        // The alias assignments must follow the lookups they copy, because Java rejects reading a
        // final field by its simple name before it is definitely assigned. Each alias copies a
        // reference, so a visibility or adapter change made through emptyView, for example, shows
        // on llNoOneselfVideo too.
        this.emptyView = llNoOneselfVideo;
        this.contentView = clOneselfVideo;
        this.seedingBgView = containerCharacter;
        this.manageHistoryView = imgManageHistory;
        this.preLoadView = rlNoNetwork;
        this.preRecyclerView = recyclerViewPrefabricated;
        this.soundRecyclerView = recyclerViewTimbre;
        // bottomBar copies imgMixScrollToRight only; imgSoundScrollToRight, the other Lottie view,
        // has no second name.
        this.bottomBar = imgMixScrollToRight;
        this.backgroundView = containerBottom;
        this.bottomView = viewBottomHolder;
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the caller receives a detached tree
     * and must attach getRoot itself. The cast requires the layout's top element to be a
     * ConstraintLayout; otherwise ClassCastException is thrown before any view is looked up.
     */
    public static ActivityAiPersonMakeBinding inflate(LayoutInflater inflater) {
        return new ActivityAiPersonMakeBinding(
                (ConstraintLayout) inflater.inflate(R.layout.activity_ai_person_make, null, false));
    }

    /**
     * Satisfies ViewBinding and returns the same object on every call, the one the constructor
     * received.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
