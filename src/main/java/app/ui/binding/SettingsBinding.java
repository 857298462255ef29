/*
 * Holds a settings screen's views for two layouts: the first constructor sets mode 0 and the
 * second sets mode 1. Fields shared by both layouts keep one type. The rest are typed as View or
 * TextView so they can fit either layout, so mode tells callers which concrete class to cast to.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

public final class SettingsBinding implements ViewBinding {
    /**
     * Holds 0 or 1, fixed by the constructor that ran.
     */
    public final int mode;
    public final ConstraintLayout root;
    public final ConstraintLayout panel;
    public final ConstraintLayout footer;
    /**
     * searchBox, separator, card, scroll and extra change type with mode. For example, searchBox
     * is a ConstraintLayout in mode 0 and an QuateTorPrinterEditText in mode 1.
     */
    public final View searchBox;
    public final ImageView icon;
    /**
     * separator is an ImageView in mode 0 and a constraint Barrier in mode 1. card, scroll and
     * extra are TextViews in mode 0, and in mode 1 they are a CardView, a ScrollView and a plain
     * View.
     */
    public final View separator;
    public final LinearLayout buttonBar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView hintText;
    public final TextView countText;
    /**
     * Typed as TextView so it can hold a TextView in mode 0 and a CheckBox in mode 1, which works
     * because CheckBox extends TextView. Cast it before reading any checked state.
     */
    public final TextView checkBox;
    public final View card;
    public final View scroll;
    public final View extra;

    public SettingsBinding(ConstraintLayout root, ConstraintLayout panel, ConstraintLayout footer,
            ConstraintLayout searchBox, ImageView icon, ImageView separator, ImageView secondIcon,
            LinearLayout buttonBar, TextView titleText, TextView subtitleText, TextView hintText,
            TextView countText, TextView checkBox, TextView card, TextView scroll, TextView extra) {
        this.mode = 0;
        this.root = root;
        this.panel = panel;
        this.footer = footer;
        this.searchBox = searchBox;
        this.icon = icon;
        this.separator = separator;
        this.buttonBar = buttonBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.countText = countText;
        this.checkBox = checkBox;
        this.card = card;
        this.scroll = scroll;
        this.extra = extra;
    }

    /**
     * Mode 1 constructor. root and searchBox come first and panel appears partway through the
     * list, unlike the mode 0 order, so arguments must be matched by name.
     */
    public SettingsBinding(ConstraintLayout root, QuateTorPrinterEditText searchBox, Barrier separator,
            CheckBox firstCheckBox, CheckBox checkBox, CardView card, ConstraintLayout panel,
            ImageView icon, LinearLayout buttonBar, ScrollView scroll, ConstraintLayout footer,
            TextView titleText, TextView subtitleText, TextView hintText, TextView countText, View extra) {
        this.mode = 1;
        this.root = root;
        this.searchBox = searchBox;
        this.separator = separator;
        this.checkBox = checkBox;
        this.card = card;
        this.panel = panel;
        this.icon = icon;
        this.buttonBar = buttonBar;
        this.scroll = scroll;
        this.footer = footer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.countText = countText;
        this.extra = extra;
    }

    /**
     * Returns root in either mode, since both constructors set it.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
