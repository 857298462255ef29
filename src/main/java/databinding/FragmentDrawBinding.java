/*
 * Holds the drawing tab's views, handed in already found, and fills extra alias fields from the
 * same arguments so helpers using other names reach the same objects. The root is stored twice
 * (rootView, rootLayout), the input field four times and the style list twice. State set through
 * one name is visible through the others. getRoot returns the RelativeLayout root.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.deepvideoAIgenerator.widgets.AiDrawPicStyleSelectWidget;

/**
 * Views of the AI drawing tab (layout 2131558665), in the order AiDrawingFragment.inflateView
 * looks them up: style selector, points, header icons, the agree row, the input bar with the
 * picked-picture preview, the history and example lists and the tab texts. Some views are read
 * under a second name by the drawing tab's helpers (promptView, promptEdit and etPrompt are the
 * prompt input, recyclerView the history list).
 */
public final class FragmentDrawBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final RelativeLayout rootLayout;
    public final AiDrawPicStyleSelectWidget drawStyleSelector;
    public final QuateTorPointsView pointsView;
    public final ImageView randomButton;
    public final View footerDivider;
    public final CheckBox agreeCheckBox;
    public final ConstraintLayout sectionOne;
    public final ConstraintLayout inputBar;
    public final LinearLayout dividerView;
    public final EditText inputField;
    public final EditText promptView;
    public final EditText promptEdit;
    public final EditText etPrompt;
    public final ImageView iconOne;
    public final ImageView iconFour;
    public final ImageView iconThree;
    public final ImageView iconFive;
    public final ImageView iconTwo;
    public final ImageView iconSix;
    public final LinearLayout sectionTwo;
    public final RelativeLayout actionRow;
    public final RecyclerView styleList;
    public final RecyclerView recyclerView;
    public final RecyclerView exampleList;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView hintText;
    public final TextView counterText;
    /**
     * overlayLayout is typed as plain View, so layout-specific calls on it need a cast.
     */
    public final View overlayLayout;

    /**
     * Takes twenty-five views. The six icon parameters share the ImageView type and arrive in the
     * order one, four, three, five, two, six, which the assignments follow. Callers must match
     * that order, not numeric order.
     */
    public FragmentDrawBinding(@NonNull RelativeLayout rootView, @NonNull AiDrawPicStyleSelectWidget drawStyleSelector,
            @NonNull QuateTorPointsView pointsView, @NonNull ImageView randomButton, @NonNull View footerDivider,
            @NonNull CheckBox agreeCheckBox, @NonNull ConstraintLayout sectionOne, @NonNull ConstraintLayout inputBar,
            @NonNull LinearLayout dividerView, @NonNull EditText inputField, @NonNull ImageView iconOne,
            @NonNull ImageView iconFour, @NonNull ImageView iconThree, @NonNull ImageView iconFive,
            @NonNull ImageView iconTwo, @NonNull ImageView iconSix, @NonNull LinearLayout sectionTwo,
            @NonNull RelativeLayout actionRow, @NonNull RecyclerView styleList, @NonNull RecyclerView exampleList,
            @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView hintText,
            @NonNull TextView counterText, @NonNull View overlayLayout) {
        this.rootView = rootView;
        // rootLayout is the same RelativeLayout as rootView; there is no separate wrapper.
        this.rootLayout = rootView;
        this.drawStyleSelector = drawStyleSelector;
        this.pointsView = pointsView;
        this.randomButton = randomButton;
        this.footerDivider = footerDivider;
        this.agreeCheckBox = agreeCheckBox;
        this.sectionOne = sectionOne;
        this.inputBar = inputBar;
        this.dividerView = dividerView;
        this.inputField = inputField;
        // promptView, promptEdit and etPrompt all refer to inputField, so setting text, focus or a
        // watcher through any of them acts on the single input. Two watchers added under different
        // names both land on that one view.
        this.promptView = inputField;
        this.promptEdit = inputField;
        this.etPrompt = inputField;
        this.iconOne = iconOne;
        this.iconFour = iconFour;
        this.iconThree = iconThree;
        this.iconFive = iconFive;
        this.iconTwo = iconTwo;
        this.iconSix = iconSix;
        this.sectionTwo = sectionTwo;
        this.actionRow = actionRow;
        this.styleList = styleList;
        // recyclerView is styleList, the first RecyclerView parameter; exampleList is the only
        // list without an alias.
        this.recyclerView = styleList;
        this.exampleList = exampleList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.counterText = counterText;
        this.overlayLayout = overlayLayout;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
