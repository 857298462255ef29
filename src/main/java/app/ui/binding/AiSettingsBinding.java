/*
 * Gives the script page's code direct, typed handles on its views so it never repeats id lookups.
 * inflate builds the view tree from the layout with no parent, finds 47 views by id, casts each to
 * its expected class and passes them with the root to the constructor. The constructor stores
 * those arguments and then looks up 43 more views in the same root, so one inflate searches the
 * tree in two rounds. Every field is final and set once during construction, so views added to the
 * tree later are never reflected here. getRoot returns the root for the caller to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBgmVoiceSelectWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorMixVideoStyleWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonSelectWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorSecondLevelToolbar;

import com.tormetra.deepvideoAIgenerator.R;

import app.base.LayoutBinding;

/**
 * Views of the settings layout. The constructor takes 48 arguments, root plus 47 views, and stores
 * each one in a field of the same concrete type; the page's other views are looked up in root by
 * id. inflate builds it from activity_ai_script_answer.
 */
public final class AiSettingsBinding implements LayoutBinding {
    /**
     * This is the root that the constructor's own lookups search, and it is what getRoot returns.
     */
    public final ConstraintLayout rootLayout;
    public final QuateTorBgmVoiceSelectWidget bgmVoiceSelector;
    public final QuateTorPersonSelectWidget personSelector;
    public final QuateTorPointsView pointsView;
    public final QuateTorSecondLevelToolbar secondLevelToolbar;
    public final QuateTorMixVideoStyleWidget mixVideoStyleSelector;
    public final ImageView previewImage;
    public final ImageView thumbnailImage;
    public final ImageView coverImage;
    public final CheckBox agreeCheckBox;
    public final ConstraintLayout sectionOne;
    public final ConstraintLayout sectionTwo;
    public final ConstraintLayout sectionThree;
    public final ConstraintLayout sectionFour;
    public final ConstraintLayout sectionFive;
    public final LinearLayout actionRow;
    public final ConstraintLayout bottomSection;
    public final QuateTorPrinterEditText promptInput;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final LottieAnimationView loadingAnimation;
    public final ImageView iconFour;
    public final LinearLayoutCompat toolbarRow;
    public final LinearLayout listRow;
    public final LinearLayout footerRow;
    public final LinearLayout headerRow;
    /**
     * Both lists are bare RecyclerViews. They show nothing until the caller sets a layout manager
     * and an adapter.
     */
    public final RecyclerView styleList;
    public final RecyclerView personList;
    public final RelativeLayout overlayLayout;
    public final NestedScrollView scrollArea;
    public final ScrollView formScroll;
    public final TextView titleText;
    public final TextView descText;
    public final TextView priceText;
    public final TextView hintText;
    public final TextView counterText;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    /**
     * labelFour holds an ImageView although its neighbours are TextViews, matching the cast in
     * inflate. Calling text methods on it does not compile.
     */
    public final ImageView labelFour;
    public final TextView labelFive;
    public final TextView labelSix;
    public final TextView labelSeven;
    public final TextView labelEight;
    public final TextView labelNine;
    public final TextView labelTen;
    public final TextView labelEleven;

    /**
     * Views of the script page's states and actions (loading, result, error and retry panels, the
     * input row, hints, like/report/more buttons and the video option rows), found by id in the
     * layout.
     */
    public final View abbreviateTipButton;
    /**
     * Fields in this block are mostly plain View, so setting text, images or checked state needs a
     * cast first. Each one is null when the inflated tree has no view with its id, because nothing
     * here checks the lookups.
     */
    public final View answerLayout;
    public final View bottomLayout;
    public final View btnStart;
    public final View captionView;
    public final View contentView;
    public final View durationView;
    public final View emptyView;
    public final View errorImage;
    public final View errorText;
    public final View errorView;
    public final View expandTip;
    public final View floatButton;
    public final View hintLayout;
    public final View hintView;
    /**
     * The few fields in this block typed ImageView or TextView get an implicit cast when the
     * generic findViewById result is assigned. They therefore fail at construction if the id
     * points at a view of another class.
     */
    public final ImageView imgDelete;
    public final ImageView imgType;
    public final View inputLayout;
    public final ImageView likeButton;
    public final ImageView likedButton;
    public final View llInput;
    public final View loadingLayout;
    public final View loadingText;
    public final View loadingView;
    public final View moreButton;
    public final View placeholderView;
    public final View reportButton;
    public final View resultLayout;
    public final TextView resultText;
    public final View retryButton;
    public final View retryView;
    public final View scriptGroup;
    public final View scriptTipView;
    public final View scrollHintView;
    public final View sendButton;
    public final View sizeView;
    public final View startButton;
    public final View styleView;
    public final View tvCount;
    public final View vgResult;
    public final View vipHintView;
    public final View voiceView;
    public final View wordHintView;

    /**
     * Parameter order is the contract with inflate. Runs of parameters share a type, such as the
     * five ConstraintLayout sections in a row, so swapping two arguments compiles and silently
     * binds the wrong view. Besides storing arguments, construction calls findViewById on root 43
     * times, so its cost grows with the tree, and a null root throws NullPointerException at the
     * first lookup.
     */
    public AiSettingsBinding(ConstraintLayout root, QuateTorBgmVoiceSelectWidget bgmVoiceSelector, QuateTorPersonSelectWidget personSelector, QuateTorPointsView pointsView,
            QuateTorSecondLevelToolbar secondLevelToolbar, QuateTorMixVideoStyleWidget mixVideoStyleSelector, ImageView previewImage, ImageView thumbnailImage,
            ImageView coverImage, CheckBox agreeCheckBox, ConstraintLayout sectionOne, ConstraintLayout sectionTwo, ConstraintLayout sectionThree,
            ConstraintLayout sectionFour, ConstraintLayout sectionFive, LinearLayout actionRow, ConstraintLayout bottomSection, QuateTorPrinterEditText promptInput,
            ImageView iconOne, ImageView iconTwo, ImageView iconThree, LottieAnimationView loadingAnimation, ImageView iconFour, LinearLayoutCompat toolbarRow,
            LinearLayout listRow, LinearLayout footerRow, LinearLayout headerRow, RecyclerView styleList, RecyclerView personList,
            RelativeLayout overlayLayout, NestedScrollView scrollArea, ScrollView formScroll, TextView titleText, TextView descText,
            TextView priceText, TextView hintText, TextView counterText, TextView labelOne, TextView labelTwo, TextView labelThree,
            ImageView labelFour, TextView labelFive, TextView labelSix, TextView labelSeven, TextView labelEight,
            TextView labelNine, TextView labelTen, TextView labelEleven) {

        // No argument is checked, so a null passed in stays null in its field. Only root is
        // dereferenced here.
        this.rootLayout = root;
        this.bgmVoiceSelector = bgmVoiceSelector;
        this.personSelector = personSelector;
        this.pointsView = pointsView;
        this.secondLevelToolbar = secondLevelToolbar;
        this.mixVideoStyleSelector = mixVideoStyleSelector;
        this.previewImage = previewImage;
        this.thumbnailImage = thumbnailImage;
        this.coverImage = coverImage;
        this.agreeCheckBox = agreeCheckBox;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.sectionFive = sectionFive;
        this.actionRow = actionRow;
        this.bottomSection = bottomSection;
        this.promptInput = promptInput;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.loadingAnimation = loadingAnimation;
        this.iconFour = iconFour;
        this.toolbarRow = toolbarRow;
        this.listRow = listRow;
        this.footerRow = footerRow;
        this.headerRow = headerRow;
        this.styleList = styleList;
        this.personList = personList;
        this.overlayLayout = overlayLayout;
        this.scrollArea = scrollArea;
        this.formScroll = formScroll;
        this.titleText = titleText;
        this.descText = descText;
        this.priceText = priceText;
        this.hintText = hintText;
        this.counterText = counterText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;

        // The views below are not constructor arguments; they are looked up in root by id.
        this.abbreviateTipButton = root.findViewById(R.id.abbreviate_tip_button);
        // findViewById checks root itself and then its descendants depth first, returning the
        // first match. If the layout reuses an id, the earliest view in that order is the one
        // bound.
        this.answerLayout = root.findViewById(R.id.answer_layout);
        this.bottomLayout = root.findViewById(R.id.bottom_layout);
        this.btnStart = root.findViewById(R.id.btn_start);
        this.captionView = root.findViewById(R.id.caption_view);
        this.contentView = root.findViewById(R.id.content_view);
        this.durationView = root.findViewById(R.id.duration_view);
        this.emptyView = root.findViewById(R.id.empty_view);
        this.errorImage = root.findViewById(R.id.error_image);
        this.errorText = root.findViewById(R.id.error_text);
        this.errorView = root.findViewById(R.id.error_view);
        this.expandTip = root.findViewById(R.id.expand_tip);
        this.floatButton = root.findViewById(R.id.float_button);
        this.hintLayout = root.findViewById(R.id.hint_layout);
        this.hintView = root.findViewById(R.id.hint_view);
        // Assigning the generic result to an ImageView field inserts a cast. A view of another
        // class under img_delete throws ClassCastException here, while a missing id just stores
        // null.
        this.imgDelete = root.findViewById(R.id.img_delete);
        this.imgType = root.findViewById(R.id.img_type);
        this.inputLayout = root.findViewById(R.id.input_layout);
        // The same rule holds for like_button and liked_button: both must be ImageViews or
        // construction fails.
        this.likeButton = root.findViewById(R.id.like_button);
        this.likedButton = root.findViewById(R.id.liked_button);
        this.llInput = root.findViewById(R.id.ll_input);
        this.loadingLayout = root.findViewById(R.id.loading_layout);
        this.loadingText = root.findViewById(R.id.loading_text);
        this.loadingView = root.findViewById(R.id.loading_view);
        this.moreButton = root.findViewById(R.id.more_button);
        this.placeholderView = root.findViewById(R.id.placeholder_view);
        this.reportButton = root.findViewById(R.id.report_button);
        this.resultLayout = root.findViewById(R.id.result_layout);
        // result_text must be a TextView or a subclass such as Button or EditText, for the same
        // reason.
        this.resultText = root.findViewById(R.id.result_text);
        this.retryButton = root.findViewById(R.id.retry_button);
        this.retryView = root.findViewById(R.id.retry_view);
        this.scriptGroup = root.findViewById(R.id.script_group);
        this.scriptTipView = root.findViewById(R.id.script_tip_view);
        this.scrollHintView = root.findViewById(R.id.scroll_hint_view);
        this.sendButton = root.findViewById(R.id.send_button);
        this.sizeView = root.findViewById(R.id.size_view);
        this.startButton = root.findViewById(R.id.start_button);
        this.styleView = root.findViewById(R.id.style_view);
        this.tvCount = root.findViewById(R.id.tv_count);
        this.vgResult = root.findViewById(R.id.vg_result);
        this.vipHintView = root.findViewById(R.id.vip_hint_view);
        this.voiceView = root.findViewById(R.id.voice_view);
        this.wordHintView = root.findViewById(R.id.word_hint_view);
    }

    /**
     * Inflates activity_ai_script_answer (the script page) without a parent and binds its views.
     */
    public static AiSettingsBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater cannot build layout params for the root, so its layout_
        // attributes are dropped and the false attach flag has no effect; the caller attaches the
        // result. The cast requires the layout's top element to be a ConstraintLayout, otherwise
        // ClassCastException is thrown before any view is bound.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_ai_script_answer, null, false);
        // Arguments are found and cast left to right before the constructor starts. An explicit
        // cast lets null through, so a missing id gives a null field rather than an error. A view
        // of the wrong class throws ClassCastException: if label_four were a TextView in the
        // layout, the ImageView cast would fail.
        return new AiSettingsBinding(root,
                (QuateTorBgmVoiceSelectWidget) root.findViewById(R.id.bgm_voice_selector),
                (QuateTorPersonSelectWidget) root.findViewById(R.id.person_selector),
                (QuateTorPointsView) root.findViewById(R.id.points_view),
                (QuateTorSecondLevelToolbar) root.findViewById(R.id.second_level_toolbar),
                (QuateTorMixVideoStyleWidget) root.findViewById(R.id.mix_video_style_selector),
                (ImageView) root.findViewById(R.id.preview_image),
                (ImageView) root.findViewById(R.id.thumbnail_image),
                (ImageView) root.findViewById(R.id.cover_image),
                (CheckBox) root.findViewById(R.id.agree_check_box),
                (ConstraintLayout) root.findViewById(R.id.section_one),
                (ConstraintLayout) root.findViewById(R.id.section_two),
                (ConstraintLayout) root.findViewById(R.id.section_three),
                (ConstraintLayout) root.findViewById(R.id.section_four),
                (ConstraintLayout) root.findViewById(R.id.section_five),
                (LinearLayout) root.findViewById(R.id.action_row),
                (ConstraintLayout) root.findViewById(R.id.bottom_section),
                (QuateTorPrinterEditText) root.findViewById(R.id.prompt_input),
                (ImageView) root.findViewById(R.id.icon_one),
                (ImageView) root.findViewById(R.id.icon_two),
                (ImageView) root.findViewById(R.id.icon_three),
                (LottieAnimationView) root.findViewById(R.id.loading_animation),
                (ImageView) root.findViewById(R.id.icon_four),
                (LinearLayoutCompat) root.findViewById(R.id.toolbar_row),
                (LinearLayout) root.findViewById(R.id.list_row),
                (LinearLayout) root.findViewById(R.id.footer_row),
                (LinearLayout) root.findViewById(R.id.header_row),
                (RecyclerView) root.findViewById(R.id.style_list),
                (RecyclerView) root.findViewById(R.id.person_list),
                (RelativeLayout) root.findViewById(R.id.overlay_layout),
                (NestedScrollView) root.findViewById(R.id.scroll_area),
                (ScrollView) root.findViewById(R.id.form_scroll),
                (TextView) root.findViewById(R.id.title_text),
                (TextView) root.findViewById(R.id.desc_text),
                (TextView) root.findViewById(R.id.price_text),
                (TextView) root.findViewById(R.id.hint_text),
                (TextView) root.findViewById(R.id.counter_text),
                (TextView) root.findViewById(R.id.label_one),
                (TextView) root.findViewById(R.id.label_two),
                (TextView) root.findViewById(R.id.label_three),
                (ImageView) root.findViewById(R.id.label_four),
                (TextView) root.findViewById(R.id.label_five),
                (TextView) root.findViewById(R.id.label_six),
                (TextView) root.findViewById(R.id.label_seven),
                (TextView) root.findViewById(R.id.label_eight),
                (TextView) root.findViewById(R.id.label_nine),
                (TextView) root.findViewById(R.id.label_ten),
                (TextView) root.findViewById(R.id.label_eleven));
    }

    /**
     * Returns the root handed to the constructor. After inflate it is the top of
     * activity_ai_script_answer, with no parent yet.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
