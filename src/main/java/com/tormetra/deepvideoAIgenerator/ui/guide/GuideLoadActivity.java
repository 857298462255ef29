/*
 * Shows a loading screen that counts a progress bar from 0 to 100 and then opens MainActivity.
 * initView reports funnel events and picks one of two sets of three messages. It then starts two
 * loops on one main-looper handler: messageSwitcher cross-fades the title through the messages,
 * and a progress runnable steps the percentage with delays that vary by range. At 100 the handler
 * is emptied, MainActivity.fromGuide is set, MainActivity is started and this screen finishes. A
 * GuideLoadBackCallback registered here takes back presses while the screen is shown.
 */
package com.tormetra.deepvideoAIgenerator.ui.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AuditWay;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;

import java.util.ArrayList;

import app.ui.binding.TabbedLayoutBinding;
import views.ViewLookup;

public class GuideLoadActivity extends BaseBindActivity<BasePresenter> {
    public final static int START_INDEX =0;
    public TabbedLayoutBinding binding;

    /**
     * Always gets exactly three entries in initView, which matches messageSwitcher wrapping
     * messageIndex after 2.
     */
    public final ArrayList<String> messages = new ArrayList<>();
    /**
     * Index of the message that is shown, or about to be shown, in titleText.
     */
    public int messageIndex = START_INDEX;
    /**
     * Set once per fade cycle so the text is swapped on only one animation frame.
     */
    public boolean textUpdated = false;
    public Handler handler;

    /**
     * Percentage shown, 0 to 100; the progress runnable raises it by one each step.
     */
    public int progress = 0;
    @Override
    public final void initView() {
        ScreenUtils.applyImmersive(this);
        // The view bound as tabLayout is cast to Space and given the status bar height, so in
        // immersive mode the content below it starts under the status bar.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ((Space) binding.tabLayout).getLayoutParams().height=statusBarHeight;
        handler = new Handler(Looper.getMainLooper());
        // These two events are reported on every start; the ones below depend on UserManage flags.
        FunnelEventReporter.getInstance().reportFunnelEvent(7, FunnelEventReporter.funnelId1931);
        FunnelEventReporter.getInstance().reportFunnelEvent(8, FunnelEventReporter.funnelId2061);
        if (UserManage.isPlayGuideEnabled()) {
            FunnelEventReporter.getInstance().reportFunnelStep(8, FunnelEventReporter.funnelId2093);
        }
        if (UserManage.isAttributed()) {
            // Attributed users report one extra event for attributionAdType 15 or 16; any other
            // type reports nothing here.
            if (UserManage.getUserBean().attributionAdType == 15) {
                FunnelEventReporter.getInstance().reportFunnelEvent(8, FunnelEventReporter.funnelId2062);
            } else if (UserManage.getUserBean().attributionAdType == 16) {
                FunnelEventReporter.getInstance().reportFunnelStep(8, FunnelEventReporter.funnelId2090);
            }
        }
        if (UserManage.isVivo()) {
            FunnelEventReporter.getInstance().reportFunnelEvent(9, FunnelEventReporter.funnelId2024);
        }

        // Both branches add three messages. The second branch puts the assistant name from
        // UserManage in front of the first two, and another UserManage flag picks the wording of
        // the first.
        if (UserManage.shouldShowAudit(AuditWay.GuideNODS)) {
            messages.add("云雀大模型的训练成本只有GPT-4的5%，但无论在速度和回答的准确率上都和ChatGPT不相上下。");
            messages.add("云雀大模型查资料、写报告的速度比传统大模型快10倍！摸鱼的时间又多了！");
            messages.add("在中文理解方面，回答准确率也超过真人。连医学、法律这些专业的知识都能参考。");
        } else {
            messages.add(UserManage.getAssistantName() + (UserManage.isAttributedOrToutiao() ? "的训练成本只有5代模型的1%，但无论在速度和回答的准确率上都不相上下" : "的训练成本只有GPT-4的5%，但无论在速度和回答的准确率上都和ChatGPT不相上下。"));
            messages.add(UserManage.getAssistantName() + "查资料、写报告的速度比传统大模型快10倍！摸鱼的时间又多了！");
            messages.add("在中文理解方面，回答准确率也超过真人。连医学、法律这些专业的知识都能参考。");
        }
        // Message 0 is shown at once; the switcher's first run 1500 ms later moves to message 1.
        binding.titleText.setText(messages.get(START_INDEX));
        handler.postDelayed(messageSwitcher, 1500);
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                // The view bound as listContainer is cast to the progress bar, and the one bound
                // as recyclerView shows the percentage text.
                progress += 1;
                ((ProgressBar) binding.listContainer).setProgress(progress);
                ((TextView) binding.recyclerView).setText(new StringBuilder().append(progress).append("%").toString());

                // Checked before any rescheduling, so the runnable stops at exactly 100 and never
                // posts again.
                if (progress == 100) {
                    // Empties the shared handler, which also cancels the next pending
                    // messageSwitcher run.
                    handler.removeCallbacksAndMessages(null); // cancel pending tasks

                    // Set before startActivity, so the flag is already true when MainActivity
                    // starts.
                    MainActivity.fromGuide = true;

                    Intent mainIntent = new Intent(GuideLoadActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                    return;
                }

                // Delay by range after each increment: 1-84 and 95-99 wait 80 ms, 85-89 wait 160
                // ms, and 90-94 wait 1000 ms. That gives 89×80 + 5×160 + 5×1000 = 12920 ms from
                // the first step to 100.
                if (progress >= 85 && progress < 90) {
                    handler.postDelayed(this, 160);
                    return;
                }
                if (progress >= 90 && progress < 95) {
                    handler.postDelayed(this, 1000);
                    return;
                }

                // 默认间隔
                handler.postDelayed(this, 80);
            }
        };

        // The first step runs without delay and raises progress to 1.
        handler.post(progressRunnable);
        // GuideLoadBackCallback is enabled and does nothing, so back presses are consumed while
        // this screen is active.
        getOnBackPressedDispatcher().addCallback(new GuideLoadBackCallback());
        ((QuateTorPrinterEditText) binding.frameView).startPrinting();
    }

    /**
     * One cycle advances the index, fades titleText 1→0→1 over 2000 ms while swapping the text
     * near the invisible point, then posts the next cycle 1000 ms after the animation ends.
     * Messages therefore change about every 3000 ms.
     */
    public Runnable messageSwitcher = new Runnable() {
        @Override
        public void run() {
            messageIndex++;
            // Wraps 0→1→2→0 over the three messages.
            if (messageIndex > 2) {
                messageIndex = START_INDEX;
            }
            // Reset so that the update listener below can swap the text once in this cycle.
            textUpdated = false;

            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.titleText, "alpha", 1f, 0f, 1f);
            animator.setDuration(2000);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // The swap happens on the first frame below 0.01 alpha, near the midpoint
                    // where the fade reaches 0, so the change stays hidden. The flag blocks
                    // repeats on later frames.
                    if (value < 0.01 && !textUpdated) {
                        textUpdated = true;
                        binding.titleText.setText(messages.get(messageIndex));
                    }
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Re-posting here rather than at start keeps cycles from overlapping: each one
                    // begins 1000 ms after the previous animation ends.
                    handler.postDelayed(messageSwitcher, 1000);
                }
            });

            animator.start();
        }
    };

    @Override
    public final void onRelease() {

    }

    @Override
    public final void initData() {

    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Inflated without a parent; binding.getRoot() returns this view below.
        View view = getLayoutInflater().inflate(2131558523, null, false);
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int missingId = 2131361825;
        QuateTorPrinterEditText printText = (QuateTorPrinterEditText) ViewLookup.findChildViewById(2131361825, view);
        if (printText != null) {
            missingId = 2131363308;
            LottieAnimationView animationView = (LottieAnimationView) ViewLookup.findChildViewById(2131363308, view);
            if (animationView != null) {
                missingId = 2131363529;
                ProgressBar progressBar = (ProgressBar) ViewLookup.findChildViewById(2131363529, view);
                if (progressBar != null) {
                    missingId = 2131363855;
                    Space space = (Space) ViewLookup.findChildViewById(2131363855, view);
                    if (space != null) {
                        missingId = 2131364433;
                        TextView firstLabel = (TextView) ViewLookup.findChildViewById(2131364433, view);
                        if (firstLabel != null) {
                            missingId = 2131364573;
                            TextView secondLabel = (TextView) ViewLookup.findChildViewById(2131364573, view);
                            if (secondLabel != null) {
                                missingId = 2131364975;
                                // Presence check only; this view is not passed to the binding.
                                if (ViewLookup.findChildViewById(2131364975, view) != null) {
                                    // The inflated root must be a ConstraintLayout, or this cast
                                    // throws ClassCastException.
                                    binding = new TabbedLayoutBinding((ConstraintLayout) view, printText, animationView, progressBar, space,
                                            firstLabel, secondLabel);
                                    return binding.getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. missingId names the first view that was not found;
        // for example, it holds the progress bar's id if printText and animationView were found
        // but the progress bar was not.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
