/*
 * Runs a four-step onboarding guide in one activity, showing each step's fragment class in a
 * single container frame. initView builds the step list, shows step 0 and registers a back
 * callback. The no-argument onClick() advances currentIndex and posts a runnable to run 500 ms
 * later. Back presses move to the previous step and refresh the progress text and animation
 * visibility, except on the last step, where they are ignored. The activity stores itself in the
 * static UserManage.userStore, and onRelease clears that reference only while it still points
 * here.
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
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;

import java.util.ArrayList;

import adapter.BaseFragment;

import app.binding.PagerBinding;

import app.guide.GenderSelectFragment;
import app.guide.GuideStartFragment;
import app.guide.GuideVideoFragment;
import app.guide.SelectFuncFragment;

import callbacks.ClickCallback;

import views.ViewLookup;

public class SecondZaltaRelGuideActivity extends BaseBindActivity<BasePresenter> implements ClickCallback {

    public PagerBinding zaltaRelBinding;
    public Handler handler;
    /**
     * Zero-based step position, kept within 0 to 3 by the clamps in onClick() and the back
     * callback.
     */
    public int currentIndex;
    public ArrayList<Class<? extends BaseFragment<?>>> guideFragments = null;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558551, null, false);
        // id of the view checked last, reported if it is missing
        int id = 2131362950;
        ImageView imageView = (ImageView) ViewLookup.findChildViewById(2131362950, view);
        if (imageView != null) {
            id = 2131363318;
            LottieAnimationView animationView = (LottieAnimationView) ViewLookup.findChildViewById(2131363318, view);
            if (animationView != null) {
                id = 2131363549;
                FrameLayout coverView = (FrameLayout) ViewLookup.findChildViewById(2131363549, view);
                if (coverView != null) {
                    id = 2131364523;
                    TextView titleText = (TextView) ViewLookup.findChildViewById(2131364523, view);
                    if (titleText != null) {
                        zaltaRelBinding = new PagerBinding((ConstraintLayout) view, imageView, animationView, coverView, titleText);
                        return zaltaRelBinding.getRoot();
                    }
                }
            }
        }
        // id holds the first child that was not found, because it is updated before each lookup.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        ((ImageView) zaltaRelBinding.imageView).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The close icon sends a back press through the dispatcher, so it obeys the same step
        // rules as the system back key.
        if (view == zaltaRelBinding.imageView) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void initView() {
        FunnelEventReporter.getInstance();
        // This is bound to the main looper so the delayed step change in onClick() runs on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper());
        guideFragments = new ArrayList<>();
        ((LottieAnimationView) zaltaRelBinding.animationView).setVisibility(View.GONE);
        guideFragments.add(GenderSelectFragment.class);
        guideFragments.add(GuideVideoFragment.class);
        guideFragments.add(SelectFuncFragment.class);
        guideFragments.add(GuideStartFragment.class);
        ((ImageView) zaltaRelBinding.imageView).setVisibility(View.INVISIBLE);
        ((TextView) zaltaRelBinding.titleText).setText(getString(2131951819, String.valueOf(1), String.valueOf(guideFragments.size())));
        UserManage.userStore = this;
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        // lastBackPressedTime starts at 0, so the first back press on step 0 never finishes the
        // activity.
        OnBackPressedCallback callback = new SecondZaltaRelGuideBackCallback(SecondZaltaRelGuideActivity.this) {
            public long lastBackPressedTime;

            @Override
            public final void handleOnBackPressed() {
                // On step 3, the last one, back presses do nothing.
                if (currentIndex == guideFragments.size() - 1) {
                    return;
                }
                // Steps back one screen, e.g. from 2 to 1, then shows that step's fragment and
                // progress.
                if (currentIndex > 0) {
                    currentIndex--;
                    if (currentIndex >= guideFragments.size()) {
                        currentIndex = guideFragments.size() - 1;
                    }
                    showGuideFragment(guideFragments.get(currentIndex));
                    ((TextView) zaltaRelBinding.titleText).setText(getString(2131951819, String.valueOf(currentIndex + 1), String.valueOf(guideFragments.size())));
                    // Steps 0 and 3 hide the close icon and the animation; steps 1 and 2 show the
                    // animation.
                    if (currentIndex == 0 || currentIndex == guideFragments.size() - 1) {
                        ((ImageView) zaltaRelBinding.imageView).setVisibility(View.INVISIBLE);
                        ((LottieAnimationView) zaltaRelBinding.animationView).setVisibility(View.GONE);
                    } else {
                        ((LottieAnimationView) zaltaRelBinding.animationView).setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // Two back presses within 2000 ms on step 0 finish the activity: presses at t and
                // t + 1500 finish it, while at t and t + 2500 the second press only restarts the
                // window.
                if (currentIndex == 0) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastBackPressedTime <= 2000) {
                        finish();
                    } else {
                        // 记录第一次按返回键的时间并提示用户
                        lastBackPressedTime = currentTime;
                        // Here this is the callback object, not the activity.
                        runOnUiThread(new SwitchRunnable(16, this));
                    }
                }
            }
        };
        onBackPressedDispatcher.addCallback(callback);
        showGuideFragment(guideFragments.get(0));
    }

    public final void showGuideFragment(Class<? extends BaseFragment<?>> aClass) {
        Bundle bundle = new Bundle();
        // The container id is passed to the fragment under AI_GUIDE_CONTAINER_ID and is also used
        // as the target container id.
        bundle.putInt("AI_GUIDE_CONTAINER_ID", ((FrameLayout) zaltaRelBinding.coverView).getId());
        showFragmentWithArgs(getSupportFragmentManager(), aClass, ((FrameLayout) zaltaRelBinding.coverView).getId(), bundle);
    }

    @Override
    public final void onClick() {
        // Clamped, so calls on step 3 keep the index at 3: 3 becomes 4, then 3 again.
        currentIndex++;
        if (currentIndex >= guideFragments.size()) {
            currentIndex = guideFragments.size() - 1;
        }
        // Runs on the main thread 500 ms later, after currentIndex has already changed.
        handler.postDelayed(new UiActionRunnable(9, this), 500);
    }

    @Override
    public final void onRelease() {
        // Identity check, so a newer instance stored in userStore is left in place.
        if (UserManage.userStore == this) {
            UserManage.userStore = null;
        }
    }
}
