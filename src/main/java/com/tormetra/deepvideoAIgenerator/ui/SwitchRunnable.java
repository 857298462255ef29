/*
 * Runs one deferred UI action per instance. The constructor stores a case number and a target
 * object. run() switches on that number, casts the target to the type that case expects, and then
 * changes that object's views, animators or state. Instances are meant to be run later by
 * something such as View.post or Handler.postDelayed; case 21 itself posts follow-up runnables
 * onto a view, and case 28 reposts the activity's progress runnable. The case number and the
 * target's runtime type must match, or the cast in run() throws ClassCastException, and any number
 * outside 0 to 28, negatives included, falls to the default branch.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.manage.StoryboardPictureManageV2;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardHistoryActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaHistoryFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.GuideDismissListener;
import com.tormetra.deepvideoAIgenerator.ui.fragments.PollUntilReadyRunnable;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondCalnoVikGuideBackCallback;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondMusicGuideActivity;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondZaltaRelGuideBackCallback;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondCalsaRixGuideActivity;
import com.tormetra.deepvideoAIgenerator.ui.test.AiFuncTestVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.trailer.MelteFenVideoPlayActivity;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerHistoryFragment;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBgmVoiceSelectWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorSubGiftAnimWidget;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayEditWidget;
import app.ui.listeners.GiftAnimEndListener;
import com.tormetra.deepvideoAIgenerator.widgets.GuideView;
import com.tormetra.libaigoodsvcr.pop.PopGoodsVoiceConfigure;
import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;
import com.tormetra.libaimusic.AiMusicScriptAnswerActivity;
import com.tormetra.libaimusic.mgr.MusicBaiduStreamCallback;
import com.tormetra.libaimusic.ui.AiMusicInspirationActivity;
import com.tormetra.libaimusic.ui.fragment.AiMusicFragment;

import app.boardchange.UiActionRunnable;
import app.AppLifecycleManager;
import app.guide.ChecklistFragment;
import app.guide.FadeInPrintCallback;
import app.guide.FadeOutEndListener;
import app.guide.GuideCheckFragment3;
import app.guide.GuideIntroFragment;
import app.guide.GuideVideoFragment;
import app.guide.LoadEndListener;
import app.guide.LottieAnimEndListener;
import app.guide.LottieEndPrintListener;
import json.JsonParser;
import app.ui.listeners.GamePlayTextWatcher;

// Runs one of several deferred UI actions, chosen by caseId, on the given target.
public final class SwitchRunnable implements Runnable {
    /**
     * Selects the branch run() takes; because it is final, every run of one instance performs the
     * same action on the same target.
     */
    public final int caseId;
    /**
     * Object the selected branch acts on. Its runtime type must be the class that branch casts to,
     * so a mismatch only fails when run() executes. For case 19 it is a plain String rather than a
     * UI object.
     */
    public final Object target;

    /**
     * Stores both values without any check, so an instance built with the wrong pairing of number
     * and object is only detected when it runs.
     */
    public SwitchRunnable(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case ends with its own return, so exactly one branch runs per call and no case
        // falls through into the next.
        switch (this.caseId) {
            // Starts a 300 ms alpha animation on the chat activity's empty view, going from fully
            // opaque (1.0) to fully transparent (0.0). Whatever should happen once it ends is left
            // to EmptyAnimationListener2.
            case 0:
                ChatActivity chatActivity = (ChatActivity) this.target;
                int i = ChatActivity.DEFAULT_INDEX;
                chatActivity.getClass();
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(300L);
                alphaAnimation.setAnimationListener(new EmptyAnimationListener2());
                chatActivity.binding.emptyView.startAnimation(alphaAnimation);
                return;
            case 1:
                // Resets the enclosing chat screen for a new conversation, in this order: update
                // the scroll button, give the catalogue a fresh chat id, pick the mode, then empty
                // the list.
                NewChatTipListener onTipActionListener = (NewChatTipListener) this.target;
                onTipActionListener.enclosing.updateScrollButton(2, Boolean.FALSE);
                // The new chat id is the current wall-clock time in milliseconds.
                onTipActionListener.enclosing.catalogue.setChatId(System.currentTimeMillis());
                // The mode is set to 1 and the mode views are refreshed only when the scene key is
                // not "free"; in the free scene the current mode is kept. A null scene key makes
                // this comparison throw NullPointerException.
                if (!onTipActionListener.enclosing.catalogue.getSceneKey().equals("free")) {
                    onTipActionListener.enclosing.mode = 1;
                    onTipActionListener.enclosing.updateModeViews();
                }
                // The list is cleared first and then passed to the adapter, so the adapter
                // receives the same, now empty, list and the screen shows no messages.
                onTipActionListener.enclosing.chatList.clear();
                onTipActionListener.enclosing.chatAdapter.setData(onTipActionListener.enclosing.chatList);
                return;
            case 2:
                // Updates the guide's back icon, animation view and step indicator for
                // currentIndex, then shows that step's fragment. With 5 steps, index 0 leaves the
                // icon as it was and hides the animation. Index 2 shows both. Index 3 shows the
                // icon but hides the animation. Index 4, the last, hides both.
                SecondGoodsGuideActivity secondGoodsGuideActivity = (SecondGoodsGuideActivity) this.target;
                // The icon is only made visible here and is never hidden for index 0, so on the
                // first step it keeps whatever visibility it already had.
                if (secondGoodsGuideActivity.currentIndex > 0) {
                    secondGoodsGuideActivity.viewBinding.imageView.setVisibility(View.VISIBLE);
                }
                if (secondGoodsGuideActivity.currentIndex == secondGoodsGuideActivity.guideSteps.size() - 1) {
                    secondGoodsGuideActivity.viewBinding.imageView.setVisibility(View.INVISIBLE);
                }
                int i2 = secondGoodsGuideActivity.currentIndex;
                // Step 3 is singled out so the animation stays hidden even though it is neither
                // the first nor the last step.
                if (i2 == 3) {
                    secondGoodsGuideActivity.viewBinding.animationView.setVisibility(View.GONE);
                } else if (i2 <= 0 || i2 == secondGoodsGuideActivity.guideSteps.size() - 1) {
                    secondGoodsGuideActivity.viewBinding.animationView.setVisibility(View.GONE);
                } else {
                    secondGoodsGuideActivity.viewBinding.animationView.setVisibility(View.VISIBLE);
                }
                // The clamp runs after the visibility checks, so those checks see the unclamped
                // index. Only the indicator text and the fragment lookup below use the corrected
                // value.
                if (secondGoodsGuideActivity.currentIndex >= secondGoodsGuideActivity.guideSteps.size()) {
                    secondGoodsGuideActivity.currentIndex = secondGoodsGuideActivity.guideSteps.size() - 1;
                }
                int i3 = secondGoodsGuideActivity.currentIndex;
                // The indicator receives a 1-based position and the total. For example, index 2 of
                // 5 steps passes "3" and "5" into R.string.guide_steps_indicator.
                secondGoodsGuideActivity.viewBinding.textView.setText(secondGoodsGuideActivity.getString(R.string.guide_steps_indicator, String.valueOf(i3 + 1), String.valueOf(secondGoodsGuideActivity.guideSteps.size())));
                // The list holds fragment classes; the entry at the clamped index is given to
                // showFragmentNoArgs together with the id of the frame layout that should host it.
                secondGoodsGuideActivity.showFragmentNoArgs(secondGoodsGuideActivity.getSupportFragmentManager(), (Class) secondGoodsGuideActivity.guideSteps.get(secondGoodsGuideActivity.currentIndex), secondGoodsGuideActivity.viewBinding.frameLayout.getId());
                return;
            case 3:
                // Makes the pay effect view visible before animating it, so the fade has something
                // to show.
                VipPayActivity vipPayActivity = (VipPayActivity) this.target;
                vipPayActivity.binding.payEffectView.setVisibility(View.VISIBLE);
                ButtonPulseAnimator buttonPulseAnimator = new ButtonPulseAnimator();
                buttonPulseAnimator.attach(vipPayActivity);
                buttonPulseAnimator.targetView = vipPayActivity.binding.payEffectView;
                // Fade arguments go from 0.0f to 1.0f over 200, the reverse of the 1.0f to 0.0f
                // used by the guide cases below.
                buttonPulseAnimator.fadeIn(200, 0.0f, 1.0f);
                // Pulse arguments scale from 1.0f up to 1.1f and back to 1.0f over 500. The
                // interpolator is set before start(0), so it is in place when the animation
                // begins.
                buttonPulseAnimator.pulse(500, 1.0f, 1.1f, 1.1f, 1.0f);
                buttonPulseAnimator.interpolator = new LinearInterpolator();
                buttonPulseAnimator.start(0);
                return;
            case 4:
                VipPayV2Activity vipPayV2Activity = (VipPayV2Activity) this.target;
                // The fly view is hidden first, then the activity's own method restarts its
                // repeating animation.
                vipPayV2Activity.binding.goodsFlyView.setVisibility(View.GONE);
                vipPayV2Activity.playForeverGoodsFlyAnimation();
                return;
            case 5:
                // Switches the history screen from video playback to a still cover image. It shows
                // the cover, hides the controller, the player layout and the video view, and sets
                // the "more" button's label to a fixed text.
                AiChangeBoardHistoryActivity aiChangeBoardHistoryActivity = (AiChangeBoardHistoryActivity) this.target;
                aiChangeBoardHistoryActivity.coverImage.setVisibility(View.VISIBLE);
                aiChangeBoardHistoryActivity.binding.controller.getRoot().setVisibility(View.GONE);
                aiChangeBoardHistoryActivity.binding.playerLayout.setVisibility(View.GONE);
                aiChangeBoardHistoryActivity.videoView.setVisibility(View.GONE);
                aiChangeBoardHistoryActivity.binding.moreText.setText("使用图片");
                return;
            case 6:
                AiDrawingFragment aiDrawingFragment = (AiDrawingFragment) this.target;
                // Scrolls the style list to the history adapter's last position, computed as item
                // count minus one. The adapter is read at run time, so items added before this
                // runnable executes are counted.
                aiDrawingFragment.binding.styleList.scrollToPosition(aiDrawingFragment.historyAdapter.getItemCount() - 1);
                return;
            case 7:
                PollUntilReadyRunnable pollUntilReadyRunnable = (PollUntilReadyRunnable) this.target;
                // Clears the input field held by the polling runnable's fragment. With the field
                // now empty, its length is 0, so the cursor goes to the start before focus is
                // requested.
                pollUntilReadyRunnable.fragment.inputText.clear();
                QuateTorPrinterEditText printerEditText = pollUntilReadyRunnable.fragment.inputText;
                printerEditText.setSelection(printerEditText.getText().toString().length());
                pollUntilReadyRunnable.fragment.inputText.requestFocus();
                // Records a use of the function identified by UserManage.funcIdA before the text
                // is restored.
                UserManage.recordFuncUseTime(UserManage.funcIdA);
                MivoViaFragment mivoViaFragment = pollUntilReadyRunnable.fragment;
                // pendingText is copied from the field right after it was cleared, so it is empty.
                // setTextNow and setSelection then write back that same text and put the cursor at
                // its end, which is position 0.
                mivoViaFragment.pendingText = mivoViaFragment.inputText.getText().toString();
                pollUntilReadyRunnable.fragment.inputText.setTextNow(pollUntilReadyRunnable.fragment.pendingText);
                MivoViaFragment mivoViaFragment2 = pollUntilReadyRunnable.fragment;
                mivoViaFragment2.inputText.setSelection(mivoViaFragment2.pendingText.length());
                return;
            case 8:
                // Shows a one-time guide overlay over the screen's title view. The overlay is
                // built and attached only when none exists yet or the stored one is not attached.
                MivoViaHistoryFragment mivoViaHistoryFragment = (MivoViaHistoryFragment) this.target;
                GuideView guideView = mivoViaHistoryFragment.guideView;
                if (guideView == null || !guideView.attached) {
                    // Uses the list's first child only to reach the window's root view, where the
                    // view with id view_title is looked up.
                    final View childAt = mivoViaHistoryFragment.binding.rvList.getChildAt(0);
                    View hintLayout = View.inflate(mivoViaHistoryFragment.fragmentActivity, R.layout.material_guide_hint_layout, null);
                    // The overlay is created with the app's current activity as its context, while
                    // the hint layout is inflated from the fragment's activity. The dp_6 padding
                    // also comes from the current activity's resources.
                    Context currentActivity = AppLifecycleManager.getCurrentActivity();
                    View findViewById = childAt.getRootView().findViewById(R.id.view_title);
                    int dimensionPixelSize = currentActivity.getResources().getDimensionPixelSize(R.dimen.dp_6);
                    int dimensionPixelSize2 = mivoViaHistoryFragment.getResources().getDimensionPixelSize(R.dimen.dp_1);
                    // The same dismiss listener is attached below as the click listener of the
                    // whole overlay.
                    GuideDismissListener guideDismissListener = new GuideDismissListener(mivoViaHistoryFragment);
                    // When no view_title exists in that root view, the else path throws the
                    // RuntimeException below instead of showing anything.
                    if (findViewById != null) {
                        final GuideView guideView2 = new GuideView(currentActivity);
                        Log.i("GuideView", "initParams");
                        // Points the overlay at the title view alone; customTarget is cleared and
                        // targetViews is an empty array, so the multi-target branch further down
                        // is skipped.
                        guideView2.targetView = findViewById;
                        guideView2.customTarget = null;
                        guideView2.targetViews = new View[0];
                        guideView2.hintView = hintLayout;
                        guideView2.padding = dimensionPixelSize;
                        // Hint position 40 is fixed here, so of the nested switch below only case
                        // 40 runs for this overlay.
                        guideView2.hintPosition = 40;
                        guideView2.maskColor = -870507492;
                        guideView2.shape = 2;
                        guideView2.shapePadding = dimensionPixelSize2;
                        guideView2.setOnClickListener(guideDismissListener);
                        // Called after the target and padding are set and before the margin math
                        // below, which reads location, targetWidth, targetHeight, statusBarHeight
                        // and arrowOffset.
                        guideView2.getTargetViewPosition();
                        // Stored on the fragment before it is shown, so a later run of this case
                        // sees a non-null guideView. It rebuilds only if that overlay never got
                        // attached.
                        mivoViaHistoryFragment.guideView = guideView2;
                        // When the overlay is already attached or showing is not allowed, nothing
                        // is added and the branch simply returns.
                        if (!guideView2.attached && guideView2.showAllowed) {
                            Log.i("GuideView", "show : add GuideView into DecorView");
                            // Background color 0 is fully transparent, so only what the overlay
                            // draws itself covers the screen.
                            guideView2.setBackgroundColor(0);
                            // hintAdded stops the hint view from being added a second time if this
                            // show path is reached again for the same overlay.
                            if (!guideView2.hintAdded) {
                                Log.i("GuideView", " --- addHintView");
                                View view = guideView2.hintView;
                                if (view != null) {
                                    // Both dimensions are -2, which is WRAP_CONTENT, so the hint
                                    // takes its own size; only its gravity and margins place it.
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                                    // Hint positions are grouped by tens (10s, 20s, 30s, 40s),
                                    // each group in its own nested switch reached through the
                                    // outer default. A value in no group leaves gravity unchanged
                                    // and all margins at zero, but the hint is still added.
                                    switch (guideView2.hintPosition) {
                                        case 10:
                                            guideView2.setGravity(5);
                                            layoutParams.setMargins(0, guideView2.location[1], (guideView2.targetWidth - guideView2.location[0]) + guideView2.padding + 0, 0);
                                            break;
                                        case 11:
                                            guideView2.setGravity(85);
                                            layoutParams.setMargins(0, 0, (guideView2.targetWidth - guideView2.location[0]) + guideView2.padding + 0, (guideView2.targetHeight - guideView2.location[1]) + guideView2.padding + 0);
                                            break;
                                        case 12:
                                            guideView2.setGravity(53);
                                            layoutParams.setMargins(0, guideView2.statusBarHeight + guideView2.location[1] + guideView2.padding + 0, (guideView2.targetWidth - guideView2.location[0]) + guideView2.padding + 0, 0);
                                            break;
                                        case 13:
                                            guideView2.setGravity(85);
                                            layoutParams.setMargins(0, guideView2.location[1], (guideView2.targetWidth - guideView2.location[0]) + guideView2.padding + 0, guideView2.targetHeight - (guideView2.statusBarHeight + guideView2.location[1]));
                                            break;
                                        default:
                                            switch (guideView2.hintPosition) {
                                                case 20:
                                                    guideView2.setGravity(3);
                                                    layoutParams.setMargins(guideView2.location[0] + guideView2.arrowOffset + guideView2.padding + 0, guideView2.location[1], 0, 0);
                                                    break;
                                                case 21:
                                                    guideView2.setGravity(83);
                                                    layoutParams.setMargins(guideView2.location[0] + guideView2.arrowOffset + guideView2.padding + 0, 0, 0, (guideView2.targetHeight - guideView2.location[1]) + guideView2.padding + 0);
                                                    break;
                                                case 22:
                                                    guideView2.setGravity(51);
                                                    layoutParams.setMargins(guideView2.location[0] + guideView2.arrowOffset + guideView2.padding + 0, guideView2.location[1] + guideView2.statusBarHeight + guideView2.padding + 0, 0, 0);
                                                    break;
                                                case 23:
                                                    guideView2.setGravity(83);
                                                    layoutParams.setMargins(guideView2.location[0] + guideView2.arrowOffset + guideView2.padding + 0, 0, 0, (guideView2.targetHeight - guideView2.statusBarHeight) - guideView2.location[1]);
                                                    break;
                                                default:
                                                    switch (guideView2.hintPosition) {
                                                        case 30:
                                                            guideView2.setGravity(Gravity.CENTER);
                                                            layoutParams.setMargins(0, 0, 0, 0);
                                                            break;
                                                        case 31:
                                                            guideView2.setGravity(83);
                                                            layoutParams.setMargins(guideView2.location[0] + 0, 0, 0, (guideView2.targetHeight - guideView2.location[1]) + guideView2.padding + 0);
                                                            break;
                                                        case 32:
                                                            guideView2.setGravity(85);
                                                            layoutParams.setMargins(0, 0, ((guideView2.targetWidth - guideView2.location[0]) - guideView2.arrowOffset) + 0, (guideView2.targetHeight - guideView2.location[1]) + guideView2.padding + 0);
                                                            break;
                                                        default:
                                                            switch (guideView2.hintPosition) {
                                                                // This is the branch taken here, since hintPosition
                                                                // was set to 40 above. Gravity 49 is TOP combined
                                                                // with CENTER_HORIZONTAL, so the hint is centred
                                                                // horizontally below the target.
                                                                case 40:
                                                                    guideView2.setGravity(49);
                                                                    // With several targets, every pass of the loop
                                                                    // overwrites the margins, so only the last target's
                                                                    // rectangle decides the result. Here targetViews is
                                                                    // empty, so the else branch runs.
                                                                    if (guideView2.targetViews.length > 0) {
                                                                        for (int i4 = 0; i4 < guideView2.targetViews.length; i4++) {
                                                                            layoutParams.setMargins(0, guideView2.rects[i4][1] + guideView2.targetViews[i4].getHeight() + guideView2.padding + 0, guideView2.padding + 0, 0 + guideView2.padding);
                                                                        }
                                                                        break;
                                                                    } else {
                                                                        // Top margin is target y plus status bar height plus
                                                                        // padding, and right and bottom margins are the
                                                                        // padding. For example, location[1] 300, status bar
                                                                        // 60 and padding 12 give a top margin of 372 and
                                                                        // right and bottom margins of 12.
                                                                        layoutParams.setMargins(0, guideView2.location[1] + guideView2.statusBarHeight + guideView2.padding + 0, guideView2.padding + 0, 0 + guideView2.padding);
                                                                        break;
                                                                    }
                                                                case 41:
                                                                    guideView2.setGravity(51);
                                                                    layoutParams.setMargins(guideView2.location[0] + 0, guideView2.location[1] + guideView2.statusBarHeight + guideView2.padding + 0, 0, 0 + guideView2.padding);
                                                                    break;
                                                                case 42:
                                                                    guideView2.setGravity(53);
                                                                    layoutParams.setMargins(0, guideView2.statusBarHeight + guideView2.location[1] + guideView2.padding + 0, ((guideView2.targetWidth - guideView2.location[0]) - guideView2.arrowOffset) + 0, 0 + guideView2.padding);
                                                                    break;
                                                            }
                                                    }
                                            }
                                    }
                                    // Adds the hint and marks it added only when a hint view
                                    // exists; with a null hint the overlay is still attached
                                    // below, just without a hint.
                                    guideView2.addView(guideView2.hintView, layoutParams);
                                    guideView2.hintAdded = true;
                                }
                            }
                            // Adds the overlay to its parent view and sets attached. Together with
                            // the check at the start of this case, this stops a second run from
                            // building another overlay.
                            guideView2.parentView.addView(guideView2);
                            guideView2.attached = true;
                            return;
                        }
                        return;
                    }
                    // Reached only when the title view lookup returned null.
                    throw new RuntimeException("please set a targetView");
                }
                return;
            case 9:
                ((FadeInPrintCallback) this.target).activity.onPrintFinished();
                return;
            case 10:
                // Cases 10 to 13 share one pattern. Each attaches a new animator to the fragment's
                // activity, targets a Lottie view, passes 200, 1.0f, 0.0f to fadeIn and sets an
                // end listener that carries the guide flow on. The listener is assigned before
                // start(0), so it is in place when the animation runs.
                GuideVideoFragment guideVideoFragment = (GuideVideoFragment) this.target;
                int i5 = GuideVideoFragment.DEFAULT_STATE;
                guideVideoFragment.getClass();
                ButtonPulseAnimator buttonPulseAnimator2 = new ButtonPulseAnimator();
                buttonPulseAnimator2.attach(guideVideoFragment.fragmentActivity);
                buttonPulseAnimator2.targetView = (LottieAnimationView) guideVideoFragment.binding.lottieProcessing;
                buttonPulseAnimator2.fadeIn(200, 1.0f, 0.0f);
                // LoadEndListener receives the fragment, so the next step of this guide page runs
                // from there once the processing animation ends.
                buttonPulseAnimator2.animationEndListener = new LoadEndListener(guideVideoFragment);
                buttonPulseAnimator2.start(0);
                return;
            case 11:
                GuideCheckFragment3 guideCheckFragment3 = (GuideCheckFragment3) this.target;
                int i6 = GuideCheckFragment3.START_INDEX;
                guideCheckFragment3.getClass();
                ButtonPulseAnimator buttonPulseAnimator3 = new ButtonPulseAnimator();
                buttonPulseAnimator3.attach(guideCheckFragment3.fragmentActivity);
                // Same pattern as case 10, on the content view, with LottieEndPrintListener
                // continuing the flow.
                buttonPulseAnimator3.targetView = (LottieAnimationView) guideCheckFragment3.binding.contentView;
                buttonPulseAnimator3.fadeIn(200, 1.0f, 0.0f);
                buttonPulseAnimator3.animationEndListener = new LottieEndPrintListener(guideCheckFragment3);
                buttonPulseAnimator3.start(0);
                return;
            case 12:
                ChecklistFragment checklistFragment = (ChecklistFragment) this.target;
                int i7 = ChecklistFragment.INITIAL_STATE;
                checklistFragment.getClass();
                ButtonPulseAnimator buttonPulseAnimator4 = new ButtonPulseAnimator();
                buttonPulseAnimator4.attach(checklistFragment.fragmentActivity);
                // Same pattern, on the checklist's Lottie view, ending in LottieAnimEndListener.
                buttonPulseAnimator4.targetView = (LottieAnimationView) checklistFragment.binding.lottieView;
                buttonPulseAnimator4.fadeIn(200, 1.0f, 0.0f);
                buttonPulseAnimator4.animationEndListener = new LottieAnimEndListener(checklistFragment);
                buttonPulseAnimator4.start(0);
                return;
            case 13:
                GuideIntroFragment guideIntroFragment = (GuideIntroFragment) this.target;
                guideIntroFragment.getClass();
                ButtonPulseAnimator buttonPulseAnimator5 = new ButtonPulseAnimator();
                buttonPulseAnimator5.attach(guideIntroFragment.fragmentActivity);
                // Same pattern, on the intro's animation view, ending in FadeOutEndListener.
                buttonPulseAnimator5.targetView = (LottieAnimationView) guideIntroFragment.binding.animationView;
                buttonPulseAnimator5.fadeIn(200, 1.0f, 0.0f);
                buttonPulseAnimator5.animationEndListener = new FadeOutEndListener(guideIntroFragment);
                buttonPulseAnimator5.start(0);
                return;
            case 14:
                // Shows a short fixed-text toast on the back callback's host, a prompt shown when
                // the back key is pressed during the guide.
                Toast.makeText(((SecondCalnoVikGuideBackCallback) this.target).host, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            case 15:
                // Same step refresh as case 2, but the animation rule differs. The animation is
                // hidden for any index below 3 and for the last page. With 6 pages, it is visible
                // only at indexes 3 and 4.
                SecondMusicGuideActivity secondMusicGuideActivity = (SecondMusicGuideActivity) this.target;
                if (secondMusicGuideActivity.index > 0) {
                    secondMusicGuideActivity.binding.iconImage.setVisibility(View.VISIBLE);
                }
                if (secondMusicGuideActivity.index == secondMusicGuideActivity.pages.size() - 1) {
                    secondMusicGuideActivity.binding.iconImage.setVisibility(View.INVISIBLE);
                }
                int i9 = secondMusicGuideActivity.index;
                if (i9 < 3 || i9 == secondMusicGuideActivity.pages.size() - 1) {
                    ((LottieAnimationView) secondMusicGuideActivity.binding.animationView).setVisibility(View.GONE);
                } else {
                    ((LottieAnimationView) secondMusicGuideActivity.binding.animationView).setVisibility(View.VISIBLE);
                }
                // As in case 2, the clamp comes after the visibility checks and affects only the
                // indicator and the page shown.
                if (secondMusicGuideActivity.index >= secondMusicGuideActivity.pages.size()) {
                    secondMusicGuideActivity.index = secondMusicGuideActivity.pages.size() - 1;
                }
                ((TextView) secondMusicGuideActivity.binding.overlayView).setText(secondMusicGuideActivity.getString(R.string.guide_steps_indicator, String.valueOf(secondMusicGuideActivity.index + 1), String.valueOf(secondMusicGuideActivity.pages.size())));
                // Shows the page class at the clamped index in the content frame through
                // showFragmentOnManager.
                secondMusicGuideActivity.showFragmentOnManager(secondMusicGuideActivity.getSupportFragmentManager(), (Class) secondMusicGuideActivity.pages.get(secondMusicGuideActivity.index), secondMusicGuideActivity.binding.contentFrame.getId());
                return;
            case 16:
                // Same back-press toast as case 14, for the other guide's callback host.
                Toast.makeText(((SecondZaltaRelGuideBackCallback) this.target).host, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            case 17:
                // Same step refresh again, with a third animation rule. The animation is visible
                // only when the index is above 0, is not the last page and is not 3. With 5 pages,
                // only indexes 1 and 2 show it.
                SecondCalsaRixGuideActivity previewHelper = (SecondCalsaRixGuideActivity) this.target;
                if (previewHelper.index > 0) {
                    previewHelper.binding.iconImage.setVisibility(View.VISIBLE);
                }
                if (previewHelper.index == previewHelper.pages.size() - 1) {
                    previewHelper.binding.iconImage.setVisibility(View.INVISIBLE);
                }
                int i10 = previewHelper.index;
                if (i10 > 0 && i10 != previewHelper.pages.size() - 1 && previewHelper.index != 3) {
                    ((LottieAnimationView) previewHelper.binding.animationView).setVisibility(View.VISIBLE);
                } else {
                    ((LottieAnimationView) previewHelper.binding.animationView).setVisibility(View.GONE);
                }
                if (previewHelper.index >= previewHelper.pages.size()) {
                    previewHelper.index = previewHelper.pages.size() - 1;
                }
                int i11 = previewHelper.index;
                ((TextView) previewHelper.binding.overlayView).setText(previewHelper.getString(R.string.guide_steps_indicator, String.valueOf(i11 + 1), String.valueOf(previewHelper.pages.size())));
                // Unlike cases 2 and 15, the page class is passed to the activity's own showStep,
                // which chooses the container itself.
                previewHelper.showStep((Class) previewHelper.pages.get(previewHelper.index));
                return;
            case 18:
                // Returns the schedule screen to its start: the activity's resetState runs first,
                // then the progress view is set to 0 and the clip view's duration to 0 seconds.
                AiFuncTestVideoScheduleActivity aiFuncTestVideoScheduleActivity = (AiFuncTestVideoScheduleActivity) this.target;
                int i12 = AiFuncTestVideoScheduleActivity.defaultIndex;
                aiFuncTestVideoScheduleActivity.resetState();
                aiFuncTestVideoScheduleActivity.progressView.setProgress(0);
                aiFuncTestVideoScheduleActivity.clipView.durationSeconds = 0;
                return;
            case 19:
                // Here the target is a String, not a UI object. It is passed as the second
                // argument of updateBornFrame, with null as the first.
                String str = (String) this.target;
                int i13 = TrailerHistoryFragment.DEFAULT_MODE;
                StoryboardPictureManageV2.updateBornFrame(null, str);
                return;
            case 20:
                // Hides the player activity's root layout only when it has been set, so running
                // this before the layout exists does nothing.
                View view2 = ((MelteFenVideoPlayActivity) this.target).rootLayout;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                    return;
                }
                return;
            case 21:
                // Refreshes the voice selector from its selected voice: it sets the description
                // text, calls refresh(), then posts one of two follow-up runnables onto the
                // container depending on whether "no BGM or voice" is selected.
                QuateTorBgmVoiceSelectWidget quateTorBgmVoiceSelectWidget = (QuateTorBgmVoiceSelectWidget) this.target;
                int i14 = QuateTorBgmVoiceSelectWidget.DEFAULT_VALUE;
                quateTorBgmVoiceSelectWidget.getClass();
                new JsonParser().attach(quateTorBgmVoiceSelectWidget.selectedVoice);
                quateTorBgmVoiceSelectWidget.selectedVoice.getIsNoBgmOrVoice();
                quateTorBgmVoiceSelectWidget.descriptionText.setText(quateTorBgmVoiceSelectWidget.selectedVoice.description);
                quateTorBgmVoiceSelectWidget.refresh();
                if (quateTorBgmVoiceSelectWidget.selectedVoice.getIsNoBgmOrVoice()) {
                    // The follow-up is posted rather than run directly, so it runs on a later pass
                    // of the view's message queue, after this branch has returned.
                    quateTorBgmVoiceSelectWidget.binding.container.post(new DeferredActionRunnable(22, quateTorBgmVoiceSelectWidget));
                    // Set after posting, so the fixed label replaces the description written above
                    // before the posted runnable gets to run.
                    quateTorBgmVoiceSelectWidget.descriptionText.setText("不要配音");
                    return;
                } else {
                    // In the other case the description from the selected voice stays and a
                    // different follow-up action, UiActionRunnable case 12, is queued.
                    quateTorBgmVoiceSelectWidget.binding.container.post(new UiActionRunnable(12, quateTorBgmVoiceSelectWidget));
                    return;
                }
            case 22:
                // Same animator pattern as the guide cases, on the gift view. Here fadeIn gets 0
                // instead of 200 and start gets 500 instead of 0, and GiftAnimEndListener receives
                // the widget when the animation ends.
                QuateTorSubGiftAnimWidget quateTorSubGiftAnimWidget = (QuateTorSubGiftAnimWidget) this.target;
                int i15 = QuateTorSubGiftAnimWidget.DEFAULT_VALUE;
                quateTorSubGiftAnimWidget.getClass();
                ButtonPulseAnimator buttonPulseAnimator6 = new ButtonPulseAnimator();
                buttonPulseAnimator6.attach(quateTorSubGiftAnimWidget.context);
                buttonPulseAnimator6.targetView = quateTorSubGiftAnimWidget.binding.giftView;
                buttonPulseAnimator6.fadeIn(0, 1.0f, 0.0f);
                buttonPulseAnimator6.animationEndListener = new GiftAnimEndListener(quateTorSubGiftAnimWidget);
                buttonPulseAnimator6.start(500);
                return;
            case 23:
                AiGamePlayEditWidget aiGamePlayEditWidget = (AiGamePlayEditWidget) this.target;
                // Registers a text watcher and then sets the counter from the current text length,
                // so the counter is right before the first edit. Each run adds another watcher, so
                // running this twice on one widget registers two.
                aiGamePlayEditWidget.binding.editText.addTextChangedListener(new GamePlayTextWatcher(aiGamePlayEditWidget));
                aiGamePlayEditWidget.updateCounter(aiGamePlayEditWidget.binding.editText.length());
                return;
            case 24:
                PopGoodsVoiceConfigure popGoodsVoiceConfigure = (PopGoodsVoiceConfigure) this.target;
                // Scrolls the voice list to the adapter's selectedIndex, bringing the chosen voice
                // into view.
                popGoodsVoiceConfigure.voiceRecyclerView.scrollToPosition(popGoodsVoiceConfigure.voiceAdapter.selectedIndex);
                return;
            case 25:
                ((AiHistoryPlayActivity) this.target).downloadFailedView.setVisibility(View.VISIBLE);
                return;
            case 26:
                ((AiMusicScriptAnswerActivity) this.target).binding.svContent.fullScroll(View.FOCUS_DOWN);
                return;
            case 27:
                // Shows a short fixed-text toast using the context of the stream manager's data
                // view rather than an activity field.
                Toast.makeText(((MusicBaiduStreamCallback) this.target).manager.produceDataView.getViewContext(), "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 28:
                // One tick of the playback progress loop. It updates the progress bar and the time
                // label from the player position, then schedules the activity's progressRunnable
                // again 500 ms later.
                AiMusicInspirationActivity aiMusicInspirationActivity = (AiMusicInspirationActivity) this.target;
                MediaPlayer mediaPlayer = aiMusicInspirationActivity.mediaPlayer;
                // When the player is null, paused or being dragged by the user, nothing is updated
                // and nothing is reposted, which ends the loop. Progress updates only resume when
                // progressRunnable is posted again.
                if (mediaPlayer != null && mediaPlayer.isPlaying() && !aiMusicInspirationActivity.isSeeking) {
                    // The position is in milliseconds and is used both as the progress value and,
                    // through formatTime, as the time text. For example, 65000 is passed to both
                    // calls.
                    int currentPosition = aiMusicInspirationActivity.mediaPlayer.getCurrentPosition();
                    aiMusicInspirationActivity.binding.progressBar.setProgress(currentPosition);
                    aiMusicInspirationActivity.binding.currentTimeText.setText(aiMusicInspirationActivity.formatTime(currentPosition));
                    aiMusicInspirationActivity.handler.postDelayed(aiMusicInspirationActivity.progressRunnable, 500L);
                    return;
                }
                return;
            default:
                ((AiMusicFragment) this.target).nextStepButton.setEnabled(true);
                return;
        }
    }
}
