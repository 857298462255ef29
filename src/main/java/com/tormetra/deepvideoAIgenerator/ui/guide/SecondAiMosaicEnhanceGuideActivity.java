/*
 * Runs a five-page guide in binding.frameLayout, with currentIndex as the shared position in a
 * list of fragment classes. onClick() advances and clamps the index, then posts a UiActionRunnable
 * after 500 ms. A back callback steps down a page, or on the first page finishes after a second
 * press within 2 seconds. The back icon and the animation view are hidden whenever the index lands
 * on the first or the last page. onRelease only clears the UserManage.userStore registration.
 */
package com.tormetra.deepvideoAIgenerator.ui.guide;

import app.boardchange.UiActionRunnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;

import java.util.ArrayList;

import adapter.BaseFragment;


import app.guide.GenderSelectFragment;
import app.guide.GuideStartFragment;
import app.guide.GuideVideoFragment;
import app.guide.IntroVideoFragment3;
import app.guide.SelectFuncFragment;

import callbacks.ClickCallback;

import app.ui.binding.LottieOverlayBinding;

public class SecondAiMosaicEnhanceGuideActivity extends BaseBindActivity<BasePresenter> implements ClickCallback {

    public LottieOverlayBinding binding;

    public Handler handler;


    public ArrayList guideFragments;
    /**
     * Never assigned before the first page is shown; Java's default of 0 matches
     * guideFragments.get(0) in initView.
     */
    public int currentIndex;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onRelease() {
        if (UserManage.userStore == this) {
            UserManage.userStore = null;
        }
    }

    @Override
    public final View createContentView() {
        return (binding = LottieOverlayBinding.inflate(getLayoutInflater())).getRoot();
    }

    @Override
    public final void initView() {
        FunnelEventReporter.getInstance();


        handler = new Handler(Looper.getMainLooper());




        guideFragments = new ArrayList<>();

        binding.animationView.setVisibility(View.GONE);

        guideFragments.add(GenderSelectFragment.class);
        guideFragments.add(IntroVideoFragment3.class);
        guideFragments.add(GuideVideoFragment.class);
        guideFragments.add(SelectFuncFragment.class);
        guideFragments.add(GuideStartFragment.class);
        binding.imageView.setVisibility(View.INVISIBLE);
        // The counter starts at 1 of 5.
        binding.textView.setText(getString(2131951819, String.valueOf(1), String.valueOf(guideFragments.size())));

        // Registers this activity to receive onClick() calls; onRelease clears it only while it is
        // still this instance.
        UserManage.userStore = this;


        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();


        // Steps back one page; on the first page a second press within 2 seconds closes the guide.
        OnBackPressedCallback backPressedDispatcherCallback = new SecondAiMosaicEnhanceGuideBackCallback(SecondAiMosaicEnhanceGuideActivity.this) {

            // Starts at 0, so the first back press on page 0 always only arms the timer instead of
            // finishing.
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
                    binding.textView.setText(getString(2131951819, String.valueOf(currentIndex + 1), String.valueOf(guideFragments.size())));
                    // Example with five pages: stepping back from index 2 to 1 shows both views,
                    // while stepping from 1 to 0 hides them again.
                    if (currentIndex == 0 || currentIndex == guideFragments.size() - 1) {
                        binding.imageView.setVisibility(View.INVISIBLE);
                        binding.animationView.setVisibility(View.GONE);
                    } else {
                        binding.imageView.setVisibility(View.VISIBLE);
                        binding.animationView.setVisibility(View.VISIBLE);
                    }

                } else if (i == 0) {
                    long currentTime = System.currentTimeMillis();
                    // A press more than 2000 ms after the stored one re-arms the timer and posts
                    // DeferredActionRunnable with code 15; a press within 2000 ms finishes the
                    // activity.
                    if (
                        (currentTime - lastBackPressTime ) > 2000
                    ) {
                        lastBackPressTime = currentTime;
                        runOnUiThread(new DeferredActionRunnable(15, this));
                        return;
                    }
                    finish();

                }
            }
        };

        onBackPressedDispatcher.addCallback(backPressedDispatcherCallback);
        showGuidePage((Class<? extends BaseFragment<?>>) guideFragments.get(0));

    }

    @Override
    public final void initData() {
        binding.imageView.setOnClickListener(this);
    }

    @Override
    public final void onClick(){
        // Clamped to 4, the last of five pages, so repeated calls on the last page keep the index
        // there.
        currentIndex++;
        if (currentIndex >= guideFragments.size()) {
            currentIndex = guideFragments.size() - 1;
        }
        // The advanced index is already stored when UiActionRunnable with code 6 runs 500 ms later
        // on the main looper.
        handler.postDelayed(new UiActionRunnable(6, this), 500L);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == binding.imageView) {
            // The back icon click goes through the dispatcher, so it runs the same step-back
            // callback as a system back press.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    public final void showGuidePage(Class<? extends BaseFragment<?>> fClass) {
        Bundle bundle = new Bundle();
        // The container id is passed both in the bundle under AI_GUIDE_CONTAINER_ID and as the
        // target container for the fragment.
        bundle.putInt("AI_GUIDE_CONTAINER_ID", binding.frameLayout.getId());
        showFragmentWithArgs(getSupportFragmentManager(),fClass,binding.frameLayout.getId(),bundle);
    }
}
