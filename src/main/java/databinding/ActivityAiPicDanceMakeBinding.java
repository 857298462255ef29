/*
 * Groups the views of the activity_ai_pic_dance_make screen into one holder with final fields.
 * Every reference arrives through the constructor, so the holder does no lookups and cannot detect
 * a missing or wrong view. Whatever the caller passes, including null, is stored as is, and
 * getRoot returns the root passed first.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.libimitation.widgets.AiImitationListView;

/**
 * Views of activity_ai_pic_dance_make (AiZaltaRelMakeActivity) that the screen uses; the
 * activity looks them up itself and hands them over.
 */
public final class ActivityAiPicDanceMakeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AiImitationListView aiImitationView;
    public final QuateTorPointsView aiPoints;
    public final QuateTorTopBarView aiTopBar;
    public final ConstraintLayout containerUpload;
    public final FrameLayout frameControl;
    /**
     * A ConstraintLayout Group applies its visibility to all the views it references, so hiding
     * groupPicture hides every member together rather than a single view.
     */
    public final Group groupPicture;
    public final ImageView imgPicClose;
    public final ImageView imgPicture;
    public final LinearLayout linearAddPicture;
    public final RecyclerView recyclerViewSame;
    public final TabLayout tabLayout;
    public final TextView tvCancel;
    public final TextView tvClickBorn;
    public final TextView tvIllegalRemind;
    public final TextView tvManage;
    public final View viewDisableClick;

    /**
     * Arguments are stored by position into fields of the same name. Several runs share a type,
     * such as the four adjacent TextViews and the two adjacent ImageViews, so swapping two of them
     * still compiles and binds the wrong view without any error. Adding a view means extending the
     * parameter list and every caller in the same order.
     */
    public ActivityAiPicDanceMakeBinding(ConstraintLayout rootView, AiImitationListView aiImitationView,
            QuateTorPointsView aiPoints, QuateTorTopBarView aiTopBar, ConstraintLayout containerUpload,
            FrameLayout frameControl, Group groupPicture, ImageView imgPicClose, ImageView imgPicture,
            LinearLayout linearAddPicture, RecyclerView recyclerViewSame, TabLayout tabLayout, TextView tvCancel,
            TextView tvClickBorn, TextView tvIllegalRemind, TextView tvManage, View viewDisableClick) {
        this.rootView = rootView;
        this.aiImitationView = aiImitationView;
        this.aiPoints = aiPoints;
        this.aiTopBar = aiTopBar;
        this.containerUpload = containerUpload;
        this.frameControl = frameControl;
        this.groupPicture = groupPicture;
        this.imgPicClose = imgPicClose;
        this.imgPicture = imgPicture;
        this.linearAddPicture = linearAddPicture;
        this.recyclerViewSame = recyclerViewSame;
        this.tabLayout = tabLayout;
        this.tvCancel = tvCancel;
        this.tvClickBorn = tvClickBorn;
        this.tvIllegalRemind = tvIllegalRemind;
        this.tvManage = tvManage;
        this.viewDisableClick = viewDisableClick;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
