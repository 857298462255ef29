/*
 * Keeps final references to the views under a ConstraintLayout root: three CardViews, three
 * constraint Groups, six images, six inner ConstraintLayout panels, eight text views and three
 * plain views. It finds nothing itself. Whoever creates it must look up every view and pass it in,
 * and the object only stores them and returns the root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.base.LayoutBinding;

/**
 * All fields are public and final, so callers read views directly and cannot replace one after
 * construction.
 */
public final class CardGridBinding implements LayoutBinding {
    public final ConstraintLayout rootLayout;
    public final CardView cardOne;
    public final CardView cardTwo;
    public final CardView cardThree;
    /**
     * Groups are ConstraintLayout helpers. A Group's visibility is applied to each view it
     * references, which can override visibility set on those views one at a time.
     */
    public final Group groupOne;
    public final Group groupTwo;
    public final Group groupThree;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imageFive;
    public final ImageView imageSix;
    public final ConstraintLayout panelOne;
    public final ConstraintLayout panelTwo;
    public final ConstraintLayout panelThree;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final ConstraintLayout panelFour;
    public final ConstraintLayout panelFive;
    public final ConstraintLayout panelSix;
    public final TextView textFour;
    public final TextView textFive;
    public final TextView textSix;
    public final View viewOne;
    public final View viewTwo;
    public final View viewThree;
    public final TextView textSeven;
    public final TextView textEight;

    /**
     * Each argument goes into the field of the same name with no check, so nulls pass through.
     * Runs of parameters share a type (three CardViews, six ImageViews, two runs of three
     * ConstraintLayouts), so passing two of them in the wrong order compiles and silently binds
     * the wrong view.
     */
    public CardGridBinding(ConstraintLayout root, CardView cardOne, CardView cardTwo, CardView cardThree,
            Group groupOne, Group groupTwo, Group groupThree, ImageView imageOne, ImageView imageTwo,
            ImageView imageThree, ImageView imageFour, ImageView imageFive, ImageView imageSix,
            ConstraintLayout panelOne, ConstraintLayout panelTwo, ConstraintLayout panelThree,
            TextView textOne, TextView textTwo, TextView textThree, ConstraintLayout panelFour,
            ConstraintLayout panelFive, ConstraintLayout panelSix, TextView textFour,
            TextView textFive, TextView textSix, View viewOne, View viewTwo, View viewThree,
            TextView textSeven, TextView textEight) {

        this.rootLayout = root;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.groupOne = groupOne;
        this.groupTwo = groupTwo;
        this.groupThree = groupThree;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.panelFour = panelFour;
        this.panelFive = panelFive;
        this.panelSix = panelSix;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.textSeven = textSeven;
        this.textEight = textEight;
    }

    /**
     * Returns the ConstraintLayout given as root. Nothing here attaches it anywhere.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
