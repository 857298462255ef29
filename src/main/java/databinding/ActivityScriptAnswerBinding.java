/*
 * Binds the lyrics-to-music answer screen's views into final fields, giving the activity direct
 * handles to the editor, option buttons, advanced panel rows and action buttons. inflate creates
 * the tree from com.tormetra.libaimusic.R and the constructor resolves each field from it once.
 * getRoot() then returns the tree for display. After construction the fields never change.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.libaimusic.R;

/**
 * Views of activity_script_answer (AiMusicScriptAnswerActivity): the lyrics editor in its scroll
 * view, the song name input, the voice (male/female/random) and style options, the advanced
 * settings (type, emotion, instruments, rhythm), the like/dislike/report row, the generate and
 * create buttons, the loading image and the hint container.
 */
public final class ActivityScriptAnswerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView btnBack;
    public final ImageView btnClose;
    public final NestedScrollView svContent;
    /**
     * etScriptContent and quateTorPoints are custom views from baselib; this binding only holds
     * their references and adds no behaviour to them.
     */
    public final QuateTorPrinterEditText etScriptContent;
    public final EditText etMusicName;
    public final TextView musicNameHint;
    public final TextView tvNameCount;
    public final TextView tvWordCount;
    /**
     * The three voice options are separate TextViews. Nothing here groups them, so no
     * single-choice rule among them is enforced by the binding.
     */
    public final TextView maleOption;
    public final TextView femaleOption;
    public final TextView randomOption;
    /**
     * The four style buttons are likewise independent TextViews with no grouping here.
     */
    public final TextView btnStyleOne;
    public final TextView btnStyleTwo;
    public final TextView btnStyleThree;
    public final TextView btnStyleFour;
    public final TextView labelSex;
    public final TextView labelStyle;
    public final TextView labelEmotion;
    public final TextView labelInstrument;
    public final ConstraintLayout containerAdvanced;
    public final TextView toggleAdvancedText;
    public final ImageView toggleArrow;
    public final LinearLayout advancedLayoutA;
    public final LinearLayout advancedLayoutB;
    public final LinearLayout advancedLayoutC;
    public final LinearLayout advancedLayoutD;
    /**
     * These four advanced value labels are plain TextViews; this binding assigns no text to them.
     */
    public final TextView tvMusicType;
    public final TextView tvMusicEmotion;
    public final TextView tvInstrumentsType;
    public final TextView tvMusicRhythm;
    public final ImageView btnLike;
    public final ImageView btnDislike;
    public final TextView btnReport;
    /**
     * btnGenerate is typed ConstraintLayout rather than Button. Its icon and text are separate
     * fields, so either one can be changed on its own.
     */
    public final ConstraintLayout btnGenerate;
    public final ImageView btnGenerateIcon;
    public final TextView btnGenerateText;
    public final TextView btnCreate;
    public final QuateTorPointsView quateTorPoints;
    public final ImageView imgScrollToBottom;
    public final ImageView loadingImage;
    public final ConstraintLayout containerHint;
    /**
     * These three are plain Views, so without a cast only View methods apply to them.
     */
    public final View emptyView;
    public final View bottomLayout;
    public final View viewTipsNoChangeBar;

    /**
     * Each of the 44 lookups is unchecked. An id this layout lacks leaves its field null. A view
     * whose class differs from the field's type throws ClassCastException during construction.
     */
    public ActivityScriptAnswerBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.btnBack = rootView.findViewById(R.id.btn_back);
        this.btnClose = rootView.findViewById(R.id.btn_close);
        this.svContent = rootView.findViewById(R.id.sv_content);
        this.etScriptContent = rootView.findViewById(R.id.et_script_content);
        this.etMusicName = rootView.findViewById(R.id.et_music_name);
        this.musicNameHint = rootView.findViewById(R.id.music_name_hint);
        this.tvNameCount = rootView.findViewById(R.id.tv_name_count);
        this.tvWordCount = rootView.findViewById(R.id.tv_word_count);
        this.maleOption = rootView.findViewById(R.id.male_option);
        this.femaleOption = rootView.findViewById(R.id.female_option);
        this.randomOption = rootView.findViewById(R.id.random_option);
        this.btnStyleOne = rootView.findViewById(R.id.btn_style_one);
        this.btnStyleTwo = rootView.findViewById(R.id.btn_style_two);
        this.btnStyleThree = rootView.findViewById(R.id.btn_style_three);
        this.btnStyleFour = rootView.findViewById(R.id.btn_style_four);
        this.labelSex = rootView.findViewById(R.id.label_sex);
        this.labelStyle = rootView.findViewById(R.id.label_style);
        this.labelEmotion = rootView.findViewById(R.id.label_emotion);
        this.labelInstrument = rootView.findViewById(R.id.label_instrument);
        this.containerAdvanced = rootView.findViewById(R.id.container_advanced);
        this.toggleAdvancedText = rootView.findViewById(R.id.toggle_advanced_text);
        this.toggleArrow = rootView.findViewById(R.id.toggle_arrow);
        this.advancedLayoutA = rootView.findViewById(R.id.advanced_layout_a);
        this.advancedLayoutB = rootView.findViewById(R.id.advanced_layout_b);
        this.advancedLayoutC = rootView.findViewById(R.id.advanced_layout_c);
        this.advancedLayoutD = rootView.findViewById(R.id.advanced_layout_d);
        this.tvMusicType = rootView.findViewById(R.id.tv_music_type);
        this.tvMusicEmotion = rootView.findViewById(R.id.tv_music_emotion);
        this.tvInstrumentsType = rootView.findViewById(R.id.tv_instruments_type);
        this.tvMusicRhythm = rootView.findViewById(R.id.tv_music_rhythm);
        this.btnLike = rootView.findViewById(R.id.btn_like);
        this.btnDislike = rootView.findViewById(R.id.btn_dislike);
        this.btnReport = rootView.findViewById(R.id.btn_report);
        this.btnGenerate = rootView.findViewById(R.id.btn_generate);
        this.btnGenerateIcon = rootView.findViewById(R.id.btn_generate_icon);
        this.btnGenerateText = rootView.findViewById(R.id.btn_generate_text);
        this.btnCreate = rootView.findViewById(R.id.btn_create);
        this.quateTorPoints = rootView.findViewById(R.id.quate_tor_points);
        this.imgScrollToBottom = rootView.findViewById(R.id.img_scroll_to_bottom);
        this.loadingImage = rootView.findViewById(R.id.loading_image);
        this.containerHint = rootView.findViewById(R.id.container_hint);
        this.emptyView = rootView.findViewById(R.id.empty_view);
        this.bottomLayout = rootView.findViewById(R.id.bottom_layout);
        this.viewTipsNoChangeBar = rootView.findViewById(R.id.view_tips_no_change_bar);
    }

    /**
     * Inflates without a parent and without attaching, so the root's layout params are resolved
     * only once it is placed in a parent. The cast fails if the layout's top element is not a
     * ConstraintLayout.
     */
    public static ActivityScriptAnswerBinding inflate(LayoutInflater inflater) {
        return new ActivityScriptAnswerBinding(
                (ConstraintLayout) inflater.inflate(R.layout.activity_script_answer, null, false));
    }

    /**
     * Returns the constructor's root; it never creates a new view.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
