/*
 * Shows a full-screen loading screen with six spinning icons over a planets view, each icon paired
 * with a label that starts at 0%. createContentView builds and stores the binding, and initView
 * and initData both read it, so createContentView has to run first. initView reports funnel events
 * chosen by the user's flags and starts one shared rotation on all six icons. initData writes the
 * 0% labels, queues a FadeInRunnable for each icon and label pair, and posts a LoadProgressTicker
 * on the main-looper handler. The static updateProgress turns a tick count into a capped
 * percentage and swaps a finished icon to a fixed image.
 */
package com.tormetra.deepvideoAIgenerator.ui.guide;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.binding.PlanetHomeBinding;
import app.guide.FadeInRunnable;
import app.guide.LoadProgressTicker;
import planets.PlanetsAdapter;
import views.ViewFinder;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.widgets.soulView.view.SoulPlanetsView;
import com.tormetra.deepvideoAIgenerator.R;

import java.math.RoundingMode;

public class GuideLoadEngineActivity extends BaseBindActivity<BasePresenter> {
    public PlanetHomeBinding binding;
    public ImageView firstLoadingIcon;
    public ImageView secondLoadingIcon;
    public ImageView thirdLoadingIcon;
    public ImageView fourthLoadingIcon;
    public ImageView fifthLoadingIcon;
    public ImageView sixthLoadingIcon;
    public FunnelEventReporter sdkConfig;
    /**
     * Main-looper handler created in initView; initData posts the progress ticker on it, so
     * initView must have run before initData.
     */
    public Handler handler;

    public static void start(FragmentActivity fragmentActivity) {
        fragmentActivity.startActivity(new Intent(fragmentActivity, (Class<?>) GuideLoadEngineActivity.class));
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void initView() {
        ScreenUtils.setFullScreen(this);
        handler = new Handler(Looper.getMainLooper());
        sdkConfig = FunnelEventReporter.getInstance();
        // These two events are reported on every visit; the blocks below add reports only for
        // users that pass their checks.
        sdkConfig.reportFunnelEvent(5, FunnelEventReporter.funnelId1931);
        sdkConfig.reportFunnelEvent(5, FunnelEventReporter.funnelId2061);
        if (UserManage.isPlayGuideEnabled()) {
            sdkConfig.reportFunnelStep(4, FunnelEventReporter.funnelId2093);
            sdkConfig.reportFunnelStep(5, FunnelEventReporter.funnelId2093);
        }
        // Only attributed users are checked further: ad types 15 and 16 each select a different
        // funnel, and any other type reports nothing.
        if (UserManage.isAttributed()) {
            if (UserManage.getUserBean().attributionAdType == 15) {
                sdkConfig.reportFunnelEvent(5, FunnelEventReporter.funnelId2062);
            } else if (UserManage.getUserBean().attributionAdType == 16) {
                sdkConfig.reportFunnelStep(5, FunnelEventReporter.funnelId2090);
            }
        }
        if (UserManage.isVivo()) {
            sdkConfig.reportFunnelEvent(7, FunnelEventReporter.funnelId2024);
        }
        PlanetsAdapter planetsAdapter = new PlanetsAdapter();
        // The colour comes from a resource id and is set on the adapter before the adapter is
        // attached to the planets view.
        planetsAdapter.color = getColor(2131101053);
        ((SoulPlanetsView) binding.planetsView).setAdapter(planetsAdapter);
        firstLoadingIcon = (ImageView) binding.headerImage;
        secondLoadingIcon = (ImageView) binding.footerImage;
        thirdLoadingIcon = (ImageView) binding.contentLayer;
        fourthLoadingIcon = (ImageView) binding.primaryControl;
        fifthLoadingIcon = (ImageView) binding.secondaryControl;
        sixthLoadingIcon = (ImageView) binding.leftPanel;
        // Pivot type 1 is Animation.RELATIVE_TO_SELF and 0.5 is the middle, so each icon turns
        // about its own centre. It makes one linear turn per 1000 ms, and a repeat count of -1
        // (INFINITE) keeps it going until clearAnimation is called.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setRepeatCount(-1);
        // One animation instance drives all six icons, so they rotate in step; updateProgress
        // clears it on a single icon once that icon's value reaches 100.
        firstLoadingIcon.startAnimation(rotateAnimation);
        secondLoadingIcon.startAnimation(rotateAnimation);
        thirdLoadingIcon.startAnimation(rotateAnimation);
        fourthLoadingIcon.startAnimation(rotateAnimation);
        fifthLoadingIcon.startAnimation(rotateAnimation);
        sixthLoadingIcon.startAnimation(rotateAnimation);

        // Registered with the activity as lifecycle owner, so the callback is only enabled while
        // the activity is at least started and is removed on destroy.
        getOnBackPressedDispatcher().addCallback(this, new GuideLoadEngineBackCallback());
    }

    /**
     * runOnUiThread runs the FadeInRunnable at once when called on the UI thread, and posts it
     * there from any other thread.
     */
    public final void postProgressUpdate(ImageView imageView, TextView textView) {
        runOnUiThread(new FadeInRunnable(imageView, textView));
    }

    /**
     * Full screen, as on the guide pages: the status bar is hidden over the immersive layout set
     * in initView.
     */
    private void applyWindowStyle() {
        ScreenUtils.hideStatusBar(this);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        applyWindowStyle();
        BasePresenter.initReport(this, true);
        // All six labels use the same two-argument format resource, with a name and the starting
        // value "0%". They are set before the runnables below are queued for the same text views.
        binding.titleText.setText(getString(2131951796, "\u5343\u4ebf\u53c2\u6570\u795e\u7ecf\u7f51\u7edc\u8bed\u8a00\u6a21\u578b", "0%"));
        binding.subtitleText.setText(getString(2131951796, "ControlNet\u7cbe\u7ec6\u5316\u63a7\u5236", "0%"));
        binding.counterText.setText(getString(2131951796, "VideoDiff\u52a8\u56fe\u89c6\u9891\u6269\u6563\u7b97\u6cd5", "0%"));
        ((TextView) binding.overlayA).setText(getString(2131951796, "Lora\u4f4e\u79e9\u81ea\u9002\u5e94\u6a21\u578b", "0%"));
        ((TextView) binding.overlayB).setText(getString(2131951796, "RNN\u5faa\u73af\u795e\u7ecf\u7f51\u7edc", "0%"));
        ((TextView) binding.overlayC).setText(getString(2131951796, "\u601d\u7ef4\u94feAdapter\u591a\u6a21\u6001", "0%"));
        // The pairs follow the label order above, from the first icon with titleText to the sixth
        // icon with overlayC.
        postProgressUpdate(firstLoadingIcon, binding.titleText);
        postProgressUpdate(secondLoadingIcon, binding.subtitleText);
        postProgressUpdate(thirdLoadingIcon, binding.counterText);
        postProgressUpdate(fourthLoadingIcon, (TextView) binding.overlayA);
        postProgressUpdate(fifthLoadingIcon, (TextView) binding.overlayB);
        postProgressUpdate(sixthLoadingIcon, (TextView) binding.overlayC);
        // Posted last on the main looper, so the ticker runs after the current message, with all
        // six labels already holding 0%.
        handler.post(new LoadProgressTicker(this));
    }

    @Override
    public final View createContentView() {
        // Each required view is looked up in turn, and i keeps the id of the latest lookup so the
        // exception below can name the view that was not found. For example, a layout without
        // ivFourth passes the ivFifth and ivFirst checks, then stops and reports ivFourth.
        View inflate = getLayoutInflater().inflate(2131558524, null, false);
        int i = R.id.ivFifth;
        ImageView imageView = (ImageView) ViewFinder.findView(i, inflate);
        if (imageView != null) {
            i = R.id.ivFirst;
            ImageView imageView2 = (ImageView) ViewFinder.findView(i, inflate);
            if (imageView2 != null) {
                i = R.id.ivFourth;
                ImageView imageView3 = (ImageView) ViewFinder.findView(i, inflate);
                if (imageView3 != null) {
                    i = R.id.ivSecond;
                    ImageView imageView4 = (ImageView) ViewFinder.findView(i, inflate);
                    if (imageView4 != null) {
                        i = R.id.ivSixth;
                        ImageView imageView5 = (ImageView) ViewFinder.findView(i, inflate);
                        if (imageView5 != null) {
                            i = R.id.ivThird;
                            ImageView imageView6 = (ImageView) ViewFinder.findView(i, inflate);
                            if (imageView6 != null) {
                                i = R.id.planetsView;
                                SoulPlanetsView soulPlanetsView = (SoulPlanetsView) ViewFinder.findView(i, inflate);
                                if (soulPlanetsView != null) {
                                    i = R.id.tvFirst;
                                    TextView textView = (TextView) ViewFinder.findView(i, inflate);
                                    if (textView != null) {
                                        i = R.id.tvSecond;
                                        TextView textView2 = (TextView) ViewFinder.findView(i, inflate);
                                        if (textView2 != null) {
                                            i = R.id.tvThird;
                                            TextView textView3 = (TextView) ViewFinder.findView(i, inflate);
                                            if (textView3 != null) {
                                                i = R.id.tvFourth;
                                                TextView fourthText = (TextView) ViewFinder.findView(i, inflate);
                                                if (fourthText != null) {
                                                    i = R.id.tvFifth;
                                                    TextView textView4 = (TextView) ViewFinder.findView(i, inflate);
                                                    if (textView4 != null) {
                                                        i = R.id.tvSixth;
                                                        TextView textView5 = (TextView) ViewFinder.findView(i, inflate);
                                                        if (textView5 != null) {
                                                            // Stored before the root is returned, because
                                                            // initView and initData read this.binding.
                                                            PlanetHomeBinding viewBinding = new PlanetHomeBinding((ConstraintLayout) inflate, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, soulPlanetsView, textView, textView2, textView3, fourthText, textView4, textView5);
                                                            this.binding = viewBinding;
                                                            return viewBinding.getRoot();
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
        // Reached only when a lookup returned null; getResourceName turns the saved id into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    // Turns the tick count into a percentage capped at 100; at 100 the spinner stops and shows the done icon.
    public static int updateProgress(GuideLoadEngineActivity guideLoadEngineActivity, int i, int i2, ImageView imageView) {
        // The result is discarded; the call only makes a null activity argument throw
        // NullPointerException here.
        guideLoadEngineActivity.getClass();
        // Computes i * 8 / i2 at scale 0 with RoundingMode.DOWN, so fractions are dropped. With i
        // = 5 and i2 = 1 the result is 40. With i = 13 and i2 = 1 it is 104, which passes the
        // check below and is returned as 100.
        int intValue = PlaybackStats.toDecimal(i).multiply(PlaybackStats.toDecimal(8)).divide(PlaybackStats.toDecimal(i2), 0, RoundingMode.DOWN).intValue();
        if (intValue >= 100) {
            imageView.clearAnimation();
            // Runs on every call at or above 100, not only the first, so later ticks set the same
            // finished image again.
            imageView.setImageResource(2131757713);
        }
        return Math.min(intValue, 100);
    }
}
