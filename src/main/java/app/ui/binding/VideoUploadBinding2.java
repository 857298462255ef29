/*
 * Binds a LinearLayoutCompat layout holding three text labels and seven
 * QuateTorFuncTestVideoUploadView items, and returns that root through getRoot.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.tormetra.deepvideoAIgenerator.widgets.QuateTorFuncTestVideoUploadView;

import androidx.viewbinding.ViewBinding;

public final class VideoUploadBinding2 implements ViewBinding {
    /**
     * Typed LinearLayoutCompat so getRoot can return that type without a cast.
     */
    public final LinearLayoutCompat root;


    /**
     * titleText, subtitleText and countText take interviewTitle, interviewTips and
     * tvUploadResultCount in that order.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView countText;

    /**
     * The numbers in these field names mean only argument position: uploadView1 is
     * uploadViewHeader and uploadView6 is uploadViewResumePdf. Locate an item by that mapping, not
     * by its number.
     */
    @NonNull
    public final QuateTorFuncTestVideoUploadView uploadView1;

    @NonNull
    public final QuateTorFuncTestVideoUploadView uploadView2;

    @NonNull
    public final QuateTorFuncTestVideoUploadView uploadView3;

    @NonNull
    public final QuateTorFuncTestVideoUploadView uploadView4;

    @NonNull
    public final QuateTorFuncTestVideoUploadView uploadView5;

    @NonNull
    public final QuateTorFuncTestVideoUploadView uploadView6;

    @NonNull
    public final QuateTorFuncTestVideoUploadView uploadView7;

    /**
     * The seven QuateTorFuncTestVideoUploadView arguments map by position: the fifth argument becomes
     * uploadView1 and the eleventh becomes uploadView7. Reordering the views in the call reorders
     * the numbered fields.
     */
    public VideoUploadBinding2(@NonNull LinearLayoutCompat rootView, @NonNull TextView interviewTitle, @NonNull TextView interviewTips, @NonNull TextView tvUploadResultCount, @NonNull QuateTorFuncTestVideoUploadView uploadViewHeader, @NonNull QuateTorFuncTestVideoUploadView uploadViewInterviewBackground, @NonNull QuateTorFuncTestVideoUploadView uploadViewResumeCore, @NonNull QuateTorFuncTestVideoUploadView uploadViewJobSearchStatus, @NonNull QuateTorFuncTestVideoUploadView uploadViewResumeStandard, @NonNull QuateTorFuncTestVideoUploadView uploadViewResumePdf, @NonNull QuateTorFuncTestVideoUploadView uploadViewResumeOnline) {
        this.root = rootView;
        this.titleText = interviewTitle;
        this.subtitleText = interviewTips;
        this.countText = tvUploadResultCount;
        this.uploadView1 = uploadViewHeader;
        this.uploadView2 = uploadViewInterviewBackground;
        this.uploadView3 = uploadViewResumeCore;
        this.uploadView4 = uploadViewJobSearchStatus;
        this.uploadView5 = uploadViewResumeStandard;
        this.uploadView6 = uploadViewResumePdf;
        this.uploadView7 = uploadViewResumeOnline;
    }

    /**
     * Covariant override of ViewBinding.getRoot, which is declared to return View.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
