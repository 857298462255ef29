/*
 * Shows a check screen. inflateView looks up the layout's views and builds the binding. initView
 * reads that binding, so it must run after inflateView: it creates a main-looper handler, waits
 * for the printer text to finish, fades in the radio group and a LinearLayout, and only then wires
 * the two click targets. Both click targets forward to the shared UserManage.userStore callback.
 * Each option check posts a DeferredActionRunnable after 50 ms, and a UiActionRunnable is posted
 * 1500 ms after initView; onFragmentDestroy clears every pending post from the shared handler.
 */
package app.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorGuideCheckRadioGroup;

import adapter.BaseFragment;
import app.boardchange.UiActionRunnable;
import app.ui.binding.MusclePictureUploadBinding;
import callbacks.ClickCallback;
import kotlin.jvm.internal.Intrinsics;
import views.ViewFinder;

public class GuideCheckFragment extends BaseFragment<BasePresenter> implements QuateTorGuideCheckRadioGroup.OnCheckedListener {
    public static final int DEFAULT_CODE = 0;
    public MusclePictureUploadBinding binding;
    /**
     * Created on the main looper in initView; it is null until then, which is why
     * onFragmentDestroy checks it.
     */
    public Handler handler;

    @Override
    public final void onFragmentDestroy() {
        if (this.handler != null) {
            // Passing null removes every pending callback and message, so delayed runnables posted
            // by initView or onChecked never run against a destroyed fragment.
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void initData() {
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.activity_guide_check, container, false);
        // i always holds the ID of the view being looked up, so when a lookup returns null the
        // exception below names that view; e.g. if the checking group is found but check is not, i
        // is R.id.check.
        int i = R.id.checking;
        QuateTorGuideCheckRadioGroup quateTorGuideCheckRadioGroup = (QuateTorGuideCheckRadioGroup) ViewFinder.find(R.id.checking, inflate);
        if (quateTorGuideCheckRadioGroup != null) {
            i = R.id.check;
            QuateTorPrinterEditText quateTorPrinterEditText = (QuateTorPrinterEditText) ViewFinder.find(R.id.check, inflate);
            if (quateTorPrinterEditText != null) {
                i = R.id.layout50;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.find(R.id.layout50, inflate);
                if (linearLayout != null) {
                    i = R.id.layout72;
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.find(R.id.layout72, inflate);
                    if (lottieAnimationView != null) {
                        i = R.id.people;
                        TextView textView = (TextView) ViewFinder.find(R.id.people, inflate);
                        if (textView != null) {
                            i = R.id.tabs;
                            TextView textView2 = (TextView) ViewFinder.find(R.id.tabs, inflate);
                            if (textView2 != null) {
                                MusclePictureUploadBinding musclePictureUploadBinding = new MusclePictureUploadBinding((ConstraintLayout) inflate, quateTorGuideCheckRadioGroup, quateTorPrinterEditText, linearLayout, lottieAnimationView, textView, textView2, 2);
                                this.binding = musclePictureUploadBinding;
                                return musclePictureUploadBinding.getRoot();
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required view is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNull(view, "v");
        // Both views are compared by reference; a click on either runs the shared callback, and
        // nothing happens if UserManage.userStore is null.
        if (view == this.binding.titleText || view == (TextView) this.binding.thirdInput) {
            ClickCallback clickCallback = UserManage.userStore;
            if (clickCallback != null) {
                clickCallback.onClick();
            }
        }
    }

    @Override
    public final void initView() {
        this.handler = new Handler(Looper.getMainLooper());
        FunnelEventReporter.getInstance();
        if (UserManage.isAttributed()) {
            int attributionAdType = UserManage.getUserBean().attributionAdType;
        }
        ((QuateTorPrinterEditText) this.binding.topBar).setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
            @Override
            public void onPrintStart() {
            }

            @Override
            public void onPrintDone() {
                ((QuateTorGuideCheckRadioGroup) GuideCheckFragment.this.binding.containerGroup).setVisibility(View.VISIBLE);
                // The radio group fades in over 1500 ms and the LinearLayout below fades in over
                // 2000 ms, so both start together and finish half a second apart.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(1500L);
                ((QuateTorGuideCheckRadioGroup) GuideCheckFragment.this.binding.containerGroup).startAnimation(alphaAnimation);
                AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation2.setDuration(2000L);
                ((LinearLayout) GuideCheckFragment.this.binding.firstInput).setVisibility(View.VISIBLE);
                ((LinearLayout) GuideCheckFragment.this.binding.firstInput).startAnimation(alphaAnimation2);
                // Listeners are attached only after printing finishes, so taps on these views
                // before then are not routed to onClick.
                GuideCheckFragment.this.binding.titleText.setOnClickListener(GuideCheckFragment.this);
                ((TextView) GuideCheckFragment.this.binding.thirdInput).setOnClickListener(GuideCheckFragment.this);
            }
        });
        // Posted on the shared handler, so it is dropped if the fragment is destroyed within 1500
        // ms.
        this.handler.postDelayed(new UiActionRunnable(4, this), 1500L);
        ((QuateTorGuideCheckRadioGroup) this.binding.containerGroup).setOnCheckedListener(this);
    }

    @Override
    public final void onChecked() {
        // Each check posts its own runnable; checking twice within 50 ms queues two runnables, and
        // they are not merged.
        this.handler.postDelayed(new DeferredActionRunnable(11, this), 50L);
    }
}
