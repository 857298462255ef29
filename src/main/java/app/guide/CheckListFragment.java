/*
 * Builds a guide page from a layout whose required views are each looked up and checked, then runs
 * a staged reveal. When the printer text finishes typing, the media block fades in over 1500 ms,
 * and when that fade ends a SwitchDispatchRunnable is queued on the UI thread with the text fade.
 * A main-thread handler also posts a UiActionRunnable 1500 ms after setup, and onFragmentDestroy
 * clears it. Three check boxes keep stringBuilder in step with the checked labels, and two
 * clickable views forward to UserManage.userStore when it is set.
 */
package app.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;

import adapter.BaseFragment;
import app.ui.binding.PointsEditBinding;
import kotlin.jvm.internal.Intrinsics;
import listeners.AnimationEndListener;
import callbacks.ClickCallback;
import views.ViewFinder;

public class CheckListFragment extends BaseFragment<BasePresenter> implements CompoundButton.OnCheckedChangeListener {

    public static final int STATE_IDLE = 0;


    /**
     * Main-thread handler created in initView; it stays null until then, which is why
     * onFragmentDestroy null-checks it.
     */
    public Handler handler;

    /**
     * Assigned in inflateView only when every required child view was found; initView and the
     * listeners read it, so they depend on inflateView having succeeded.
     */
    public PointsEditBinding binding;

    /**
     * Newline-terminated labels of the checked boxes, in the order they were checked; created in
     * initView and changed only by onCheckedChanged.
     */
    public StringBuilder stringBuilder;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to container, since the root is returned for the caller to
        // attach.
        View view = inflater.inflate(2131558709, container, false);
        // id always holds the ID of the view currently being looked up, so when a lookup returns
        // null the exception below names that exact view rather than a later one.
        int id = 2131361827;
        QuateTorPrinterEditText printText = (QuateTorPrinterEditText) ViewFinder.findChildViewById(2131361827, view);
        if (printText != null) {
            id = 2131362211;
            CheckBox firstCheck = (CheckBox) ViewFinder.findChildViewById(2131362211, view);
            if (firstCheck != null) {
                id = 2131362224;
                CheckBox secondCheck = (CheckBox) ViewFinder.findChildViewById(2131362224, view);
                if (secondCheck != null) {
                    id = 2131362225;
                    CheckBox thirdCheck = (CheckBox) ViewFinder.findChildViewById(2131362225, view);
                    if (thirdCheck != null) {
                        id = 2131362322;
                        ConstraintLayout mediaLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362322, view);
                        if (mediaLayout != null) {
                            id = 2131363193;
                            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(2131363193, view);
                            if (linearLayout != null) {
                                id = 2131363304;
                                LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findChildViewById(2131363304, view);
                                if (lottieView != null) {
                                    id = 2131364225;
                                    TextView firstText = (TextView) ViewFinder.findChildViewById(2131364225, view);
                                    if (firstText != null) {
                                        id = 2131364506;
                                        TextView secondText = (TextView) ViewFinder.findChildViewById(2131364506, view);
                                        if (secondText != null) {
                                            // The root is cast to ConstraintLayout, so the
                                            // layout's top-level view must be one.
                                            binding = new PointsEditBinding((ConstraintLayout) view, printText, firstCheck,
                                                    secondCheck, thirdCheck, mediaLayout, linearLayout, lottieView,
                                                    firstText, secondText);
                                            return binding.getRootLayout();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the resource name of id goes into the
        // message to identify the missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        FunnelEventReporter.getInstance();
        if (UserManage.isAttributed()) {
            int verID = UserManage.getUserBean().attributionAdType;
        }
        // Tied to the main looper so the delayed runnable posted below runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        ((QuateTorPrinterEditText) binding.inputView).setOnPrintCallback(new QuateTorPrinterEditText.OnPrintCallback() {
            @Override
            public void onPrintStart() {

            }

            @Override
            public void onPrintDone() {
                // Runs once the printer text has finished typing; both fades go from fully
                // transparent to opaque over 1500 ms.
                Animation alphaAnimationMedia = new AlphaAnimation(0f, 1f);
                AlphaAnimation alphaAnimationText = new AlphaAnimation(0f, 1f);

                alphaAnimationMedia.setDuration(1500);
                alphaAnimationText.setDuration(1500);

                // Fill-after keeps the final alpha of 1 once each fade finishes instead of
                // snapping back.
                alphaAnimationMedia.setFillAfter(true);
                alphaAnimationText.setFillAfter(true);

                alphaAnimationMedia.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // The text fade is not started here; it is handed with code 5 to
                        // SwitchDispatchRunnable, which is queued only after the media fade has
                        // ended, so the two reveals happen one after the other.
                        CheckListFragment.this.fragmentActivity.runOnUiThread(new SwitchDispatchRunnable(CheckListFragment.this,5,alphaAnimationText));

                    }
                });
                ((ConstraintLayout) binding.extraView).setVisibility(View.VISIBLE);
                ((ConstraintLayout) binding.extraView).startAnimation(alphaAnimationMedia);
            }
        });
        // Runs UiActionRunnable with code 16 once, 1500 ms after setup; onFragmentDestroy removes
        // it if it has not run yet.
        handler.postDelayed(new UiActionRunnable(16,this), 1500);
        ((CheckBox) binding.checkView).setOnCheckedChangeListener(this);
        ((CheckBox) binding.actionView).setOnCheckedChangeListener(this);
        ((CheckBox) binding.mediaView).setOnCheckedChangeListener(this);

        // Created in the same call that attaches the check listeners, so it exists before any user
        // check change can reach onCheckedChanged.
        stringBuilder = new StringBuilder();
        // Both clickable views share this fragment's onClick, which tells them apart by identity.
        binding.labelText.setOnClickListener(this);
        ((TextView) binding.boxView).setOnClickListener(this);
    }

    @Override
    public final void initData() {

    }

    /**
     * Checking a box appends its label followed by a newline. Unchecking deletes the first
     * occurrence of the label text together with its newline.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String text = buttonView.getText().toString();
        if (isChecked){
            stringBuilder.append(text).append("\n");
        }else {
            // Example: checking A then B gives A, newline, B, newline; unchecking B finds index 2
            // and deletes up to 2 + 1 + 1 = 4, leaving A and its newline.
            int idx = stringBuilder.indexOf(text);
            stringBuilder.delete(idx,idx+text.length()+1);
        }
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNull(v,"v");
        // Both branches do the same thing: call onClick on the shared userStore callback when one
        // is set, and nothing when it is null.
        if (v == binding.labelText){
            ClickCallback clickCallback = UserManage.userStore;
            if (clickCallback != null){
                clickCallback.onClick();
            }
        }else if (v == binding.boxView){
            ClickCallback clickCallback = UserManage.userStore;
            if (clickCallback != null){
                clickCallback.onClick();
            }
        }
    }

    @Override
    public final void onFragmentDestroy() {
        if (handler != null) {
            // Passing null drops every pending callback and message on this handler, so the
            // delayed runnable cannot run against a destroyed fragment.
            handler.removeCallbacksAndMessages(null);
        }
    }

}
