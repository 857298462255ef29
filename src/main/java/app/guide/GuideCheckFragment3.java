/*
 * Guide fragment that shows printed text and then a check radio group. When printing completes,
 * the group fades in over 1500 ms, and a check is forwarded to the click callback held in
 * UserManage.userStore. initView creates a main-thread handler, sends a batch funnel report,
 * registers the print callback and posts SwitchRunnable 1500 ms later. onFragmentDestroy drops
 * whatever that handler still has queued.
 */
package app.guide;

import com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

import adapter.BaseFragment;
import app.ui.binding.OverlayBinding2;
import callbacks.ClickCallback;
import views.ViewFinder;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorGuideCheckRadioGroup;

import java.util.ArrayList;

public class GuideCheckFragment3 extends BaseFragment<BasePresenter> implements QuateTorGuideCheckRadioGroup.OnCheckedListener {
    public static final int START_INDEX = 0;
    public Handler handler;
    public OverlayBinding2 binding;
    public FunnelEventReporter adHelper;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(2131558713, container, false);
        // i always holds the id being looked up, so the exception names the first required view
        // that is missing.
        int i = 2131361815;
        QuateTorGuideCheckRadioGroup checkRadioGroup = (QuateTorGuideCheckRadioGroup) ViewFinder.findView(2131361815, rootView);
        if (checkRadioGroup != null) {
            i = 2131361818;
            QuateTorPrinterEditText printEditText = (QuateTorPrinterEditText) ViewFinder.findView(2131361818, rootView);
            if (printEditText != null) {
                i = 2131363304;
                LottieAnimationView loadingView = (LottieAnimationView) ViewFinder.findView(2131363304, rootView);
                if (loadingView != null) {
                    // The binding is built only when all three views are found; any miss falls
                    // through to the throw.
                    this.binding = new OverlayBinding2((ConstraintLayout) rootView, checkRadioGroup, printEditText, loadingView, 1);
                    return this.binding.getRoot();
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
        // A main-looper handler runs the delayed runnable on the UI thread, where view work is
        // allowed.
        this.handler = new Handler(Looper.getMainLooper());
        this.adHelper = FunnelEventReporter.getInstance();
        ArrayList unreportedIds = new ArrayList();
        // The reporter instance builds the batch starting from a new empty list, and the static
        // reportEventBatch sends the result.
        FunnelEventReporter.reportEventBatch(this.adHelper.buildUnreportedIds(unreportedIds));
        if (UserManage.isAttributed()) {
            int type = UserManage.getUserBean().attributionAdType;
        }
        ((QuateTorPrinterEditText) this.binding.tag).setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
            @Override
            public final void onPrintStart() {
            }

            @Override
            public final void onPrintComplete() {
                ((QuateTorGuideCheckRadioGroup) GuideCheckFragment3.this.binding.overlayView).setVisibility(View.VISIBLE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(1500L);
                ((QuateTorGuideCheckRadioGroup) GuideCheckFragment3.this.binding.overlayView).startAnimation(alphaAnimation);
            }
        });
        this.handler.postDelayed(new SwitchRunnable(11, this), 1500L);
        ((QuateTorGuideCheckRadioGroup) this.binding.overlayView).setOnCheckedListener(this);
    }

    @Override
    public final void onChecked() {
        ClickCallback userStore = UserManage.userStore;
        // userStore is a static field that may be unset; in that case a check does nothing.
        if (userStore != null) {
            userStore.onClick();
        }
    }

    @Override
    public final void onFragmentDestroy() {
        // handler is null if initView never ran. removeCallbacksAndMessages(null) clears every
        // pending post, so SwitchRunnable cannot fire after the fragment is gone.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }
}
