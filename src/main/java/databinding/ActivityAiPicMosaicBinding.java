/*
 * Holds the views of activity_ai_pic_mosaic as the caller passes them in; the constructor stores
 * them without lookups or checks, and getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_ai_pic_mosaic (AiPicMosaicActivity). The comparison view and the top bar are
 * kept as plain views; the activity casts them to AiComparisonImageView and QuateTorTopBarView.
 */
public final class ActivityAiPicMosaicBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View aiAutoComparison;
    public final View quateTorTopBar;
    public final Group groupDefaultView;
    public final TextView tvClickUpload;
    public final TextView tvRemind;
    public final TextView tvTestEnhance;
    public final View viewBottomBg;
    public final View viewHolder;
    public final View viewMask;

    /**
     * Five parameters are plain Views (aiAutoComparison and quateTorTopBar, then viewBottomBg,
     * viewHolder and viewMask), so the compiler cannot tell them apart. A swapped argument
     * surfaces only as a ClassCastException where a caller casts it, or as a wrong view at
     * runtime.
     */
    public ActivityAiPicMosaicBinding(ConstraintLayout rootView, View aiAutoComparison, View quateTorTopBar,
            Group groupDefaultView, TextView tvClickUpload, TextView tvRemind, TextView tvTestEnhance,
            View viewBottomBg, View viewHolder, View viewMask) {
        this.rootView = rootView;
        this.aiAutoComparison = aiAutoComparison;
        this.quateTorTopBar = quateTorTopBar;
        this.groupDefaultView = groupDefaultView;
        this.tvClickUpload = tvClickUpload;
        this.tvRemind = tvRemind;
        this.tvTestEnhance = tvTestEnhance;
        this.viewBottomBg = viewBottomBg;
        this.viewHolder = viewHolder;
        this.viewMask = viewMask;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
