/*
 * Runs a six-step onboarding guide that shows one fragment at a time in a frame, with a step
 * counter above it. pages holds the fragment classes in order and index is the current position.
 * onClick() from a step moves index forward and posts a delayed runnable. The back callback moves
 * index backward, redraws the step and the counter, and sets the visibility of the icon and the
 * animation. Icon clicks go through the back dispatcher so they share that logic, and the activity
 * holds UserManage.userStore until onRelease gives it up.
 */
package com.tormetra.deepvideoAIgenerator.ui.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable2;

import java.util.ArrayList;

import adapter.BaseFragment;

import callbacks.ClickCallback;

import app.guide.GenderSelectFragment;
import app.guide.GuideIntroFragment;
import app.guide.GuideStartFragment;
import app.guide.GuideVideoFragment2;
import app.guide.SelectFuncFragment;
import app.guide.VideoGuideFragment;

import app.ui.binding.OverlayBinding;

import views.ViewFinder;

public class SecondCalsaRixGuideActivity extends BaseBindActivity<BasePresenter> implements ClickCallback {
    public OverlayBinding binding;
    /**
     * Bound to the main looper, so the runnable posted by onClick() runs on the UI thread.
     */
    public Handler handler;
    /**
     * Zero-based position in pages of the step on screen; the counter displays index + 1.
     */
    public int index;
    /**
     * Ordered fragment classes, filled in initView; its size is the total shown in the counter.
     */
    public ArrayList<Class<? extends BaseFragment<?>>> pages;

    @Override // com.tormetra.baselib.base.BaseBindActivity
    public View createContentView() {
        // Inflates without a parent, then looks up each required child in turn; i always holds the
        // ID of the lookup in progress, so a failure can name the first missing view.
        View inflate = getLayoutInflater().inflate(2131558556, null, false);
        int i = 2131362950;
        ImageView iconImage = (ImageView) ViewFinder.findChild(2131362950, inflate);
        if (iconImage != null) {
            i = 2131363318;
            LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChild(2131363318, inflate);
            if (animationView != null) {
                i = 2131363549;
                FrameLayout contentFrame = (FrameLayout) ViewFinder.findChild(2131363549, inflate);
                if (contentFrame != null) {
                    i = 2131364523;
                    TextView overlayView = (TextView) ViewFinder.findChild(2131364523, inflate);
                    if (overlayView != null) {
                        // The binding is built only when all four children were found, and the
                        // inflated root is cast to ConstraintLayout.
                        this.binding = new OverlayBinding((ConstraintLayout) inflate, iconImage, animationView, contentFrame, overlayView, 1);
                        return this.binding.getRootLayout();
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored ID into a
        // readable name for the exception.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // com.tormetra.baselib.base.BaseBindActivity
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override // com.tormetra.baselib.base.BaseBindActivity
    public void initData() {
        // This activity is passed as the listener, so icon clicks arrive in onClick(View).
        this.binding.iconImage.setOnClickListener(this);
    }

    @Override // com.tormetra.baselib.base.BaseBindActivity
    public void initView() {
        FunnelEventReporter.getInstance();
        this.handler = new Handler(Looper.getMainLooper());
        this.pages = new ArrayList<>();
        ((LottieAnimationView) this.binding.animationView).setVisibility(View.GONE);
        // The order of these adds is the order of the steps, and the back handler's special cases
        // for index 0, index 3 and the last index depend on it.
        this.pages.add(GenderSelectFragment.class);
        this.pages.add(VideoGuideFragment.class);
        this.pages.add(GuideIntroFragment.class);
        this.pages.add(GuideVideoFragment2.class);
        this.pages.add(SelectFuncFragment.class);
        this.pages.add(GuideStartFragment.class);
        // The first step starts with the icon hidden and the animation gone, which matches what
        // the back handler sets for index 0; the counter gets "1" and "6".
        this.binding.iconImage.setVisibility(View.INVISIBLE);
        ((TextView) this.binding.overlayView).setText(getString(2131951819, new Object[]{String.valueOf(1), String.valueOf(this.pages.size())}));
        // Publishes this activity in a static slot that onRelease clears again.
        UserManage.userStore = this;
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        OnBackPressedCallback onBackPressedCallback = new SecondCalsaRixGuideBackCallback(SecondCalsaRixGuideActivity.this) {
            // Time of the last back press that did not exit, kept per callback; it starts at 0, so
            // the first press always passes the 2000 ms check.
            public long lastBackPressTime;

            @Override // androidx.activity.OnBackPressedCallback
            public void handleOnBackPressed() {
                // On the final step back is swallowed: the step does not change and the activity
                // does not exit.
                if (SecondCalsaRixGuideActivity.this.index == SecondCalsaRixGuideActivity.this.pages.size() - 1) {
                    return;
                }
                // Steps back one page, shows that page and rewrites the counter. Example: from
                // index 2, index becomes 1, VideoGuideFragment is shown and the counter gets "2"
                // and "6".
                if (SecondCalsaRixGuideActivity.this.index > 0) {
                    SecondCalsaRixGuideActivity.this.index--;
                    if (SecondCalsaRixGuideActivity.this.index >= SecondCalsaRixGuideActivity.this.pages.size()) {
                        SecondCalsaRixGuideActivity secondCalsaRixGuideActivity = SecondCalsaRixGuideActivity.this;
                        secondCalsaRixGuideActivity.index = secondCalsaRixGuideActivity.pages.size() - 1;
                    }
                    SecondCalsaRixGuideActivity secondCalsaRixGuideActivity2 = SecondCalsaRixGuideActivity.this;
                    secondCalsaRixGuideActivity2.showStep((Class) secondCalsaRixGuideActivity2.pages.get(SecondCalsaRixGuideActivity.this.index));
                    ((TextView) SecondCalsaRixGuideActivity.this.binding.overlayView).setText(SecondCalsaRixGuideActivity.this.getString(2131951819, new Object[]{String.valueOf(SecondCalsaRixGuideActivity.this.index + 1), String.valueOf(SecondCalsaRixGuideActivity.this.pages.size())}));
                    // The first and last steps hide the icon and the animation, index 3
                    // (GuideVideoFragment2) hides only the animation, and any other middle step
                    // shows the animation. Example: backing from 4 to 3 leaves the animation gone.
                    if (SecondCalsaRixGuideActivity.this.index == 0 || SecondCalsaRixGuideActivity.this.index == SecondCalsaRixGuideActivity.this.pages.size() - 1) {
                        SecondCalsaRixGuideActivity.this.binding.iconImage.setVisibility(View.INVISIBLE);
                        ((LottieAnimationView) SecondCalsaRixGuideActivity.this.binding.animationView).setVisibility(View.GONE);
                        return;
                    } else if (SecondCalsaRixGuideActivity.this.index != 3) {
                        ((LottieAnimationView) SecondCalsaRixGuideActivity.this.binding.animationView).setVisibility(View.VISIBLE);
                        return;
                    } else {
                        ((LottieAnimationView) SecondCalsaRixGuideActivity.this.binding.animationView).setVisibility(View.GONE);
                        return;
                    }
                }
                // Double press to exit on the first step. A press more than 2000 ms after the last
                // recorded one only stores the time and posts a runnable to the UI thread; a
                // second press within 2000 ms finishes. Example: presses at 10000 and 11500 ms are
                // 1500 apart, so the second one finishes.
                if (SecondCalsaRixGuideActivity.this.index == 0) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - this.lastBackPressTime > 2000) {
                        this.lastBackPressTime = currentTimeMillis;
                        SecondCalsaRixGuideActivity.this.runOnUiThread(new UiActionRunnable2(16, this));
                    } else {
                        SecondCalsaRixGuideActivity.this.finish();
                    }
                }
            }
        };
        onBackPressedDispatcher.getClass();
        onBackPressedDispatcher.addCallback(onBackPressedCallback);
        // The callback is registered before the first step is shown, so back presses are handled
        // from the start.
        showStep(this.pages.get(0));
    }

    /**
     * Builds fresh arguments for each step. The frame's ID is stored under AI_GUIDE_CONTAINER_ID
     * and is also passed as the target container, so the fragment receives the ID of the frame it
     * sits in.
     */
    public final void showStep(Class<? extends BaseFragment<?>> cls) {
        Bundle bundle = new Bundle();
        bundle.putInt("AI_GUIDE_CONTAINER_ID", this.binding.contentFrame.getId());
        showFragmentWithBundle(getSupportFragmentManager(), cls, this.binding.contentFrame.getId(), bundle);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == this.binding.iconImage) {
            // Routes the icon through the dispatcher, so it obeys the same rules as a system back
            // press, including the last-step and double-press rules.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onClick() {
        // Called by a step to advance. index moves at once and is capped at the last step, so
        // extra calls on the final page keep it at 5. The runnable runs 500 ms later, and a back
        // press during that delay already sees the new index.
        int i = this.index + 1;
        this.index = i;
        if (i >= this.pages.size()) {
            this.index = this.pages.size() - 1;
        }
        this.handler.postDelayed(new SwitchRunnable(17, this), 500L);
    }

    @Override // com.tormetra.baselib.base.BaseBindActivity
    public void onRelease() {
        // Clears the static slot only if it still points here, so another activity that has since
        // stored itself there keeps its place.
        if (UserManage.userStore == this) {
            UserManage.userStore = null;
        }
    }
}
