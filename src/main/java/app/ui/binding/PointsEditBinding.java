/*
 * Gives four different layouts one shape: a ConstraintLayout root plus nine generic fields whose
 * concrete widget depends on the constructor used. Each constructor writes its own layoutKind,
 * from 0 to 3, and assigns its parameters to the fields in its own order. Code that reads a field
 * must therefore check layoutKind before casting it. inflate builds only kind 2, after looking up
 * every child by id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.libpicdance.widgets.AiZaltaRelPicPicker;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import views.ViewFinder;
import android.view.ViewGroup;
import com.tormetra.deepvideoAIgenerator.R;

public final class PointsEditBinding implements ViewBinding {

    // Which of the layout variants this binding was built for
    public final int layoutKind;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * These fields are typed View so one class fits every variant. footerView, for example, is a
     * TextView in kind 0, a LottieAnimationView in kind 1, a VideoView in kind 2 and a plain View
     * in kind 3.
     */
    @NonNull
    public final View inputView;

    @NonNull
    public final View checkView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final View boxView;

    @NonNull
    public final View actionView;

    @NonNull
    public final View mediaView;

    @NonNull
    public final View extraView;

    @NonNull
    public final View frameView;

    @NonNull
    public final View footerView;

    /**
     * Kind 0 assigns the nine views straight in parameter order, from inputView to footerView.
     * Apart from the EditText and the ImageView, every one of them is a TextView.
     */
    public PointsEditBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edtPointInput, @NonNull ImageView ivSelectedCount, @NonNull TextView tvRenderText, @NonNull TextView save, @NonNull TextView tvLoading, @NonNull TextView tvRecordLabel, @NonNull TextView tvFilterLabel, @NonNull TextView tvDrawing, @NonNull TextView tvDownload) {
        this.layoutKind = 0;
        this.rootLayout = rootView;
        this.inputView = edtPointInput;
        this.checkView = ivSelectedCount;
        this.labelText = tvRenderText;
        this.boxView = save;
        this.actionView = tvLoading;
        this.mediaView = tvRecordLabel;
        this.extraView = tvFilterLabel;
        this.frameView = tvDrawing;
        this.footerView = tvDownload;
    }

    /**
     * Kind 1 does not follow parameter order. The two trailing TextViews become labelText and
     * boxView. The second and third CheckBox become actionView and mediaView. The Lottie view, the
     * seventh argument, ends up in footerView.
     */
    public PointsEditBinding(@NonNull ConstraintLayout rootView, @NonNull QuateTorPrinterEditText edtPointInput, @NonNull CheckBox ivSelectedCount, @NonNull CheckBox tvRenderText, @NonNull CheckBox save, @NonNull ConstraintLayout tvLoading, @NonNull LinearLayout tvRecordLabel, @NonNull LottieAnimationView loadingAnimation, @NonNull TextView tvFilterLabel, @NonNull TextView tvDrawing) {
        this.layoutKind = 1;
        this.rootLayout = rootView;
        this.inputView = edtPointInput;
        this.checkView = ivSelectedCount;
        this.labelText = tvFilterLabel;
        this.boxView = tvDrawing;
        this.actionView = tvRenderText;
        this.mediaView = save;
        this.extraView = tvLoading;
        this.frameView = tvRecordLabel;
        this.footerView = loadingAnimation;
    }

    /**
     * Variant 2: checkView and actionView are QuateTorPrinterEditText views as well, extraView is a
     * Lottie view and footerView is a VideoView.
     */
    public PointsEditBinding(@NonNull ConstraintLayout rootView, @NonNull QuateTorPrinterEditText edtPointInput, @NonNull QuateTorPrinterEditText ivSelectedCount, @NonNull QuateTorPrinterEditText tvRenderText, @NonNull LinearLayout save, @NonNull LottieAnimationView tvLoading, @NonNull NestedScrollView tvRecordLabel, @NonNull TextView tvFilterLabel, @NonNull TextView tvDrawing, @NonNull VideoView tvDownload) {
        // Arguments one to six map as in kind 1, but here the last argument, not the seventh,
        // becomes footerView. The seventh and eighth arguments become labelText and boxView.
        this.layoutKind = 2;
        this.rootLayout = rootView;
        this.inputView = edtPointInput;
        this.checkView = ivSelectedCount;
        this.labelText = tvFilterLabel;
        this.boxView = tvDrawing;
        this.actionView = tvRenderText;
        this.mediaView = save;
        this.extraView = tvLoading;
        this.frameView = tvRecordLabel;
        this.footerView = tvDownload;
    }

    /**
     * Kind 3 reorders again. The AiZaltaRelPicPicker goes to boxView. The three ImageViews
     * tvRenderText, save and tvLoading go to checkView, actionView and mediaView. The TextView
     * goes to labelText and the VideoView to extraView.
     */
    public PointsEditBinding(@NonNull ConstraintLayout rootView, @NonNull QuateTorPointsView edtPointInput, @NonNull AiZaltaRelPicPicker ivSelectedCount, @NonNull ImageView tvRenderText, @NonNull ImageView save, @NonNull ImageView tvLoading, @NonNull TextView tvRecordLabel, @NonNull VideoView tvFilterLabel, @NonNull View tvDrawing, @NonNull View tvDownload) {
        this.layoutKind = 3;
        this.rootLayout = rootView;
        this.inputView = edtPointInput;
        this.actionView = save;
        this.checkView = tvRenderText;
        this.boxView = ivSelectedCount;
        this.frameView = tvDrawing;
        this.labelText = tvRecordLabel;
        this.mediaView = tvLoading;
        this.extraView = tvFilterLabel;
        this.footerView = tvDownload;
    }

    /**
     * There is no case 3, so kind 3 falls to default. Every branch returns rootLayout, so the
     * result equals getRoot whatever the kind.
     */
    @NonNull
    public final ConstraintLayout getRootLayout() {
        switch (layoutKind) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            case 2:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the intro video guide page (layoutKind 2): three typed lines, the scroll area, the
     * loading animation and the clip player. parent only supplies layout params unless attachToParent
     * is set. Every child is required; the first one not found aborts with an exception naming its id.
     */
    public static PointsEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the fragment root itself. The manual addView
        // below is what attaches it, and that call needs a non-null parent.
        View view = inflater.inflate(R.layout.fragment_introduce_video, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // id is updated before every lookup, so when a check fails and control drops out of the
        // nested ifs, it still names the missing view.
        int id = R.id.inputOne;
        // Each result is cast to its expected type before the null check, so a view with the right
        // id but another class throws ClassCastException instead of the missing-view error.
        QuateTorPrinterEditText edtPointInput = (QuateTorPrinterEditText) ViewFinder.findChildViewById(id, view);
        if (edtPointInput != null) {
            id = R.id.inputTwo;
            QuateTorPrinterEditText ivSelectedCount = (QuateTorPrinterEditText) ViewFinder.findChildViewById(id, view);
            if (ivSelectedCount != null) {
                id = R.id.inputThree;
                QuateTorPrinterEditText tvRenderText = (QuateTorPrinterEditText) ViewFinder.findChildViewById(id, view);
                if (tvRenderText != null) {
                    // The view with id footerView is the LinearLayout that lands in the mediaView
                    // field. Likewise the NestedScrollView under R.id.listView is stored in
                    // frameView.
                    id = R.id.footerView;
                    LinearLayout save = (LinearLayout) ViewFinder.findChildViewById(id, view);
                    if (save != null) {
                        id = R.id.lottieAnimationView;
                        LottieAnimationView tvLoading = (LottieAnimationView) ViewFinder.findChildViewById(id, view);
                        if (tvLoading != null) {
                            id = R.id.listView;
                            NestedScrollView tvRecordLabel = (NestedScrollView) ViewFinder.findChildViewById(id, view);
                            if (tvRecordLabel != null) {
                                id = R.id.titleText;
                                TextView tvFilterLabel = (TextView) ViewFinder.findChildViewById(id, view);
                                if (tvFilterLabel != null) {
                                    id = R.id.subtitleText;
                                    TextView tvDrawing = (TextView) ViewFinder.findChildViewById(id, view);
                                    if (tvDrawing != null) {
                                        // This VideoView is what the footerView field ends up
                                        // holding.
                                        id = R.id.videoView;
                                        VideoView tvDownload = (VideoView) ViewFinder.findChildViewById(id, view);
                                        if (tvDownload != null) {
                                            // Nine views of the kind-2 types select the third
                                            // constructor, which sets layoutKind to 2.
                                            return new PointsEditBinding((ConstraintLayout) view, edtPointInput, ivSelectedCount, tvRenderText, save, tvLoading, tvRecordLabel, tvFilterLabel, tvDrawing, tvDownload);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check; getResourceName turns the last id tried into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

}
