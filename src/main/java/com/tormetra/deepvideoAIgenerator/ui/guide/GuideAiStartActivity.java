/*
 * Runs a guide screen that prints four form fields one after another and then reveals a content
 * block with a submit action. initView fills textViews and calls startTyping(0). Each field's
 * print-finished callback either posts a follow-up step after 200 ms or, on the last field,
 * scrolls down and fades in contentLayout. createContentView must run first, since it builds the
 * binding that initView reads. All delays go through one main-looper handler, which onRelease
 * empties, and tapping submitText opens GuideLoadActivity and finishes this screen.
 */
package com.tormetra.deepvideoAIgenerator.ui.guide;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ValueUiTask;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;

import java.util.ArrayList;

import app.ui.binding.EditFormBinding;
import views.ViewLookup;

public class GuideAiStartActivity extends BaseBindActivity<BasePresenter> {

    public static final int START_INDEX =0;

    public EditFormBinding binding;

    /**
     * Fields in print order as initView adds them: emailInput, nameInput, addressInput,
     * phoneInput. startTyping indexes into this list and uses its size to find the last field.
     */
    public ArrayList<QuateTorPrinterEditText> textViews;

    public Handler handler;

    /**
     * Expects index in 0..textViews.size()-1. The callback is registered before printing begins,
     * so it is in place for this field's finish. With four fields, finishing index 0, 1 or 2 posts
     * a follow-up, while finishing index 3 runs the final reveal.
     */
    public final void startTyping(int index) {
        QuateTorPrinterEditText editText = textViews.get(index);
        editText.setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
            @Override
            public final void onPrintStarted() {
            }

            @Override
            public final void onPrintFinished() {
                if (index < textViews.size() - 1) {
                    // Posted with a 200 ms delay, so the follow-up runs on the main looper after
                    // this callback has returned, and onRelease can still cancel it.
                    handler.postDelayed(new ValueUiTask(index, GuideAiStartActivity.this, 3), 200);
                } else {
                    // The last field has finished, so the reveal runs instead of another step.
                    binding.scrollView.smoothScrollTo(0, DimenUtils.dpToPx(558));
                    Animation animation = new AlphaAnimation(0.0f, 1.0f);  // 从完全透明到完全可见
                    animation.setDuration(1500);
                    animation.setFillAfter(true);
                    // The layout is made visible before the fade starts, because an animation on a
                    // hidden view would not be drawn.
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    binding.contentLayout.startAnimation(animation);
                }
            }
        });
        // Only the first field waits: it is handed to SwitchDispatchRunnable after 1500 ms, while
        // any later index starts printing at once.
        if(index ==START_INDEX){
            handler.postDelayed(new SwitchDispatchRunnable(this, 4, editText), 1500);
        }else{
            editText.startPrinting();
        }
        // Routes submitText taps to this activity's onClick; the listener is set again on each
        // call.
        binding.submitText.setOnClickListener(this);

    }

    @Override
    public final void initView() {
        handler = new Handler(Looper.getMainLooper());
        FunnelEventReporter.getInstance();
        textViews = new ArrayList<>();
        textViews.add(binding.emailInput);
        textViews.add(binding.nameInput);
        textViews.add(binding.addressInput);
        textViews.add(binding.phoneInput);
        // The list must be complete before this call, because the callback compares index with
        // textViews.size().
        startTyping(START_INDEX);
    }

    @Override
    public final void onRelease() {
        // Guards against a release that happens before initView has created the handler.
        if (handler != null) {
            // A null token removes every pending callback and message, so no print step or reveal
            // runs after release.
            handler.removeCallbacksAndMessages(null);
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
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558521, null, false);
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int missingId = 2131361820;
        QuateTorPrinterEditText firstText = (QuateTorPrinterEditText) ViewLookup.findChildViewById(2131361820, view);
        if (firstText != null) {
            missingId = 2131361821;
            QuateTorPrinterEditText secondText = (QuateTorPrinterEditText) ViewLookup.findChildViewById(2131361821, view);
            if (secondText != null) {
                missingId = 2131361826;
                QuateTorPrinterEditText thirdText = (QuateTorPrinterEditText) ViewLookup.findChildViewById(2131361826, view);
                if (thirdText != null) {
                    missingId = 2131361828;
                    QuateTorPrinterEditText fourthText = (QuateTorPrinterEditText) ViewLookup.findChildViewById(2131361828, view);
                    if (fourthText != null) {
                        missingId = 2131362336;
                        ConstraintLayout contentLayout = (ConstraintLayout) ViewLookup.findChildViewById(2131362336, view);
                        if (contentLayout != null) {
                            missingId = 2131362950;
                            // Only checked for presence; this view is not passed to the binding.
                            if ((ImageView) ViewLookup.findChildViewById(2131362950, view) != null) {
                                missingId = 2131363304;
                                LottieAnimationView animationView = (LottieAnimationView) ViewLookup.findChildViewById(2131363304, view);
                                if (animationView != null) {
                                    missingId = 2131363318;
                                    // Presence check only; this view does not go into the binding
                                    // either.
                                    if ((LottieAnimationView) ViewLookup.findChildViewById(2131363318, view) != null) {
                                        missingId = 2131363549;
                                        ScrollView scrollView = (ScrollView) ViewLookup.findChildViewById(2131363549, view);
                                        if (scrollView != null) {
                                            missingId = 2131364676;
                                            TextView submitText = (TextView) ViewLookup.findChildViewById(2131364676, view);
                                            if (submitText != null) {
                                                missingId = 2131364926;
                                                // Presence check only; the found view is not kept.
                                                if (ViewLookup.findChildViewById(2131364926, view) != null) {
                                                    // The inflated root must be a ConstraintLayout, or
                                                    // this cast throws ClassCastException.
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    binding = new EditFormBinding(root, firstText, secondText, thirdText, fourthText, contentLayout, animationView,
                                                            scrollView, submitText);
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
        // Reached only when a lookup returned null. For example, if the four edit texts are found
        // but contentLayout is not, missingId still holds contentLayout's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onClick(View v) {
        // Base-class click handling runs for every view before the submit check.
        super.onClick(v);
        if(v==binding.submitText){
            startActivity(new Intent(this, GuideLoadActivity.class));
            // Finishing removes this screen, so going back from GuideLoadActivity does not return
            // here.
            finish();
        }
    }
}
