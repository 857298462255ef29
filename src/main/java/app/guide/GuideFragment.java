/*
 * Shows a guide screen with a printer text. When the text finishes printing, a check radio group
 * fades in, and checking an option sends pending funnel events and forwards a click to the user
 * store. inflateView builds the binding, and initView reads it to create the main-thread handler
 * and reporter, wire both callbacks and post a delayed action. onFragmentDestroy clears that
 * handler's pending work.
 */
package app.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorGuideCheckRadioGroup;

import adapter.BaseFragment;
import app.ui.binding.SlotContainerBinding;
import views.ViewLookup;

import java.util.ArrayList;

public class GuideFragment extends BaseFragment<BasePresenter> implements QuateTorGuideCheckRadioGroup.OnCheckedListener {

    public static final int INITIAL_STATE = 0;

    public SlotContainerBinding binding;

    public FunnelEventReporter userHelper;

    /**
     * Created in initView. onFragmentDestroy checks it for null before clearing it.
     */
    public Handler handler;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Each required child is looked up in turn while id tracks the current one, so the first
        // lookup that returns null is named in the exception below.
        View view = inflater.inflate(2131558711, container, false);
        int id = 2131361815;
        QuateTorGuideCheckRadioGroup checkGroup = (QuateTorGuideCheckRadioGroup) ViewLookup.findChildViewById(2131361815, view);
        if (checkGroup != null) {
            id = 2131361818;
            QuateTorPrinterEditText printText = (QuateTorPrinterEditText) ViewLookup.findChildViewById(2131361818, view);
            if (printText != null) {
                id = 2131363304;
                LottieAnimationView lottieView = (LottieAnimationView) ViewLookup.findChildViewById(2131363304, view);
                if (lottieView != null) {
                    binding = new SlotContainerBinding((ConstraintLayout) view, checkGroup, printText, lottieView, 0);
                    return binding.getRoot();
                }
            }
        }
        // a required child view is missing from the layout
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        handler = new Handler(Looper.getMainLooper());
        userHelper = FunnelEventReporter.getInstance();

        ArrayList eventIds = new ArrayList<>();
        // Passes an empty list to buildUnreportedIds and reports the resulting batch.
        FunnelEventReporter.reportEventBatch(userHelper.buildUnreportedIds(eventIds));

        // The extra funnel events go only to attributed users whose attribution ad type is 2.
        if (UserManage.isAttributed() && UserManage.getUserBean().attributionAdType == 2) {
            userHelper.reportFunnelEvent(2, FunnelEventReporter.funnelId1931);
            userHelper.reportFunnelEvent(2, FunnelEventReporter.funnelId2061);
        }

        ((QuateTorPrinterEditText) binding.secondView).setOnPrintCallback(new QuateTorPrinterEditText.OnPrintCallback() {
            @Override
            public final void onPrintStart() {
            }

            // The check group stays hidden until the print completes, then becomes visible and
            // fades in over 1500 ms.
            @Override
            public final void onPrintComplete() {
                ((QuateTorGuideCheckRadioGroup) binding.firstView).setVisibility(View.VISIBLE);
                AlphaAnimation alpha = new AlphaAnimation(0, 1);
                alpha.setDuration(1500);
                ((QuateTorGuideCheckRadioGroup) binding.firstView).startAnimation(alpha);
            }
        });

        // Posts UiActionRunnable with code 4 and this fragment after 1500 ms; onFragmentDestroy
        // drops it if it is still pending.
        handler.postDelayed(new UiActionRunnable(4, this), 1500);

        ((QuateTorGuideCheckRadioGroup) binding.firstView).setOnCheckedListener(this);
    }

    @Override
    public final void initData() {
    }


    @Override
    public final void onChecked() {
        // Without a user store the check is ignored entirely, including the event report.
        if (UserManage.userStore != null) {
            ArrayList eventIds = new ArrayList<>();
            FunnelEventReporter.reportEventBatch(userHelper.buildUnreportedIds(eventIds));
            UserManage.userStore.onClick();
        }
    }

    @Override
    public final void onFragmentDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, including
            // the delayed runnable from initView.
            handler.removeCallbacksAndMessages(null);
        }
    }

}
