/*
 * Holds direct references to the views of one item card so callers can reach them without repeated
 * lookups. The constructor stores each argument in the public final field of the same name, except
 * the first argument, which becomes root, and getRoot hands that back. There is no inflate method
 * here, so whoever creates an instance must already have found every view.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.LayoutBinding;

public final class ItemCardBinding implements LayoutBinding
{
    /**
     * Set from the constraintLayout argument and returned by getRoot. It is a separate field from
     * rootLayout, and nothing here requires the two to be the same view.
     */
    public final ConstraintLayout root;

    public final ConstraintLayout rootLayout;
    public final CardView firstCard;
    public final CardView secondCard;
    public final LinearLayoutCompat firstRow;
    public final LinearLayoutCompat secondRow;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout bodyLayout;
    public final ConstraintLayout footerLayout;
    public final ImageView coverImage;
    public final ImageView iconImage;
    public final ProgressBar loadingBar;
    public final ConstraintLayout emptyLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView timeText;
    public final TextView priceText;
    public final TextView countText;
    public final TextView ratingText;
    public final TextView authorText;
    public final TextView dateText;
    public final TextView descriptionText;
    public final TextView actionText;
    public final ImageView badgeImage;

    /**
     * Arguments are taken by position, and many neighbours share a type: ten TextViews in a row,
     * and three ConstraintLayouts for header, body and footer. Swapping two of them still compiles
     * but binds the wrong views.
     */
    public ItemCardBinding(ConstraintLayout constraintLayout, ConstraintLayout rootLayout, CardView firstCard, CardView secondCard,
                           LinearLayoutCompat firstRow, LinearLayoutCompat secondRow, ConstraintLayout headerLayout, ConstraintLayout bodyLayout, ConstraintLayout footerLayout, ImageView coverImage, ImageView iconImage, ProgressBar loadingBar, ConstraintLayout emptyLayout, TextView titleText, TextView subtitleText, TextView timeText, TextView priceText, TextView countText, TextView ratingText, TextView authorText, TextView dateText, TextView descriptionText, TextView actionText, ImageView badgeImage) {
        this.root = constraintLayout;
        this.rootLayout = rootLayout;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.loadingBar = loadingBar;
        this.emptyLayout = emptyLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.priceText = priceText;
        this.countText = countText;
        this.ratingText = ratingText;
        this.authorText = authorText;
        this.dateText = dateText;
        this.descriptionText = descriptionText;
        this.actionText = actionText;
        this.badgeImage = badgeImage;
    }

    /**
     * Satisfies LayoutBinding with root, the outermost view, not with rootLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
