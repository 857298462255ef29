/*
 * Builds one step of a guided setup that shows a radio group, a number wheel and printer-style
 * texts. inflateView must succeed first, since it alone sets binding, which initView, initData and
 * every callback read. initView reports funnel events, fades in successAnimation, and hands
 * control to PrintFinishedCallback, which reveals the radio group after the first printing text
 * ends. Checking a radio button writes gender into the shared user bean and saves it straight
 * away. The main-thread handler made in initView is emptied in onFragmentDestroy so its delayed
 * work does not run after teardown.
 */
package app.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.baselib.widgets.wheelview.NumberWheelView;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;
import app.ui.binding.PrinterDialogBinding;
import adapter.BaseFragment;
import views.ViewBinders;

public class GenderSelectFragment extends BaseFragment<BasePresenter> implements
    RadioGroup.OnCheckedChangeListener {
    
    /**
     * Null until inflateView has found every required child view; no method here rebuilds it.
     */
    public PrinterDialogBinding binding;
    /**
     * Created in initView, so it is still null if the fragment is destroyed before then.
     */
    public Handler handler;

    public static final int NONE = 0x0;

    
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131558725, container, false);
        // Each lookup records its id first, so a missing view can be reported by name.
        int missingId = 2131361817;
        // The nested checks stop at the first null, so when several views are absent only the
        // earliest one in this order is reported.
        QuateTorPrinterEditText firstPrinter = (QuateTorPrinterEditText) ViewBinders.findChildView(2131361817, view);
        if (firstPrinter != null) {
            missingId = 2131361832;
            QuateTorPrinterEditText secondPrinter = (QuateTorPrinterEditText) ViewBinders.findChildView(2131361832, view);
            if (secondPrinter != null) {
                missingId = 2131361895;
                View plainView = ViewBinders.findChildView(2131361895, view);
                if (plainView != null) {
                    missingId = 2131361896;
                    NumberWheelView wheelView = (NumberWheelView) ViewBinders.findChildView(2131361896, view);
                    if (wheelView != null) {
                        missingId = 2131363215;
                        LinearLayout container1 = (LinearLayout) ViewBinders.findChildView(2131363215, view);
                        if (container1 != null) {
                            missingId = 2131363304;
                            LottieAnimationView firstLottie = (LottieAnimationView) ViewBinders.findChildView(2131363304, view);
                            if (firstLottie != null) {
                                missingId = 2131363319;
                                LottieAnimationView secondLottie = (LottieAnimationView) ViewBinders.findChildView(2131363319, view);
                                if (secondLottie != null) {
                                    missingId = 2131363561;
                                    if ((RadioButton) ViewBinders.findChildView(2131363561, view) != null) {
                                        missingId = 2131363573;
                                        RadioButton radioButton = (RadioButton) ViewBinders.findChildView(2131363573, view);
                                        if (radioButton != null) {
                                            missingId = 2131363628;
                                            RadioGroup radioGroup = (RadioGroup) ViewBinders.findChildView(2131363628, view);
                                            if (radioGroup != null) {
                                                missingId = 2131364360;
                                                TextView firstText = (TextView) ViewBinders.findChildView(2131364360, view);
                                                if (firstText != null) {
                                                    missingId = 2131364364;
                                                    TextView secondText = (TextView) ViewBinders.findChildView(2131364364, view);
                                                    if (secondText != null) {
                                                        missingId = 2131364638;
                                                        TextView thirdText = (TextView) ViewBinders.findChildView(2131364638, view);
                                                        if (thirdText != null) {
                                                            // The cast needs the layout's root to be a
                                                            // ConstraintLayout; any other root type throws
                                                            // ClassCastException here.
                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                            // binding is assigned only after every lookup above
                                                            // has returned a view, so a half-built binding is
                                                            // never stored.
                                                            binding = new PrinterDialogBinding(root, firstPrinter, secondPrinter,
                                                                    plainView, wheelView, container1, firstLottie, secondLottie,
                                                                    radioButton, radioGroup, firstText, secondText, thirdText);
                                                            return root;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null; getResourceName turns missingId into its
        // resource name and throws its own exception if no resource has that id.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onFragmentDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message, including the 1500 ms
            // UiActionRunnable3 posted in initView.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void initView() {
        // Tied to the main looper, so posted runnables run on the UI thread where they may touch
        // views.
        handler = new Handler(Looper.getMainLooper());
        // Two events are reported on every visit; the ones below depend on UserManage flags and on
        // the attributed ad type.
        FunnelEventReporter instance = FunnelEventReporter.getInstance();
        instance.reportFunnelEvent(1, FunnelEventReporter.funnelId1931);
        instance.reportFunnelEvent(1, FunnelEventReporter.funnelId2061);
        if (UserManage.isVivo()) {
            instance.reportFunnelEvent(3, FunnelEventReporter.funnelId2024);
        }
        if (UserManage.isAttributed()) {
            // Ad type 15 uses reportFunnelEvent and 16 uses reportFunnelStep; any other type
            // reports nothing from this block.
            if (UserManage.getUserBean().attributionAdType == 15) {
                instance.reportFunnelEvent(1, FunnelEventReporter.funnelId2062);
            } else if (UserManage.getUserBean().attributionAdType == 16) {
                instance.reportFunnelStep(1, FunnelEventReporter.funnelId2090);
            }
        }
        if (UserManage.isPlayGuideEnabled()) {
            instance.reportFunnelStep(1, FunnelEventReporter.funnelId2093);
        }

        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setAnimationListener(new FadeInAnimationListener(this));
        animation.setDuration(300);
        // Shown before the fade starts, so it animates in from alpha 0 rather than popping up at
        // the end.
        binding.successAnimation.setVisibility(View.VISIBLE);
        binding.successAnimation.startAnimation(animation);

        // Starts the chain of steps: when this text finishes printing, PrintFinishedCallback fades
        // in the radio group and then starts the next printer text.
        binding.secondInputText.setOnPrintCallback(new PrintFinishedCallback(this));
        // Posted through handler so onFragmentDestroy can cancel it if the fragment goes away
        // within 1.5 seconds.
        handler.postDelayed(new UiActionRunnable3(8, this), 1500);

        binding.numberWheel.reset();
        binding.numberWheel.setDefaultValue("20岁");
    }

    @Override
    public final void initData() {
        // Until initData runs, checking a button does not reach onCheckedChanged and the user bean
        // is left unchanged.
        binding.optionGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only selectedRadio maps to gender 1; any other id, including -1 when the group is
        // cleared, maps to 0.
        if (checkedId == binding.selectedRadio.getId()) {
            UserManage.getUserBean().gender = 1;
            UserManage.saveUserBean();
        } else {
            UserManage.getUserBean().gender = 0;
            UserManage.saveUserBean();
        }
    }

    @Override
    public final void onClick(View v) {
        // Either text view confirms; if no userStore is set the click does nothing.
        if (v == binding.titleText || v == binding.subtitleText) {
            if (UserManage.userStore != null) {
                UserManage.userStore.onConfirm();
            }
        }
    }
}
