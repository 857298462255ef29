/*
 * Inflates a list item layout and wraps its root and two child TextViews, failing with the
 * resource name of the first view it cannot find. The root is kept as a ViewGroup, and getRoot
 * casts it to ConstraintLayout for every layoutVariant.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * 多种布局共用的视图绑定，layoutVariant 区分布局
 */
public final class ItemBinding implements ViewBinding{
    public final int layoutVariant;
    public final ViewGroup root;

    /**
     * Every branch performs the same cast, so a root that is not a ConstraintLayout makes this
     * throw ClassCastException whatever the variant.
     */
    public final ConstraintLayout getRoot() {
        switch (layoutVariant) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (ConstraintLayout) root;
            case 2:
            default:
                return (ConstraintLayout) root;
        }
    }

    public final Object titleText;
    public final View subtitleText;

    public ItemBinding(ViewGroup root, Object titleText
, View subtitleText, int layoutVariant){
        this.layoutVariant = layoutVariant;
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        int id;
        // Inflates without attaching to parent; the parent is passed only so the root's layout
        // parameters are built against it.
        View rootView = inflater.inflate(2131558889, parent, false);
        // id always holds the ID being looked up, so when a lookup yields null and control leaves
        // the block, the message names that view. A missing title reports the title's ID, and a
        // missing subtitle reports the subtitle's. Only the success path returns, always with
        // layout number 1.
        missingId: {
            id = 2131364210;
            TextView titleText = (TextView) ViewFinder.findChildView(id, rootView);
            if (titleText != null) {
                id = 2131364336;
                TextView subtitleText = (TextView) ViewFinder.findChildView(id, rootView);
                if (subtitleText != null) {
                    return new ItemBinding((ConstraintLayout) rootView, titleText, subtitleText, 1);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
