/*
 * Binds the history pager page's views to fields so callers can use them without further lookups.
 * inflate builds the layout and looks up each child by id in a fixed order. It then either passes
 * all of them to the second constructor or throws, naming the first id that was not found. The
 * first constructor accepts a different set of widget types for the same fields, which is why most
 * fields are declared as View or ViewGroup. getRoot returns the outer ConstraintLayout whichever
 * constructor was used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

import app.base.LayoutBinding;
import com.tormetra.deepvideoAIgenerator.R;
import views.ViewFinder;
import xyz.doikki.videoplayer.player.VideoView;

public final class MainPageBinding implements LayoutBinding
{
    public final ConstraintLayout root;

    /**
     * Declared as View because the two constructors store different types here, a
     * QuateTorPrinterEditText or a Group. Code that needs the specific type has to cast and must
     * know which constructor made the instance.
     */
    public final View contentGroup;
    public final ImageView primaryImage;
    public final View secondaryImage;
    public final View tabs;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View captionText;
    public final View footerText;
    /**
     * A NestedScrollView from the first constructor and a ViewPager2 from inflate; ViewGroup is
     * the narrowest type that covers both.
     */
    public final ViewGroup pager;
    public final View divider;

    /**
     * In this set, contentGroup, secondaryImage and tabs are QuateTorPrinterEditText, captionText is
     * a LinearLayout, pager is a NestedScrollView and divider is a VideoView.
     */
    public MainPageBinding(ConstraintLayout constraintLayout, QuateTorPrinterEditText contentGroup, QuateTorPrinterEditText secondaryImage,
                            QuateTorPrinterEditText tabs, ImageView primaryImage,
                            LinearLayout captionText, LottieAnimationView footerText, NestedScrollView pager, TextView titleText, TextView subtitleText, VideoView divider) {
        this.root = constraintLayout;
        this.contentGroup = contentGroup;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.tabs = tabs;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.footerText = footerText;
        this.pager = pager;
        this.divider = divider;
    }
    /**
     * Used by inflate. Its argument order differs from the first constructor's: primaryImage is
     * second here but fourth there, so a call cannot be moved between them by changing types
     * alone.
     */
    public MainPageBinding(ConstraintLayout rootView, Group contentGroup, ImageView primaryImage, ImageView secondaryImage, TabLayout tabs, TextView titleText, TextView subtitleText, TextView captionText, TextView footerText, ViewPager2 pager, View divider) {
        this.root = rootView;
        this.contentGroup = contentGroup;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.tabs = tabs;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.footerText = footerText;
        this.pager = pager;
        this.divider = divider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The history pager page (activity_history_pager, QuateTorHistoryPagerActivity), bound with the
     * second constructor. A missing view fails with its id name.
     */
    public static MainPageBinding inflate(LayoutInflater inflater) {
        // Inflating with a null parent and attachToRoot false leaves the view detached, and layout
        // params on the root element are not resolved against any parent; the caller decides where
        // the view goes.
        View rootView = inflater.inflate(R.layout.activity_history_pager, null, false);
        // Holds the id last looked up, so when the block is left early it still names the view
        // that failed.
        int id;
        // Every null check breaks out of this labelled block, which skips the return and reaches
        // the throw below. For example, if tabs is missing, id is R.id.tabs at the break, and the
        // message ends with that id's resource name.
        missingId:
        {
            id = R.id.content_group;
            Group contentGroup = ViewFinder.findChildViewById(id, rootView);
            if (contentGroup == null) break missingId;
            id = R.id.primary_image;
            ImageView primaryImage = ViewFinder.findChildViewById(id, rootView);
            if (primaryImage == null) break missingId;
            id = R.id.secondary_image;
            ImageView secondaryImage = ViewFinder.findChildViewById(id, rootView);
            if (secondaryImage == null) break missingId;
            id = R.id.tabs;
            TabLayout tabs = ViewFinder.findChildViewById(id, rootView);
            if (tabs == null) break missingId;
            id = R.id.title_text;
            TextView titleText = ViewFinder.findChildViewById(id, rootView);
            if (titleText == null) break missingId;
            id = R.id.subtitle_text;
            TextView subtitleText = ViewFinder.findChildViewById(id, rootView);
            if (subtitleText == null) break missingId;
            id = R.id.caption_text;
            TextView captionText = ViewFinder.findChildViewById(id, rootView);
            if (captionText == null) break missingId;
            id = R.id.footer_text;
            TextView footerText = ViewFinder.findChildViewById(id, rootView);
            if (footerText == null) break missingId;
            id = R.id.pager;
            ViewPager2 pager = ViewFinder.findChildViewById(id, rootView);
            if (pager == null) break missingId;
            id = R.id.divider;
            View divider = ViewFinder.findChildViewById(id, rootView);
            if (divider == null) break missingId;
            // The cast assumes the layout's root element is a ConstraintLayout. Any other root
            // fails here with a ClassCastException rather than with the missing-view message.
            return new MainPageBinding((ConstraintLayout) rootView, contentGroup, primaryImage, secondaryImage, tabs,
                    titleText, subtitleText, captionText, footerText, pager, divider);
        }
        // getResourceName gives the full package:type/entry name of the id, which points to the
        // missing view in the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
