/*
 * Runs a four-step onboarding guide that swaps fragments in a frame and shows a step counter.
 * onClick() advances index and posts a delayed runnable on the main looper. The back callback
 * steps backward, redraws the step and the counter, and updates the animation. Clicks on the image
 * view go through the back dispatcher so they share that callback, and the activity occupies
 * UserManage.userStore until onRelease.
 */
package com.tormetra.deepvideoAIgenerator.ui.guide;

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
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;

import java.util.ArrayList;

import adapter.BaseFragment;

import callbacks.ClickCallback;

import app.guide.GenderSelectFragment;
import app.guide.GuideStartFragment;
import app.guide.GuideVideoFragment;
import app.guide.SelectFuncFragment;

import app.ui.binding.LottieOverlayBinding;

/**
 * Guide of four fragment steps shown one at a time in the frame. index is the position in pages,
 * and onClick() and the back handler keep it between 0 and pages.size() - 1.
 */
public class SecondVideoRenditionGuideActivity extends BaseBindActivity<BasePresenter> implements ClickCallback {
    /**
     * Assigned in createContentView; initData, initView, the back callback and showStep all read
     * its views.
     */
    public LottieOverlayBinding binding;
    /**
     * Main-looper handler for the runnable that onClick() delays by 500 ms.
     */
    public Handler handler;
    public int index;
    public ArrayList<Class<? extends BaseFragment<?>>> pages;

    @Override // com.tormetra.baselib.base.BaseBindActivity
    public View createContentView() {
        LottieOverlayBinding inflateAlternate = LottieOverlayBinding.inflateAlternate(getLayoutInflater());
        this.binding = inflateAlternate;
        return inflateAlternate.getRoot();
    }

    @Override // com.tormetra.baselib.base.BaseBindActivity
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override // com.tormetra.baselib.base.BaseBindActivity
    public void initData() {
        // This activity is the listener, so image view clicks arrive in onClick(View).
        this.binding.imageView.setOnClickListener(this);
    }

    @Override // com.tormetra.baselib.base.BaseBindActivity
    public void initView() {
        FunnelEventReporter.getInstance();
        this.handler = new Handler(Looper.getMainLooper());
        this.pages = new ArrayList<>();
        this.binding.animationView.setVisibility(View.GONE);
        // The four steps in display order; the counter's total comes from the size of this list.
        this.pages.add(GenderSelectFragment.class);
        this.pages.add(GuideVideoFragment.class);
        this.pages.add(SelectFuncFragment.class);
        this.pages.add(GuideStartFragment.class);
        // The initial state matches index 0: image view hidden, animation gone, and the counter
        // set to "1" and "4".
        this.binding.imageView.setVisibility(View.INVISIBLE);
        this.binding.textView.setText(getString(2131951819, new Object[]{String.valueOf(1), String.valueOf(this.pages.size())}));
        // Stores this activity in a static slot that onRelease clears.
        UserManage.userStore = this;
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        OnBackPressedCallback onBackPressedCallback = new SecondVideoRenditionGuideBackCallback(SecondVideoRenditionGuideActivity.this) {
            // Time of the last back press on the first step that did not exit; it starts at 0, so
            // the first press always passes the 2000 ms check.
            public long lastBackPressTime;

            @Override // androidx.activity.OnBackPressedCallback
            public void handleOnBackPressed() {
                // Any step after the first, including the last, steps back one page. Example: from
                // index 3, index becomes 2, SelectFuncFragment is shown and the counter gets "3"
                // and "4".
                if (SecondVideoRenditionGuideActivity.this.index > 0) {
                    SecondVideoRenditionGuideActivity secondVideoRenditionGuideActivity = SecondVideoRenditionGuideActivity.this;
                    secondVideoRenditionGuideActivity.index--;
                    if (SecondVideoRenditionGuideActivity.this.index >= SecondVideoRenditionGuideActivity.this.pages.size()) {
                        SecondVideoRenditionGuideActivity secondVideoRenditionGuideActivity2 = SecondVideoRenditionGuideActivity.this;
                        secondVideoRenditionGuideActivity2.index = secondVideoRenditionGuideActivity2.pages.size() - 1;
                    }
                    SecondVideoRenditionGuideActivity secondVideoRenditionGuideActivity3 = SecondVideoRenditionGuideActivity.this;
                    secondVideoRenditionGuideActivity3.showStep((Class) secondVideoRenditionGuideActivity3.pages.get(SecondVideoRenditionGuideActivity.this.index));
                    SecondVideoRenditionGuideActivity.this.binding.textView.setText(SecondVideoRenditionGuideActivity.this.getString(2131951819, new Object[]{String.valueOf(SecondVideoRenditionGuideActivity.this.index + 1), String.valueOf(SecondVideoRenditionGuideActivity.this.pages.size())}));
                    // Only the first step hides the image view and the animation. Every other step
                    // makes the animation visible and leaves the image view as it was.
                    if (SecondVideoRenditionGuideActivity.this.index == 0) {
                        SecondVideoRenditionGuideActivity.this.binding.imageView.setVisibility(View.INVISIBLE);
                        SecondVideoRenditionGuideActivity.this.binding.animationView.setVisibility(View.GONE);
                        return;
                    } else {
                        SecondVideoRenditionGuideActivity.this.binding.animationView.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                // On the first step, a press more than 2000 ms after the last recorded one stores
                // the time and posts a runnable to the UI thread; a second press within 2000 ms
                // finishes. Example: presses at 20000 and 21000 ms are 1000 apart, so the activity
                // finishes.
                if (SecondVideoRenditionGuideActivity.this.index == 0) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - this.lastBackPressTime > 2000) {
                        this.lastBackPressTime = currentTimeMillis;
                        SecondVideoRenditionGuideActivity.this.runOnUiThread(new UiActionRunnable(10, this));
                    } else {
                        SecondVideoRenditionGuideActivity.this.finish();
                    }
                }
            }
        };
        onBackPressedDispatcher.getClass();
        onBackPressedDispatcher.addCallback(onBackPressedCallback);
        // The first step is shown only after the callback has been added.
        showStep(this.pages.get(0));
    }

    /**
     * Each step gets new arguments that carry the frame's ID under AI_GUIDE_CONTAINER_ID, the same
     * ID used as the container the fragment is placed in.
     */
    public final void showStep(Class<? extends BaseFragment<?>> cls) {
        Bundle bundle = new Bundle();
        bundle.putInt("AI_GUIDE_CONTAINER_ID", this.binding.frameLayout.getId());
        showFragmentWithArgs(getSupportFragmentManager(), cls, this.binding.frameLayout.getId(), bundle);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == this.binding.imageView) {
            // Sends the image view click through the dispatcher, so it follows the same back rules
            // as the system button.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onClick() {
        int i = this.index + 1;
        this.index = i;
        if (i >= this.pages.size()) {
            this.index = this.pages.size() - 1;
        }
        this.handler.postDelayed(new DeferredActionRunnable(18, this), 500L);
    }

    @Override // com.tormetra.baselib.base.BaseBindActivity
    public void onRelease() {
        // Clears the slot only if this activity still holds it, so another registrant is left
        // untouched.
        if (UserManage.userStore == this) {
            UserManage.userStore = null;
        }
    }
}
