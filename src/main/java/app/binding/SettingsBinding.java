/*
 * Keeps the root, three icon slots, a label and a divider of a settings row that comes in three
 * layouts, with one constructor each; getRoot returns the same root for every variant.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * 多种布局共用的视图绑定，layoutVariant 区分布局
 */
public final class SettingsBinding implements ViewBinding{
    public final int layoutVariant;
    public final TextView labelText;
    /**
     * A plain View in layouts 1 and 2 and a Space in layout 0.
     */
    public final View dividerView;
    /**
     * An ImageView in layouts 0 and 1 and a CardView in layout 2.
     */
    public final View iconC;

    public final ImageView iconA;
    public final ImageView iconB;

    public final ConstraintLayout getRoot() {
        switch (layoutVariant) {
            case 0:
                return root;
            case 1:
                return root;
            default:
            case 2:
                return root;
        }
    }

    public final ConstraintLayout root;

    public SettingsBinding(ConstraintLayout root, ImageView iconA
, ImageView iconB, ImageView iconC, TextView labelText, View dividerView){
        layoutVariant = 1;
        this.root = root;
        this.iconA = iconA;
        this.iconB = iconB;
        this.iconC = iconC;
        this.labelText = labelText;
        this.dividerView = dividerView;
    }
    /**
     * Layout 0 takes the divider before the label. The Space type in fifth place separates this
     * overload from the layout 1 one, whose fifth parameter is a TextView.
     */
    public SettingsBinding(ConstraintLayout root, ImageView iconA
, ImageView iconB, ImageView iconC, Space dividerView, TextView labelText){
        layoutVariant = 0;
        this.root = root;
        this.iconA = iconA;
        this.iconB = iconB;
        this.iconC = iconC;
        this.dividerView = dividerView;
        this.labelText = labelText;
    }
    public SettingsBinding(ConstraintLayout root, CardView iconC
, ImageView iconA, ImageView iconB, TextView labelText, View dividerView){
        layoutVariant = 2;
        this.root = root;
        this.iconC = iconC;
        this.iconA = iconA;
        this.iconB = iconB;
        this.labelText = labelText;
        this.dividerView = dividerView;
    }
}
