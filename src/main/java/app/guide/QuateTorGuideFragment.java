/*
 * Builds a style-options guide screen and drives its intro. inflateView looks up each required
 * child view one by one and either wraps them all in a StyleOptionsBinding or throws, naming the
 * first one that is missing. initView and initData then use that binding. initView also creates
 * the main-thread handler that the delayed posts from initView and onChecked go through.
 * onFragmentDestroy drops every pending post. So inflateView must return normally before initView
 * or initData runs, and onChecked relies on initView having run first.
 */
package app.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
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
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorGuideCheckRadioGroup;

import adapter.BaseFragment;
import app.boardchange.UiActionRunnable;
import app.ui.binding.StyleOptionsBinding;
import views.ViewLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Guide fragment that builds its own view binding, plays the intro animations and reacts both to
 * the radio group and to the QuateTorGuideCheckRadioGroup checked callback.
 */
public class QuateTorGuideFragment extends BaseFragment<BasePresenter> implements RadioGroup.OnCheckedChangeListener, QuateTorGuideCheckRadioGroup.OnCheckedListener {
    public static final int DEFAULT_STATE = 0;
    /**
     * Set only when inflateView finds every required view. Each other method dereferences it
     * without a null check.
     */
    public StyleOptionsBinding binding;
    /**
     * Main-looper handler created in initView. Both delayed posts share it, so one
     * removeCallbacksAndMessages call cancels them together.
     */
    public Handler mHandler;

    @Override
    public final void onClick(View v) {
        // Acts only for the binding's subheading and footnote views, and only when a user store
        // exists. It builds the unreported-id string from a fresh empty list and sends it as one
        // batch.
        StyleOptionsBinding viewBinding = this.binding;
        if (v == viewBinding.subheading || v == viewBinding.footnote) {
            if (UserManage.userStore != null) {
                ArrayList ids = new ArrayList<>();
                String set = FunnelEventReporter.getInstance().buildUnreportedIds(ids);
                FunnelEventReporter.reportEventBatch(set);
                UserManage.userStore.getUserCode();
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the host attaches the returned root itself.
        View rootView = inflater.inflate(2131558726, container, false);
        // Holds the id currently being looked up and moves forward only after the previous lookup
        // succeeds. When the final throw is reached, it names exactly the view that was null.
        int id = 2131361830;
        QuateTorPrinterEditText floatPromptHintText = (QuateTorPrinterEditText) ViewLookup.findChildViewById(2131361830, rootView);
        if (floatPromptHintText != null) {
            id = 2131361831;
            QuateTorPrinterEditText floatNegativeHintText = (QuateTorPrinterEditText) ViewLookup.findChildViewById(2131361831, rootView);
            if (floatNegativeHintText != null) {
                id = 2131363215;
                LinearLayout scrollView = (LinearLayout) ViewLookup.findChildViewById(2131363215, rootView);
                if (scrollView != null) {
                    id = 2131363304;
                    LottieAnimationView loadingAnimLottieView = (LottieAnimationView) ViewLookup.findChildViewById(2131363304, rootView);
                    if (loadingAnimLottieView != null) {
                        id = 2131363319;
                        LottieAnimationView textToVideoLottieView = (LottieAnimationView) ViewLookup.findChildViewById(2131363319, rootView);
                        if (textToVideoLottieView != null) {
                            id = 2131363548;
                            QuateTorGuideCheckRadioGroup chooseTypeButtonView = (QuateTorGuideCheckRadioGroup) ViewLookup.findChildViewById(2131363548, rootView);
                            if (chooseTypeButtonView != null) {
                                id = 2131363556;
                                RadioButton imageToAudioRadioButton = (RadioButton) ViewLookup.findChildViewById(2131363556, rootView);
                                if (imageToAudioRadioButton != null) {
                                    id = 2131363562;
                                    // Required by the layout but not kept in the binding
                                    if ((RadioButton) ViewLookup.findChildViewById(2131363562, rootView) != null) {
                                        id = 2131363627;
                                        RadioGroup toolsPanel = (RadioGroup) ViewLookup.findChildViewById(2131363627, rootView);
                                        if (toolsPanel != null) {
                                            id = 2131364360;
                                            TextView styleTipTextView = (TextView) ViewLookup.findChildViewById(2131364360, rootView);
                                            if (styleTipTextView != null) {
                                                id = 2131364364;
                                                TextView durationTextView = (TextView) ViewLookup.findChildViewById(2131364364, rootView);
                                                if (durationTextView != null) {
                                                    id = 2131364638;
                                                    TextView voiceMessageSizeTextView = (TextView) ViewLookup.findChildViewById(2131364638, rootView);
                                                    if (voiceMessageSizeTextView != null) {
                                                        // Assumes the layout root is a ConstraintLayout; any
                                                        // other root type throws ClassCastException here.
                                                        ConstraintLayout rootView2 = (ConstraintLayout) rootView;
                                                        binding = new StyleOptionsBinding(rootView2, floatPromptHintText, floatNegativeHintText, scrollView, loadingAnimLottieView, textToVideoLottieView, chooseTypeButtonView, imageToAudioRadioButton, toolsPanel, styleTipTextView, durationTextView, voiceMessageSizeTextView);
                                                        return rootView2;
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
        // Reached only when some lookup returned null. getResourceName turns the numeric id into a
        // readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(("Missing required view with ID: ").concat(missingId));
    }

    @Override
    public final void initView() {
        // Bound to the main looper, so posted runnables run on the UI thread and may touch views.
        mHandler = new Handler(Looper.getMainLooper());
        // For users whose attribution ad type is 5, the heading shows a fixed alternative text
        // instead of the layout default.
        if (UserManage.getUserBean().attributionAdType == 5) {
            binding.heading.setText("我们会根据您的选择，加载不同的音乐高级选项");
        }

        // Fades from fully transparent to opaque over 300 ms. The listener receives this fragment
        // so it can continue the sequence when the fade ends.
        Animation downloadSuccessAnimation = new AlphaAnimation(0.0f, 1.0f);
        downloadSuccessAnimation.setAnimationListener(new FadeInAnimationListener2(this));
        downloadSuccessAnimation.setDuration(300);

        // Made visible before the animation starts; otherwise the fade would play on a hidden
        // view.
        binding.successAnimation.setVisibility(View.VISIBLE);
        binding.successAnimation.startAnimation(downloadSuccessAnimation);


        // The prompt input reports print progress back to this fragment through
        // FadeInPrintListener.
        binding.promptInput.setOnPrintCallback(new FadeInPrintListener(this));

        // Runs UiActionRunnable with code 5 1500 ms after initView. It is cancelled if the
        // fragment is destroyed sooner.
        mHandler.postDelayed(new UiActionRunnable(5, this), 1500);


        FunnelEventReporter funnelEventReporter = FunnelEventReporter.getInstance();
        // Both funnel events are sent with step 2, and only for attributed users whose ad type is
        // 5.
        if (UserManage.isAttributed()) {
            if (UserManage.getUserBean().attributionAdType == 5) {
                funnelEventReporter.reportFunnelEvent(2, FunnelEventReporter.funnelId1931);
                funnelEventReporter.reportFunnelEvent(2, FunnelEventReporter.funnelId2061);
            }
        }

    }

    @Override
    public final void initData() {
        // Registers this fragment for changes on the style radio group.
        binding.styleRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onChecked() {
        // Defers DeferredActionRunnable code 14 by 50 ms through mHandler. A check event before
        // initView would fail on the null handler.
        mHandler.postDelayed(new DeferredActionRunnable(14, this), 50);

    }


    @Override
    public final void onFragmentDestroy() {
        // The null check covers a destroy that happens before initView. Passing null removes every
        // pending runnable, so neither delayed task runs against a destroyed fragment.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        binding.defaultRadio.getId();
    }


}
