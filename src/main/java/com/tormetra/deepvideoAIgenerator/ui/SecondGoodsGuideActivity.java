/*
 * initView fills guideSteps, hides imageView and the animation, wires a back-press callback and
 * shows the first fragment directly in viewBinding.frameLayout. Forward moves arrive through the
 * ClickCallback, which advances the index and posts a SwitchRunnable 500 ms later. Back presses
 * re-show the previous fragment and recompute the step label and animation visibility. At step 0,
 * a second back press within two seconds finishes the activity. While alive the activity is held
 * in UserManage.userStore.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import app.ui.binding.LottieOverlayBinding;
import callbacks.ClickCallback;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;

import adapter.BaseFragment;
import app.guide.GenderSelectFragment;
import app.guide.GuideStartFragment;
import app.guide.GuideVideoFragment2;
import app.guide.IntroVideoFragment2;
import app.guide.SelectFuncFragment;
import app.guide.VideoGuideFragment;

import java.util.ArrayList;

/**
 * Guide flow of six fragment steps shown in one container. currentIndex is the step on screen.
 * onClick() moves it forward and the back-press callback moves it back.
 */
public class SecondGoodsGuideActivity extends BaseBindActivity<BasePresenter> implements ClickCallback {
    public LottieOverlayBinding viewBinding;
    public int currentIndex;
    /**
     * List order fixes the step numbers: index 0 is GenderSelectFragment, 3 is GuideVideoFragment2
     * and 5, the last, is GuideStartFragment.
     */
    public ArrayList<Class<? extends BaseFragment<?>>> guideSteps;
    public Handler mainHandler;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // imageView delegates to the back dispatcher, so it follows the same rules as the system
        // back key.
        if (v == viewBinding.imageView) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Each step gets a Bundle carrying the container id under AI_GUIDE_CONTAINER_ID, and the
     * fragment is shown in that same container.
     */
    public final void showGuideStep(Class<? extends BaseFragment<?>> fragmentClazz) {
        Bundle bundle = new Bundle();
        bundle.putInt("AI_GUIDE_CONTAINER_ID", viewBinding.frameLayout.getId());
        showFragmentWithBundle(getSupportFragmentManager(),
                fragmentClazz,
                viewBinding.frameLayout.getId(),
                bundle);
    }

    @Override
    public final void initView() {
        FunnelEventReporter.getInstance();
        mainHandler = new Handler(Looper.getMainLooper());
        guideSteps = new ArrayList<>();
        viewBinding.animationView.setVisibility(View.GONE);
        guideSteps.add(GenderSelectFragment.class);
        guideSteps.add(VideoGuideFragment.class);
        guideSteps.add(IntroVideoFragment2.class);
        guideSteps.add(GuideVideoFragment2.class);
        guideSteps.add(SelectFuncFragment.class);
        guideSteps.add(GuideStartFragment.class);

        // The label is filled with 1 and the list size, matching the first step shown at the end
        // of this method.
        viewBinding.imageView.setVisibility(View.INVISIBLE);
        viewBinding.textView.setText(getString(2131951819, String.valueOf(1), String.valueOf(guideSteps.size())));

        // Registered here and cleared in onRelease only if it still points at this activity.
        UserManage.userStore = SecondGoodsGuideActivity.this;
        getOnBackPressedDispatcher().addCallback(new SecondGoodsGuideBackCallback(SecondGoodsGuideActivity.this) {
            // Starts at 0, so the first back press at step 0 always falls outside the two-second
            // window.
            public long lastBackPressTime;

            @Override
            public void handleOnBackPressed() {
                // 最后一页，屏蔽返回键
                if (currentIndex == guideSteps.size() - 1) {
                    return;
                }
                // Example: stepping back from index 2 gives 1, which shows VideoGuideFragment,
                // fills the label with 2 and 6, and, since 1 is neither an end nor 3, makes the
                // animation view visible.
                if (currentIndex > 0) {
                    // 返回到上一页
                    currentIndex--;
                    if (currentIndex >= guideSteps.size()) {
                        currentIndex = guideSteps.size() - 1;
                    }
                    showGuideStep(guideSteps.get(currentIndex));
                    viewBinding.textView.setText(getString(2131951819, String.valueOf(currentIndex + 1), String.valueOf(guideSteps.size())));
                    if (currentIndex == 0 || currentIndex == guideSteps.size() - 1) {
                        viewBinding.imageView.setVisibility(View.INVISIBLE);
                        viewBinding.animationView.setVisibility(View.GONE);
                    } else {
                        if (currentIndex == 3) {
                            viewBinding.animationView.setVisibility(View.GONE);
                        } else {
                            viewBinding.animationView.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (currentIndex == 0) {
                    // 两次返回间隔不超过2秒时退出
                    long currentTime = System.currentTimeMillis();
                    // Example: presses at t and t+1500 ms finish the activity; at t and t+2500 ms
                    // the second press only restarts the window and posts UiActionRunnable2 with
                    // code 6 again.
                    if (currentTime - lastBackPressTime > 2000) {
                        lastBackPressTime = currentTime;
                        runOnUiThread(new UiActionRunnable2(6, this));
                    } else {
                        finish();
                    }
                }
            }
        });

        // The first step is shown directly, not through the switch runnable.
        showGuideStep(guideSteps.get(0));
    }

    @Override
    public final void initData() {
        // imageView clicks go to onClick(View), which triggers back navigation.
        viewBinding.imageView.setOnClickListener(this);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        viewBinding = LottieOverlayBinding.inflateAlternate(getLayoutInflater());
        return viewBinding.getRoot();
    }

    @Override
    public final void onRelease() {
        // Clears the shared slot only while it still points here, leaving a newer registration
        // untouched.
        if (UserManage.userStore == this) {
            UserManage.userStore = null;
        }
    }

    @Override
    public final void onClick() {
        // Advances and clamps to the last index, so calls at step 5 stay at 5. The index changes
        // at once, while the SwitchRunnable posted on the main-thread handler runs 500 ms later.
        currentIndex++;
        if (currentIndex >= guideSteps.size()) {
            currentIndex = guideSteps.size() - 1;
        }
        mainHandler.postDelayed(new SwitchRunnable(2, this), 500L);
    }

}
