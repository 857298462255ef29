/*
 * Holds final references to the views of a page whose root is a RelativeLayout. These are a style
 * selector widget, a points view, a check box, an EditText, two RecyclerViews, six numbered icons
 * and several text and layout views. The constructor stores its 25 arguments as given and getRoot
 * returns the root, so every lookup happens in the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.deepvideoAIgenerator.widgets.AiDrawPicStyleSelectWidget;

import app.base.LayoutBinding;

public final class DrawStyleBinding implements LayoutBinding {
    public final RelativeLayout rootLayout;
    public final AiDrawPicStyleSelectWidget drawStyleSelector;
    public final QuateTorPointsView pointsView;
    public final ImageView iconView;
    public final View dividerView;
    public final CheckBox agreeCheckBox;
    public final ConstraintLayout sectionOne;
    public final ConstraintLayout sectionTwo;
    public final LinearLayout actionRow;
    /**
     * inputField is a platform EditText here, not the QuateTorPrinterEditText the other bindings
     * use, so only standard EditText methods apply without a cast.
     */
    public final EditText inputField;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final ImageView iconFive;
    public final ImageView iconSix;
    public final LinearLayout listRow;
    public final RelativeLayout overlayLayout;
    /**
     * Both lists are bare RecyclerViews. They display nothing until the caller sets a layout
     * manager and an adapter.
     */
    public final RecyclerView styleList;
    public final RecyclerView itemList;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView hintText;
    public final TextView counterText;
    public final View footerDivider;

    /**
     * No argument is checked, so nulls are stored as is. With six ImageView parameters in a row, a
     * misordered call still compiles and binds icons to the wrong fields.
     */
    public DrawStyleBinding(RelativeLayout root, AiDrawPicStyleSelectWidget drawStyleSelector, QuateTorPointsView pointsView,
            ImageView iconView, View dividerView, CheckBox agreeCheckBox, ConstraintLayout sectionOne,
            ConstraintLayout sectionTwo, LinearLayout actionRow, EditText inputField, ImageView iconOne,
            ImageView iconTwo, ImageView iconThree, ImageView iconFour, ImageView iconFive,
            ImageView iconSix, LinearLayout listRow, RelativeLayout overlayLayout, RecyclerView styleList,
            RecyclerView itemList, TextView titleText, TextView subtitleText, TextView hintText,
            TextView counterText, View footerDivider) {

        this.rootLayout = root;
        this.drawStyleSelector = drawStyleSelector;
        this.pointsView = pointsView;
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.agreeCheckBox = agreeCheckBox;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.actionRow = actionRow;
        this.inputField = inputField;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.listRow = listRow;
        this.overlayLayout = overlayLayout;
        this.styleList = styleList;
        this.itemList = itemList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.counterText = counterText;
        this.footerDivider = footerDivider;
    }

    /**
     * Returns the RelativeLayout passed as root, typed as such so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
