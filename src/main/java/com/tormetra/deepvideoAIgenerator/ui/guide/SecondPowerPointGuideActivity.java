/*
 * Runs a fixed six-step onboarding guide in one activity, showing each step's fragment class in a
 * single container frame. initView builds the step list, shows step 0 and registers a back
 * callback. The no-argument onClick() moves forward: it advances currentIndex and posts a runnable
 * to run 500 ms later. Back presses lower currentIndex, redisplay that step and refresh the
 * progress text, the close icon and the preview animation. The activity stores itself in the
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
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;

import java.util.ArrayList;

import adapter.BaseFragment;

import app.boardchange.UiActionRunnable;

import callbacks.ClickCallback;

import app.guide.ChecklistFragment;
import app.guide.GenderSelectFragment;
import app.guide.GuideCheckFragment3;
import app.guide.GuideStartFragment;
import app.guide.GuideVideoFragment;
import app.guide.SelectFuncFragment;

import app.ui.binding.ImageOverlayBinding;

import views.ViewLookup;

public class SecondPowerPointGuideActivity extends BaseBindActivity<BasePresenter> implements ClickCallback {

    public ImageOverlayBinding powerPointBinding;
    public Handler handler;
    /**
     * Zero-based step position, clamped to at most 5 for the six-step list.
     */
    public int currentIndex;
    public ArrayList<Class<? extends BaseFragment<?>>> guideFragments = null;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558554, null, false);
        // id of the view checked last, reported if it is missing
        int id = 2131362950;
        ImageView icon = (ImageView) ViewLookup.findChildViewById(2131362950, view);
        if (icon != null) {
            id = 2131363318;
            LottieAnimationView preview = (LottieAnimationView) ViewLookup.findChildViewById(2131363318, view);
            if (preview != null) {
                id = 2131363549;
                FrameLayout frameLayout = (FrameLayout) ViewLookup.findChildViewById(2131363549, view);
                if (frameLayout != null) {
                    id = 2131364523;
                    TextView label = (TextView) ViewLookup.findChildViewById(2131364523, view);
                    if (label != null) {
                        // This fifth view must exist for creation to succeed, but it is only
                        // checked for presence and is not kept in the binding.
                        id = 2131364926;
                        if (ViewLookup.findChildViewById(2131364926, view) != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            powerPointBinding = new ImageOverlayBinding(root, icon, preview, frameLayout, label);
                            return root;
                        }
                    }
                }
            }
        }
        // Names the first missing view from the chain above, since id was updated before each
        // lookup.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        powerPointBinding.icon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Routes the close icon through the back dispatcher, so it follows the same step-back
        // rules as the system back key.
        if (view == powerPointBinding.icon) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void initView() {
        FunnelEventReporter.getInstance();
        // The main looper makes the delayed fragment switch in onClick() run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        guideFragments = new ArrayList<>();
        ((LottieAnimationView) powerPointBinding.preview).setVisibility(View.GONE);
        guideFragments.add(GenderSelectFragment.class);
        guideFragments.add(GuideCheckFragment3.class);
        guideFragments.add(ChecklistFragment.class);
        guideFragments.add(GuideVideoFragment.class);
        guideFragments.add(SelectFuncFragment.class);
        guideFragments.add(GuideStartFragment.class);
        powerPointBinding.icon.setVisibility(View.INVISIBLE);
        // Progress starts at "1" of "6" because the list always has six entries here.
        powerPointBinding.label.setText(getString(2131951819, String.valueOf(1), String.valueOf(guideFragments.size())));
        UserManage.userStore = this;
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        // A plain enabled callback; lastBackPressedTime starts at 0, so the first back press on
        // step 0 never finishes the activity.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            public long lastBackPressedTime;

            @Override
            public final void handleOnBackPressed() {
                // Back from any step above 0, including the last, returns one step, e.g. from 5 to
                // 4.
                if (currentIndex > 0) {
                    currentIndex--;
                    if (currentIndex >= guideFragments.size()) {
                        currentIndex = guideFragments.size() - 1;
                    }
                    showGuideFragment(guideFragments.get(currentIndex));
                    powerPointBinding.label.setText(getString(2131951819, String.valueOf(currentIndex + 1), String.valueOf(guideFragments.size())));
                    // The icon and preview are hidden on the first and last steps and shown on
                    // steps 1 to 4.
                    if (currentIndex == 0 || currentIndex == guideFragments.size() - 1) {
                        powerPointBinding.icon.setVisibility(View.INVISIBLE);
                        ((LottieAnimationView) powerPointBinding.preview).setVisibility(View.GONE);
                    } else {
                        powerPointBinding.icon.setVisibility(View.VISIBLE);
                        ((LottieAnimationView) powerPointBinding.preview).setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // On step 0, a second back press within 2000 ms finishes the activity; a slower
                // one only restarts the window and runs the UI action again.
                if (currentIndex == 0) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastBackPressedTime <= 2000) {
                        finish();
                    } else {
                        // 记录第一次按返回键的时间并提示用户
                        lastBackPressedTime = currentTime;
                        runOnUiThread(new UiActionRunnable(9, SecondPowerPointGuideActivity.this));
                    }
                }
            }
        };
        onBackPressedDispatcher.addCallback(callback);
        showGuideFragment(guideFragments.get(0));
    }

    public final void showGuideFragment(Class<? extends BaseFragment<?>> aClass) {
        Bundle bundle = new Bundle();
        // The container id is passed to the fragment under AI_GUIDE_CONTAINER_ID and is also the
        // target container id.
        bundle.putInt("AI_GUIDE_CONTAINER_ID", powerPointBinding.frameLayout.getId());
        showFragmentWithArgs(getSupportFragmentManager(), aClass, powerPointBinding.frameLayout.getId(), bundle);
    }

    @Override
    public final void onClick() {
        // Clamped, so repeated calls on step 5 leave the index at 5.
        currentIndex++;
        if (currentIndex >= guideFragments.size()) {
            currentIndex = guideFragments.size() - 1;
        }
        // The index is already advanced when the runnable is posted; the runnable runs on the main
        // thread 500 ms later.
        handler.postDelayed(new UiActionRunnable3(12, this), 500);
    }

    @Override
    public final void onRelease() {
        // Identity check, so a newer instance stored in userStore is not cleared.
        if (UserManage.userStore == this) {
            UserManage.userStore = null;
        }
    }
}
