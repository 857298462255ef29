/*
 * Inflates the PPT image detail layout, looks up every child view by id and keeps each in a final
 * field, so the screen reaches its views without repeated lookups. The layout is inflated
 * unattached, and each view passes through require, which throws on the first id it cannot find.
 * Only the private constructor stores the views, and getRoot hands back the top view for the
 * screen to attach.
 */
package pptbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormetra.libaippt.R;

import views.ViewFinder;

/**
 * Views of activity_show_ppt_image (PowerPointImageDetailActivity): the top bar with close, name
 * and more menu, the list of slide pictures, the dynamic-template tip with its scrolling text, the
 * play, use-template, download, share, other-app and share-save actions, and the download progress
 * panel.
 */
public final class ShowPptImageBinding implements ViewBinding {
    /**
     * The inflated layout's top view itself, cast in inflate; getRoot returns it.
     */
    public final ConstraintLayout rootView;
    public final ImageView imgClosePage;
    public final ImageView imgMoreMenu;
    public final TextView tvPowerPointName;
    public final RecyclerView rvDetailList;
    public final View rlDynamicPlayTip;
    public final TextView tvTrumpetContent;
    public final TextView tvPlay;
    public final TextView tvUseTemplate;
    public final TextView tvDownload;
    public final TextView tvShare;
    public final TextView tvOtherAppOpen;
    public final ConstraintLayout cShareSave;
    public final TextView tvDownloadPlay;
    public final ConstraintLayout makePptBtnView;
    public final TextView tvDownloadProgress;
    public final ProgressBar progressBar;

    /**
     * Private, so a binding only comes from inflate; inflate passes the views in this exact
     * parameter order, and swapping two same-typed arguments (most are TextViews) would still
     * compile but wire the wrong view to a field.
     */
    private ShowPptImageBinding(ConstraintLayout rootView, ImageView imgClosePage, ImageView imgMoreMenu,
            TextView tvPowerPointName, RecyclerView rvDetailList, View rlDynamicPlayTip,
            TextView tvTrumpetContent, TextView tvPlay, TextView tvUseTemplate, TextView tvDownload,
            TextView tvShare, TextView tvOtherAppOpen, ConstraintLayout cShareSave,
            TextView tvDownloadPlay, ConstraintLayout makePptBtnView, TextView tvDownloadProgress,
            ProgressBar progressBar) {
        this.rootView = rootView;
        this.imgClosePage = imgClosePage;
        this.imgMoreMenu = imgMoreMenu;
        this.tvPowerPointName = tvPowerPointName;
        this.rvDetailList = rvDetailList;
        this.rlDynamicPlayTip = rlDynamicPlayTip;
        this.tvTrumpetContent = tvTrumpetContent;
        this.tvPlay = tvPlay;
        this.tvUseTemplate = tvUseTemplate;
        this.tvDownload = tvDownload;
        this.tvShare = tvShare;
        this.tvOtherAppOpen = tvOtherAppOpen;
        this.cShareSave = cShareSave;
        this.tvDownloadPlay = tvDownloadPlay;
        this.makePptBtnView = makePptBtnView;
        this.tvDownloadProgress = tvDownloadProgress;
        this.progressBar = progressBar;
    }

    /** Inflates the layout; a missing view throws with the name of its id. */
    public static ShowPptImageBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false the view comes back unattached, so the caller
        // must attach getRoot() itself, for example as the content view.
        View view = inflater.inflate(R.layout.activity_show_ppt_image, null, false);
        // The cast holds only while the layout's root element is a ConstraintLayout; otherwise it
        // throws ClassCastException.
        return new ShowPptImageBinding((ConstraintLayout) view,
                require(R.id.img_close_page, view), require(R.id.img_more_menu, view),
                require(R.id.tv_power_point_name, view), require(R.id.rv_detail_list, view),
                require(R.id.rl_dynamic_play_tip, view), require(R.id.tv_trumpet_content, view),
                require(R.id.tv_play, view), require(R.id.tv_use_template, view),
                require(R.id.tv_download, view), require(R.id.tv_share, view),
                require(R.id.tv_other_app_open, view), require(R.id.c_share_save, view),
                require(R.id.tv_download_play, view), require(R.id.make_ppt_btn_view, view),
                require(R.id.tv_download_progress, view), require(R.id.progress_bar, view));
    }

    /**
     * T is inferred from the constructor parameter each call feeds, so the lookup's type is
     * unchecked here; a view of another class under the id fails with ClassCastException at the
     * call, not with this method's message.
     */
    private static <T extends View> T require(int id, View root) {
        T view = ViewFinder.findChildViewById(id, root);
        if (view == null) {
            // getResourceName gives the id's full resource name, so the message names the view
            // that is absent from the layout.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
