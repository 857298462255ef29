/*
 * Wraps a small panel that exists in two forms. bind finds two images and a title inside a given
 * view and records variant 2. A second constructor stores a view, a LinearLayout and a
 * RecyclerView and records variant 3. Fields are typed as View so both forms fit, and the variant
 * tells which concrete widgets they hold. getRoot casts the stored root to ConstraintLayout in
 * either case.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.LayoutBinding;
import views.ViewLookup;

public final class ListPanelBinding implements LayoutBinding {
    // Tells which of the merged layouts this binding was built from.
    public final int variant;

    public final ViewGroup rootView;

    public final View firstImage;

    public final View secondImage;

    public final View titleText;

    public ListPanelBinding(ViewGroup rootView, View firstImage, View secondImage, View titleText, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.titleText = titleText;
    }

    /**
     * Looks up three IDs in a fixed order and stops at the first one missing; later lookups are
     * skipped. id is reassigned before each lookup, so when a lookup returns null it still holds
     * the failing ID. For example, if the first image is found but the second is not, id holds the
     * second ID and the message names that resource.
     */
    public static ListPanelBinding bind(View rootView) {
        int id = 2131362880;
        ImageView firstImage = (ImageView) ViewLookup.findChildViewById(id, rootView);
        if (firstImage != null) {
            id = 2131362976;
            ImageView secondImage = (ImageView) ViewLookup.findChildViewById(id, rootView);
            if (secondImage != null) {
                id = 2131364722;
                TextView titleText = (TextView) ViewLookup.findChildViewById(id, rootView);
                if (titleText != null) {
                    // rootView is cast only after all three lookups succeed, so a root that is not
                    // a ConstraintLayout throws ClassCastException here rather than being reported
                    // as a missing view.
                    return new ListPanelBinding((ConstraintLayout) rootView, firstImage, secondImage, titleText, 2);
                }
            }
        }
        // Reached only after a null lookup; getResourceName maps the recorded ID to its resource
        // name, and throws Resources.NotFoundException instead if the ID is not a known resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final ConstraintLayout getRoot() {
        // Both branches perform the same cast, so a binding built with a non-ConstraintLayout root
        // fails on every call here, not in the constructor.
        switch (variant) {
            case 2:
                return (ConstraintLayout) rootView;
            default:
                return (ConstraintLayout) rootView;
        }
    }

    public ListPanelBinding(ConstraintLayout rootView, View firstImage, LinearLayout titleText,
            RecyclerView secondImage) {
        // Variant 3 keeps a RecyclerView in secondImage and a LinearLayout in titleText, so
        // casting those fields to ImageView or TextView is valid only when variant is 2.
        this.variant = 3;
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.titleText = titleText;
        this.secondImage = secondImage;
    }
}
