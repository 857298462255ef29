package app.ui.binding;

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

import app.base.LayoutBinding;

/**
 * Views of the settings layout. The constructor takes 48 arguments, root plus 47 views, and stores
 * each one in a field of the same concrete type.
 */
public final class AiSettingsBinding implements LayoutBinding {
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
    /**
     * loadingAnimation sits between iconThree and iconFour in both the field list and the
     * parameter list. Keep the two lists in the same order when adding views.
     */
    public final LottieAnimationView loadingAnimation;
    public final ImageView iconFour;
    /**
     * toolbarRow is a LinearLayoutCompat, while listRow, footerRow and headerRow are plain
     * LinearLayouts.
     */
    public final LinearLayoutCompat toolbarRow;
    public final LinearLayout listRow;
    public final LinearLayout footerRow;
    public final LinearLayout headerRow;
    public final RecyclerView styleList;
    public final RecyclerView personList;
    public final RelativeLayout overlayLayout;
    public final NestedScrollView scrollArea;
    /**
     * scrollArea is a NestedScrollView and formScroll a plain ScrollView. They are distinct types.
     */
    public final ScrollView formScroll;
    public final TextView titleText;
    public final TextView descText;
    public final TextView priceText;
    public final TextView hintText;
    public final TextView counterText;
    /**
     * labelOne to labelEleven are all TextViews. Their constructor position is the only link
     * between each label and its view.
     */
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final TextView labelSix;
    public final TextView labelSeven;
    public final TextView labelEight;
    public final TextView labelNine;
    public final TextView labelTen;
    public final TextView labelEleven;

    /**
     * Long runs of one type appear here: five section ConstraintLayouts and eleven TextView
     * labels. A transposed argument compiles but binds the wrong view.
     */
    public AiSettingsBinding(ConstraintLayout root, QuateTorBgmVoiceSelectWidget bgmVoiceSelector, QuateTorPersonSelectWidget personSelector, QuateTorPointsView pointsView,
            QuateTorSecondLevelToolbar secondLevelToolbar, QuateTorMixVideoStyleWidget mixVideoStyleSelector, ImageView previewImage, ImageView thumbnailImage,
            ImageView coverImage, CheckBox agreeCheckBox, ConstraintLayout sectionOne, ConstraintLayout sectionTwo, ConstraintLayout sectionThree,
            ConstraintLayout sectionFour, ConstraintLayout sectionFive, LinearLayout actionRow, ConstraintLayout bottomSection, QuateTorPrinterEditText promptInput,
            ImageView iconOne, ImageView iconTwo, ImageView iconThree, LottieAnimationView loadingAnimation, ImageView iconFour, LinearLayoutCompat toolbarRow,
            LinearLayout listRow, LinearLayout footerRow, LinearLayout headerRow, RecyclerView styleList, RecyclerView personList,
            RelativeLayout overlayLayout, NestedScrollView scrollArea, ScrollView formScroll, TextView titleText, TextView descText,
            TextView priceText, TextView hintText, TextView counterText, TextView labelOne, TextView labelTwo, TextView labelThree,
            TextView labelFour, TextView labelFive, TextView labelSix, TextView labelSeven, TextView labelEight,
            TextView labelNine, TextView labelTen, TextView labelEleven) {

        // root is stored as rootLayout. Every other parameter keeps its field name.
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
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
