/*
 * Runs a four-step onboarding guide that shows one fragment at a time inside the content frame of
 * the inflated layout. initView builds the ordered page list, registers the activity in
 * UserManage.userStore, installs the back handler and shows page 0. onClick() raises the shared
 * index and posts a delayed runnable, while back presses lower the index and call showPage
 * directly. Both paths share index, pages and the counter text, and onRelease drops the static
 * registration.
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

import app.guide.QuateTorGuideFragment;
import app.guide.GenderSelectFragment;
import app.guide.GuideCheckFragment2;
import app.guide.GuideStartFragment;
import app.guide.GuideVideoFragment;
import app.guide.SelectFuncFragment;

import app.ui.binding.OverlayBinding;

import views.ViewFinder;

public class SecondMusicGuideActivity extends BaseBindActivity<BasePresenter> implements ClickCallback {

    /**
     * Assigned in createContentView and dereferenced by initView, initData, showPage and the click
     * paths, so it must be set before any of them run.
     */
    public OverlayBinding binding;
    /**
     * Ordered fragment classes, filled in initView; a page's position here is its number on the
     * counter minus one.
     */
    public ArrayList<Class<? extends BaseFragment<?>>> pages;
    public Handler handler;
    /**
     * Zero-based position in pages: onClick() raises it and the back callback lowers it, each
     * keeping it within 0..pages.size()-1.
     */
    public int index = 0;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558549, null, false);
        // Tracks the id of the view being looked up, for the error message
        int id = 2131362950;
        // Each lookup runs only if the one before it succeeded, so the first null falls through to
        // the exception below.
        ImageView iconImage = (ImageView) ViewFinder.findChildViewById(2131362950, view);
        if (iconImage != null) {
            id = 2131363318;
            LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(2131363318, view);
            if (animationView != null) {
                id = 2131363549;
                FrameLayout contentFrame = (FrameLayout) ViewFinder.findChildViewById(2131363549, view);
                if (contentFrame != null) {
                    id = 2131364523;
                    TextView overlayView = (TextView) ViewFinder.findChildViewById(2131364523, view);
                    if (overlayView != null) {
                        // All four views were found: the binding is stored in the field before its
                        // root is returned as the content view.
                        return (binding = new OverlayBinding((ConstraintLayout) view, iconImage, animationView,
                                contentFrame, overlayView, 0)).getRoot();
                    }
                }
            }
        }
        // id still holds the lookup that returned null, so the message names the first missing
        // view, e.g. the content frame when the icon and animation were found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onRelease() {
        // Clears the static reference only while it still points at this activity, so an instance
        // registered later is left in place.
        if (UserManage.userStore == this) {
            UserManage.userStore = null;
        }
    }

    @Override
    public final void initView() {
        FunnelEventReporter.report();
        // onClick() posts the page switch to this handler, so the switch runs on the main thread.
        handler = new Handler(Looper.getMainLooper());
        pages = new ArrayList<>();
        ((LottieAnimationView) binding.animationView).setVisibility(View.GONE);
        pages.add(GenderSelectFragment.class);
        pages.add(QuateTorGuideFragment.class);
        pages.add(GuideCheckFragment2.class);
        pages.add(GuideVideoFragment.class);
        pages.add(SelectFuncFragment.class);
        pages.add(GuideStartFragment.class);
        binding.iconImage.setVisibility(View.INVISIBLE);
        ((TextView) binding.overlayView).setText(getString(2131951819, String.valueOf(1), String.valueOf(pages.size())));
        UserManage.userStore = this;

        // Back steps to the previous page; on the first page a second press within 2s finishes
        getOnBackPressedDispatcher().addCallback(new SecondMusicGuideBackCallback(SecondMusicGuideActivity.this) {
            // Starts at 0, so the first back press on page 0 always differs by more than 2000 ms
            // and only records the time.
            public long lastBackPressTime = 0;

            @Override
            public final void handleOnBackPressed() {
                // On the last page (index 5) a back press does nothing, neither moving the page
                // nor finishing.
                if (index == pages.size() - 1) {
                    return;
                }
                if (index > 0) {
                    index--;
                    if (index >= pages.size()) {
                        index = pages.size() - 1;
                    }
                    showPage(pages.get(index));
                    ((TextView) binding.overlayView).setText(getString(2131951819, String.valueOf(index + 1), String.valueOf(pages.size())));
                    if (index == 0) {
                        binding.iconImage.setVisibility(View.INVISIBLE);
                        ((LottieAnimationView) binding.animationView).setVisibility(View.GONE);
                    }
                    // Index 3 is GuideVideoFragment, the only page where back makes the animation
                    // visible; stepping back from 4 to 3 shows it, and from 3 to 2 hides it.
                    if (index == 3) {
                        ((LottieAnimationView) binding.animationView).setVisibility(View.VISIBLE);
                    } else {
                        ((LottieAnimationView) binding.animationView).setVisibility(View.GONE);
                    }
                } else if (index == 0) {
                    ((LottieAnimationView) binding.animationView).setVisibility(View.GONE);
                    long currentTime = System.currentTimeMillis();
                    // Example: a press at 10000 ms records the time; one at 11500 ms differs by
                    // 1500 and finishes; one at 12500 ms instead differs by 2500 and records anew.
                    if (currentTime - lastBackPressTime > 2000) {
                        lastBackPressTime = currentTime;
                        runOnUiThread(new UiActionRunnable2(14, this));
                    } else {
                        finish();
                    }
                }
            }
        });
        showPage(pages.get(0));
    }

    /**
     * Passes the container id both as the target for showFragmentWithArgs and inside the arguments
     * under "AI_GUIDE_CONTAINER_ID", so the fragment receives the id of the frame it is placed in.
     */
    public final void showPage(Class<? extends BaseFragment<?>> cls) {
        Bundle bundle = new Bundle();
        bundle.putInt("AI_GUIDE_CONTAINER_ID", binding.contentFrame.getId());
        showFragmentWithArgs(getSupportFragmentManager(), cls, binding.contentFrame.getId(), bundle);
    }

    @Override
    public final void initData() {
        binding.iconImage.setOnClickListener(this);
    }

    @Override
    public final void onClick() {
        // With six pages, a click on index 5 gives 6, which is clamped back to 5.
        index++;
        if (index >= pages.size()) {
            index = pages.size() - 1;
        }
        handler.postDelayed(new SwitchRunnable(15, this), 500);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // An icon click goes through the back dispatcher, so it follows the same rules as a system
        // back press.
        if (v == binding.iconImage) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
