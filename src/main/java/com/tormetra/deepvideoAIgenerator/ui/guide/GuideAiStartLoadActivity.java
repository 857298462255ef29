/*
 * Drives a loading screen. initView starts a step-text task with five labels and a progress task,
 * hooks this activity into the shared TypingSequencer through a StartLoadCallback, and posts a
 * CameraTaskRunnable 500 ms later. It also fills an image strip with ImageStripAdapter, fades it
 * in over 2000 ms and attaches a scroll listener. All posted work shares one main-looper handler.
 * onRelease empties that handler and detaches the callback from the sequencer only if it is still
 * the registered listener. createContentView builds the binding and must run before initView.
 */
package com.tormetra.deepvideoAIgenerator.ui.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.adapters.ImageStripAdapter;
import com.tormetra.deepvideoAIgenerator.utils.TypingSequencer;

import java.util.ArrayList;
import java.util.List;

import app.camera.CameraTaskRunnable;

import app.guide.StartLoadScrollListener;
import app.guide.StepTextRunnable;
import app.guide.LoadingProgressRunnable;
import app.guide.StartLoadCallback;

import app.ui.binding.EditorFormBinding;
import views.ViewLookup;

public class GuideAiStartLoadActivity extends BaseBindActivity<BasePresenter> {
    /**
     * Main-looper handler that every delayed task of this screen is posted to; onRelease clears
     * it.
     */
    public Handler handler;
    public static final int START_INDEX =0;

    public EditorFormBinding binding;

    /**
     * Edit texts in the order they are added: etAccount, etAccountOne, etAccountThree, then
     * etAccountTwo, so list position does not follow the numbering in the names.
     */
    public ArrayList<QuateTorPrinterEditText> textViews;

    /**
     * Kept so onRelease can tell, by identity, whether the sequencer still points at this screen's
     * callback.
     */
    private StartLoadCallback startLoadCallback;

    @Override
    public final void initView() {
        handler = new Handler(Looper.getMainLooper());
        textViews = new ArrayList<>();

        textViews.add(binding.etAccount);
        textViews.add(binding.etAccountOne);
        textViews.add(binding.etAccountThree);
        textViews.add(binding.etAccountTwo);
        // Five step labels, passed in this order to StepTextRunnable.
        ArrayList<String> stringList = new ArrayList<>();

        stringList.add("多模态图形模型");
        stringList.add("智能大语言模型");
        stringList.add("千亿参数神经网络");
        stringList.add("动作精细化控制组件");
        stringList.add("VideoDiff动图视频扩散算法");

        StepTextRunnable stepTextRunnable=new StepTextRunnable(this,stringList);
        LoadingProgressRunnable loadingProgressRunnable=new LoadingProgressRunnable(this);
        // Both tasks go to the same main-looper queue with no delay, so the step-text task runs
        // before the progress task.
        handler.post(stepTextRunnable);
        handler.post(loadingProgressRunnable);
        // Lazy creation of the shared sequencer. The unlocked check skips locking once an instance
        // exists, and the second check under the class lock stops two threads that both saw null
        // from creating two instances.
        if (TypingSequencer.instance == null) {
            synchronized (TypingSequencer.class) {
                if (TypingSequencer.instance == null) {
                    TypingSequencer.instance = new TypingSequencer();
                }
            }
        }
        TypingSequencer typingSequencer = TypingSequencer.instance;
        startLoadCallback = new StartLoadCallback(this);
        // The sequencer holds a single listener, so this replaces whatever listener was set
        // before.
        typingSequencer.listener = startLoadCallback;
        // Runs 500 ms after the two tasks above and is cancelled along with them in onRelease.
        handler.postDelayed(new CameraTaskRunnable(this,29,typingSequencer), 500);
        ImageStripAdapter imageStripAdapter = new ImageStripAdapter(this);
        binding.tvCancelTyping.setAdapter(imageStripAdapter);
        androidx.core.content.TextAndListHelpers.setLinearLayout(0, binding.tvCancelTyping);
        // Made visible before the fade so that the 2000 ms animation is drawn.
        binding.tvCancelTyping.setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);  // 从完全透明到完全可见
        animation.setDuration(2000);
        binding.tvCancelTyping.startAnimation(animation);
        binding.tvCancelTyping.addOnScrollListener(new StartLoadScrollListener(this));
    }

    @Override
    public final void onRelease() {
       // Removes the step-text, progress and camera tasks along with any other pending posts on
       // this handler.
       handler.removeCallbacksAndMessages(null);
       // Clears the listener only when it is still this screen's callback. If another screen has
       // since set its own listener on the singleton, that listener is left in place.
       if (TypingSequencer.instance != null && TypingSequencer.instance.listener == startLoadCallback) {
           TypingSequencer.instance.listener = null;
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
        // Inflated without a parent; this root becomes the content view returned below.
        View view = getLayoutInflater().inflate(2131558522, null, false);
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
                        missingId = 2131361829;
                        QuateTorPrinterEditText fifthText = (QuateTorPrinterEditText) ViewLookup.findChildViewById(2131361829, view);
                        if (fifthText != null) {
                            missingId = 2131363304;
                            LottieAnimationView animationView = (LottieAnimationView) ViewLookup.findChildViewById(2131363304, view);
                            if (animationView != null) {
                                missingId = 2131363318;
                                // Presence check only; this view does not go into the binding.
                                if ((LottieAnimationView) ViewLookup.findChildViewById(2131363318, view) != null) {
                                    missingId = 2131363526;
                                    ProgressBar progressBar = (ProgressBar) ViewLookup.findChildViewById(2131363526, view);
                                    if (progressBar != null) {
                                        missingId = 2131363549;
                                        ScrollView scrollView = (ScrollView) ViewLookup.findChildViewById(2131363549, view);
                                        if (scrollView != null) {
                                            missingId = 2131363597;
                                            RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(2131363597, view);
                                            if (recyclerView != null) {
                                                missingId = 2131364431;
                                                TextView firstLabel = (TextView) ViewLookup.findChildViewById(2131364431, view);
                                                if (firstLabel != null) {
                                                    missingId = 2131364432;
                                                    TextView secondLabel = (TextView) ViewLookup.findChildViewById(2131364432, view);
                                                    if (secondLabel != null) {
                                                        missingId = 2131364926;
                                                        // Presence check only; this view does not go into
                                                        // the binding either.
                                                        if (ViewLookup.findChildViewById(2131364926, view) != null) {
                                                            // The layout root must be a ConstraintLayout, or
                                                            // this cast throws ClassCastException.
                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                            binding = new EditorFormBinding(root, firstText, secondText, thirdText, fourthText, fifthText,
                                                                    animationView, progressBar, scrollView, recyclerView, firstLabel, secondLabel);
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
        // Only reached after a failed lookup. For instance, if the five edit texts and the first
        // animation view are found but the second animation view is not, the second animation
        // view's id is the one named.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

}
