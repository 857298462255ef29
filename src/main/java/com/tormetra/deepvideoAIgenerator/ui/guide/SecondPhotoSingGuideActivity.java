/*
 * Presents a four-page onboarding sequence, showing one fragment at a time in a FrameLayout taken
 * from the inflated switch-panel layout. initView builds the page list, sets the counter,
 * registers the activity in UserManage.userStore, installs a back callback and shows the first
 * page. onClick() raises index and posts a runnable after 500 ms, while back presses lower index
 * and switch the page directly. Unlike the last-page guard in the back handler elsewhere, this
 * back handler also steps back from the final page.
 */
package com.tormetra.deepvideoAIgenerator.ui.guide;

import app.boardchange.UiActionRunnable;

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
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;

import java.util.ArrayList;

import adapter.BaseFragment;

import callbacks.ClickCallback;

import app.guide.GenderSelectFragment;
import app.guide.GuideVideoFragment;
import app.guide.SelectFuncFragment;
import app.guide.GuideStartFragment;

import app.ui.binding.SwitchPanelBinding;

import views.ViewFinder;

public class SecondPhotoSingGuideActivity extends BaseBindActivity<BasePresenter> implements ClickCallback {

    /**
     * Built in createContentView; initView, initData and showPage all dereference it, so
     * createContentView must come first.
     */
    public SwitchPanelBinding binding;
    /**
     * Fragment classes in display order, populated in initView.
     */
    public ArrayList<Class<? extends BaseFragment<?>>> pages;
    public Handler handler;
    /**
     * Zero-based page position, raised by onClick() and lowered by the back callback within
     * 0..pages.size()-1.
     */
    public int index = 0;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558552, null, false);
        // Tracks the id of the view being looked up, for the error message
        int id = 2131362950;
        // Five required views are looked up in a nested chain; id is updated before each lookup so
        // a failure reports the view that was missing.
        ImageView iconLeft = (ImageView) ViewFinder.findChildViewById(2131362950, view);
        if (iconLeft != null) {
            id = 2131363318;
            LottieAnimationView iconRight = (LottieAnimationView) ViewFinder.findChildViewById(2131363318, view);
            if (iconRight != null) {
                id = 2131363549;
                FrameLayout container = (FrameLayout) ViewFinder.findChildViewById(2131363549, view);
                if (container != null) {
                    id = 2131364523;
                    TextView titleText = (TextView) ViewFinder.findChildViewById(2131364523, view);
                    if (titleText != null) {
                        id = 2131364926;
                        View lineView = ViewFinder.findChildViewById(2131364926, view);
                        if (lineView != null) {
                            // Once all five views are found, the binding is stored in the field
                            // and its root becomes the content view.
                            return (binding = new SwitchPanelBinding((ConstraintLayout) view, iconLeft, iconRight,
                                    container, titleText, lineView, 1)).getRoot();
                        }
                    }
                }
            }
        }
        // Here id is the view whose lookup returned null, converted to its resource name for the
        // message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onRelease() {
        // Clears the static field only when it still refers to this activity, so a later
        // instance's registration survives.
        if (UserManage.userStore == this) {
            UserManage.userStore = null;
        }
    }

    @Override
    public final void initView() {
        FunnelEventReporter.report();
        handler = new Handler(Looper.getMainLooper());
        pages = new ArrayList<>();
        ((LottieAnimationView) binding.iconRight).setVisibility(View.GONE);
        pages.add(GenderSelectFragment.class);
        pages.add(GuideVideoFragment.class);
        pages.add(SelectFuncFragment.class);
        pages.add(GuideStartFragment.class);
        // The left icon, which routes clicks to back handling, starts invisible on page 0.
        binding.iconLeft.setVisibility(View.INVISIBLE);
        // Counter begins at 1 of pages.size(), which is 1 of 4.
        binding.titleText.setText(getString(2131951819, String.valueOf(1), String.valueOf(pages.size())));
        UserManage.userStore = this;

        // Back steps to the previous page; on the first page a second press within 2s finishes
        getOnBackPressedDispatcher().addCallback(new SecondPhotoSingGuideBackCallback(SecondPhotoSingGuideActivity.this) {
            // Initial 0 makes the first back press on page 0 always exceed 2000 ms.
            public long lastBackPressTime = 0;

            @Override
            public final void handleOnBackPressed() {
                // There is no last-page guard, so back from index 3 returns to 2.
                if (index > 0) {
                    index--;
                    showPage(pages.get(index));
                    binding.titleText.setText(getString(2131951819, String.valueOf(index + 1), String.valueOf(pages.size())));
                    // Landing on 0 hides the icon and animation, landing on 1 shows the animation,
                    // and landing on 2 leaves both as they were.
                    if (index == 0) {
                        binding.iconLeft.setVisibility(View.INVISIBLE);
                        ((LottieAnimationView) binding.iconRight).setVisibility(View.GONE);
                    } else if (index == 1) {
                        ((LottieAnimationView) binding.iconRight).setVisibility(View.VISIBLE);
                    }
                } else if (index == 0) {
                    long currentTime = System.currentTimeMillis();
                    // Example: presses at 5000 and 6200 ms differ by 1200 and finish; at 5000 and
                    // 7500 ms the gap of 2500 only records the new time.
                    if (currentTime - lastBackPressTime > 2000) {
                        lastBackPressTime = currentTime;
                        runOnUiThread(new DeferredActionRunnable(17, this));
                    } else {
                        finish();
                    }
                }
            }
        });
        showPage(pages.get(0));
    }

    public final void showPage(Class<? extends BaseFragment<?>> cls) {
        Bundle bundle = new Bundle();
        // The container id is passed both as the target for showFragmentWithArgs and in the
        // arguments under "AI_GUIDE_CONTAINER_ID".
        bundle.putInt("AI_GUIDE_CONTAINER_ID", ((FrameLayout) binding.divider).getId());
        showFragmentWithArgs(getSupportFragmentManager(), cls, ((FrameLayout) binding.divider).getId(), bundle);
    }

    @Override
    public final void initData() {
        binding.iconLeft.setOnClickListener(this);
    }

    @Override
    public final void onClick() {
        index++;
        // With four pages, a click on index 3 would give 4, which is clamped back to 3.
        if (index >= pages.size()) {
            index = pages.size() - 1;
        }
        // The runnable is posted 500 ms later on the main-looper handler created in initView.
        handler.postDelayed(new UiActionRunnable(8, this), 500);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A left icon click is sent through the back dispatcher and handled by the callback above.
        if (v == binding.iconLeft) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
