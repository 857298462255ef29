/*
 * Holds the views of activity_ai_pic_sing_make and can build itself. inflate creates the layout
 * with no parent, finds each view through require and passes the views to the constructor in
 * parameter order. require stops at the first absent id with a NullPointerException naming it, so
 * a partly built holder is never returned. The constructor itself stores whatever it is given
 * without checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.libaipicsing.R;
import com.tormetra.libaipicsing.widgets.CalnoVikModeUploadWidget;

/**
 * Views of activity_ai_pic_sing_make (CalnoVikMakeActivity).
 */
public final class ActivityAiPicSingMakeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorTopBarView topBar;
    public final QuateTorPointsView pointsView;
    public final AppBarLayout appBarLayout;
    public final View collapseLayout;
    public final ImageView blurBgView;
    public final LinearLayout addPictureLayout;
    public final ImageView closePicture;
    public final ImageView pictureView;
    public final Group groupPicture;
    public final TextView illegalRemindView;
    public final TabLayout tabLayout;
    public final ConstraintLayout containerUploadModule;
    public final RecyclerView recyclerViewSame;
    public final ConstraintLayout containerUpload;
    public final CalnoVikModeUploadWidget uploadWidget;
    public final TextView generateButton;
    public final View disableClickView;

    /**
     * Several field names differ from their layout ids, and inflate supplies them by position:
     * ai_top_bar feeds topBar, img_blur_bg feeds blurBgView, ai_mode_upload feeds uploadWidget,
     * tv_click_born feeds generateButton and view_disable_click feeds disableClickView. Reordering
     * these parameters requires reordering the require calls to match.
     */
    public ActivityAiPicSingMakeBinding(ConstraintLayout rootView, QuateTorTopBarView topBar, QuateTorPointsView pointsView,
            AppBarLayout appBarLayout, View collapseLayout, ImageView blurBgView, LinearLayout addPictureLayout,
            ImageView closePicture, ImageView pictureView, Group groupPicture, TextView illegalRemindView,
            TabLayout tabLayout, ConstraintLayout containerUploadModule, RecyclerView recyclerViewSame,
            ConstraintLayout containerUpload, CalnoVikModeUploadWidget uploadWidget, TextView generateButton,
            View disableClickView) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.pointsView = pointsView;
        this.appBarLayout = appBarLayout;
        this.collapseLayout = collapseLayout;
        this.blurBgView = blurBgView;
        this.addPictureLayout = addPictureLayout;
        this.closePicture = closePicture;
        this.pictureView = pictureView;
        this.groupPicture = groupPicture;
        this.illegalRemindView = illegalRemindView;
        this.tabLayout = tabLayout;
        this.containerUploadModule = containerUploadModule;
        this.recyclerViewSame = recyclerViewSame;
        this.containerUpload = containerUpload;
        this.uploadWidget = uploadWidget;
        this.generateButton = generateButton;
        this.disableClickView = disableClickView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Inflates the layout with no parent; a missing view throws naming its id. */
    public static ActivityAiPicSingMakeBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own top view, detached; the
        // cast below then requires that view to be a ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_ai_pic_sing_make, null, false);
        return new ActivityAiPicSingMakeBinding((ConstraintLayout) root,
                require(R.id.ai_top_bar, root),
                require(R.id.ai_points, root),
                require(R.id.app_bar_layout, root),
                require(R.id.collapse_layout, root),
                require(R.id.img_blur_bg, root),
                require(R.id.linear_add_picture, root),
                require(R.id.img_pic_close, root),
                require(R.id.img_picture, root),
                require(R.id.group_picture, root),
                require(R.id.tv_illegal_remind, root),
                require(R.id.tab_layout, root),
                require(R.id.container_upload_module, root),
                require(R.id.recycler_view_same, root),
                require(R.id.container_upload, root),
                require(R.id.ai_mode_upload, root),
                require(R.id.tv_click_born, root),
                require(R.id.view_disable_click, root));
    }

    /**
     * T is inferred from the constructor parameter each call fills, so the erased cast on return
     * is checked where require is called. A view of another class therefore throws
     * ClassCastException inside inflate instead of being stored.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T require(int id, View root) {
        View view = root.findViewById(id);
        // getResourceName turns the id into its package:type/entry name; for example, a missing
        // img_picture gives a message ending in id/img_picture. An id the resources do not know
        // would make getResourceName itself throw instead.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }
}
