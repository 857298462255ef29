/*
 * Holds the PPT preview screen's views as final fields, so one object carries the web view, top
 * bar, download panel and share row. Nothing here inflates or searches for views, and getRoot()
 * just returns the root that was passed in.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_show_ppt_webview_layout (PowerPointWebActivity, which looks them up itself and
 * hands them to the constructor): the top bar with close, name and more menu, the PPT web view,
 * the download and share actions, the download progress panel, and the "use template" button.
 */
public final class ActivityShowPptWebviewLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout cDownloadView;
    public final ConstraintLayout cShareSave;
    public final ImageView imgClosePage;
    public final ImageView imgMoreMenu;
    public final ConstraintLayout makePptBtnView;
    /**
     * The progress bar and the progress text are separate views, and this binding does not keep
     * them in step.
     */
    public final ProgressBar pProgressbar;
    /**
     * pptWebview is the platform WebView. Any settings, client or page loading are applied outside
     * this binding.
     */
    public final WebView pptWebview;
    public final RelativeLayout rlWebTopLayout;
    public final TextView tvDownload;
    public final TextView tvDownloadProgress;
    public final TextView tvPowerPointName;
    public final TextView tvShare;
    public final TextView tvUseTemplate;
    public final View vH;

    /**
     * Arguments are stored as given, without checks, in field order. A null argument stays null in
     * its field. Because many parameters share a type, swapping two of them compiles and only
     * shows up as the wrong view at run time.
     */
    public ActivityShowPptWebviewLayoutBinding(ConstraintLayout rootView, ConstraintLayout cDownloadView,
            ConstraintLayout cShareSave, ImageView imgClosePage, ImageView imgMoreMenu,
            ConstraintLayout makePptBtnView, ProgressBar pProgressbar, WebView pptWebview,
            RelativeLayout rlWebTopLayout, TextView tvDownload, TextView tvDownloadProgress,
            TextView tvPowerPointName, TextView tvShare, TextView tvUseTemplate, View vH) {
        this.rootView = rootView;
        this.cDownloadView = cDownloadView;
        this.cShareSave = cShareSave;
        this.imgClosePage = imgClosePage;
        this.imgMoreMenu = imgMoreMenu;
        this.makePptBtnView = makePptBtnView;
        this.pProgressbar = pProgressbar;
        this.pptWebview = pptWebview;
        this.rlWebTopLayout = rlWebTopLayout;
        this.tvDownload = tvDownload;
        this.tvDownloadProgress = tvDownloadProgress;
        this.tvPowerPointName = tvPowerPointName;
        this.tvShare = tvShare;
        this.tvUseTemplate = tvUseTemplate;
        this.vH = vH;
    }

    /**
     * Returns the rootView argument unchanged.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
