/*
 * Runs a six-page guide in one FrameLayout container and tracks the current page in currentIndex
 * over a list of fragment classes. initView fills the list, shows page 0, sets the page-counter
 * title and registers this activity in UserManage.userStore. onClick() advances and clamps the
 * index, then posts a UiActionRunnable 500 ms later. The back callback, which the left icon also
 * triggers, steps the index down and shows that page again. onRelease undoes the registration and
 * drops pending handler messages.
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
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;

import java.util.ArrayList;

import adapter.BaseFragment;

import app.guide.CheckListFragment;
import app.guide.GenderSelectFragment;
import app.guide.GuideCheckFragment;
import app.guide.GuideStartFragment;
import app.guide.GuideVideoFragment;
import app.guide.SelectFuncFragment;

import callbacks.ClickCallback;

import app.ui.binding.SwitchPanelBinding;

import views.ViewFinder;

/**
 * Six-page guide whose pages are fragments shown in one container. Registered as
 * UserManage.userStore, it receives onClick() calls.
 */
public class SecondAiBlessGuideActivity extends BaseBindActivity<BasePresenter> implements ClickCallback {

    public SwitchPanelBinding binding;
    // 页面数据
    public ArrayList guideFragments;// fragment 页面数据
    /**
     * Zero-based page index. onClick() keeps it at most size - 1 and the back callback only
     * decrements it while it is above 0, so it stays within 0..5.
     */
    public int currentIndex;

    public Handler handler;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onRelease() {
        // Cleared only while it still points at this activity, so a guide instance that registered
        // later is not unregistered.
        if (UserManage.userStore == this) {
            UserManage.userStore = null;
        }
        if (handler != null) {
            // Drops the delayed UiActionRunnable from onClick() if it has not run yet, so it
            // cannot fire after release.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final View createContentView() {
        // i holds the id of the latest lookup, so the exception at the end names whichever view
        // was missing.
        View inflate = getLayoutInflater().inflate(2131558544, null, false);
        int i = 2131362950;
        ImageView imageView = (ImageView) ViewFinder.findView(i, inflate);
        if (imageView != null) {
            i = 2131363318;
            LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findView(i, inflate);
            if (lottieView != null) {
                i = 2131363549;
                FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(i, inflate);
                if (frameLayout != null) {
                    i = 2131364523;
                    TextView textView = (TextView) ViewFinder.findView(i, inflate);
                    if (textView != null) {
                        i = 2131364926;
                        View lineView = ViewFinder.findView(i, inflate);
                        if (lineView != null) {
                            return (binding = new SwitchPanelBinding((ConstraintLayout) inflate, imageView, lottieView, frameLayout, textView, lineView, 0)).getRoot();
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void initView() {
        FunnelEventReporter.getInstance();


        handler = new Handler(Looper.getMainLooper());

        guideFragments = new ArrayList<>();

        ((LottieAnimationView) binding.iconRight).setVisibility(View.GONE);

        guideFragments.add(GenderSelectFragment.class);
        guideFragments.add(GuideCheckFragment.class);
        guideFragments.add(CheckListFragment.class);
        guideFragments.add(GuideVideoFragment.class);
        guideFragments.add(SelectFuncFragment.class);
        guideFragments.add(GuideStartFragment.class);
        // iconLeft serves as the back button (see onClick(View)) and is hidden on the first page.
        binding.iconLeft.setVisibility(View.INVISIBLE);

        // The counter shows the one-based page number and the list size, here 1 and 6.
        binding.titleText.setText(getString(2131951819, String.valueOf(1), String.valueOf(guideFragments.size())));

        // Makes this activity the receiver of onClick() calls made through
        // UserManage.userStore.
        UserManage.userStore = this;


        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();

        // Steps back one page; on the first page a second press within 2 seconds closes the guide.
        OnBackPressedCallback backPressedDispatcherCallback = new SecondAiBlessGuideBackCallback(SecondAiBlessGuideActivity.this) {

            // Starts at 0, so the first press on page 0 is always more than 2000 ms after it and
            // only arms the timer.
            public long lastBackPressTime = 0;
            @Override
            public final void handleOnBackPressed() {
                int i = currentIndex;
                if (i > 0) {
                    currentIndex--;
                    if (currentIndex >= guideFragments.size()) {
                        currentIndex = guideFragments.size() - 1;
                    }
                    showGuidePage((Class<? extends BaseFragment<?>>) guideFragments.get(currentIndex));
                    binding.titleText.setText(getString(2131951819, String.valueOf(currentIndex + 1), String.valueOf(guideFragments.size())));
                    // Back on page 0, both icons are hidden again, matching the state initView set
                    // up.
                    if (currentIndex == 0) {
                        binding.iconLeft.setVisibility(View.INVISIBLE);
                        ((LottieAnimationView) binding.iconRight).setVisibility(View.GONE);
                    } else {
                        ((LottieAnimationView) binding.iconRight).setVisibility(View.VISIBLE);
                    }
                } else if (i == 0) {
                    long currentTime = System.currentTimeMillis();
                    // Example: a press at t = 10,000 ms stores the time and posts
                    // UiActionRunnable3 instead of closing. A second press at 11,500 ms is only
                    // 1,500 ms later, so the guide finishes. A press at 13,000 ms instead would
                    // re-arm the timer.
                    if (
                        (currentTime - lastBackPressTime ) > 2000
                    ) {
                        lastBackPressTime = currentTime;
                        runOnUiThread(new UiActionRunnable3(9, this));
                        return;
                    }
                    finish();

                }
            }
        };

        onBackPressedDispatcher.addCallback(backPressedDispatcherCallback);
        // Set before page 0 is shown, so the index and the displayed page agree from the start.
        currentIndex = 0;
        showGuidePage((Class<? extends BaseFragment<?>>) guideFragments.get(0));

    }

    @Override
    public final void initData() {
        binding.iconLeft.setOnClickListener(this);
    }

    @Override
    public final void onClick(){
        // With six pages, a call on index 5 increments it to 6 and the clamp puts it back to 5, so
        // repeated calls on the last page leave it there.
        currentIndex++;
        if (currentIndex >= guideFragments.size()) {
            currentIndex = guideFragments.size() - 1;
        }
        // The index already holds the new page when UiActionRunnable with code 19 runs 500 ms
        // later on the main looper.
        handler.postDelayed(new UiActionRunnable(19, this), 500L);
    }




    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == binding.iconLeft) {
            // Routing the click through the dispatcher makes the left icon act exactly like a
            // system back press, including the double-press exit on page 0.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    public final void showGuidePage(Class<? extends BaseFragment<?>> fClass) {
        Bundle bundle = new Bundle();
        // The container id goes into the bundle under AI_GUIDE_CONTAINER_ID and is also passed to
        // showFragmentWithArgs as the target container.
        bundle.putInt("AI_GUIDE_CONTAINER_ID", ((FrameLayout) binding.divider).getId());
        showFragmentWithArgs(getSupportFragmentManager(),fClass,((FrameLayout) binding.divider).getId(),bundle);
    }


}
