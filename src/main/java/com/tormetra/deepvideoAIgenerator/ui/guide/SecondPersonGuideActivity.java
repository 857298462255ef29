/*
 * Drives a four-page guide whose current fragment is placed in the player container of the
 * inflated layout. initView fills the page list, sets the counter to 1 of 4, registers the
 * activity in UserManage.userStore and shows page 0. Forward moves come from onClick(), which
 * raises index and posts a runnable after 500 ms; back moves come from the dispatcher callback,
 * which lowers index, calls showPage and rewrites the counter. The cover image feeds its clicks
 * into that same back handling.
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
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;

import java.util.ArrayList;

import adapter.BaseFragment;

import callbacks.ClickCallback;

import app.guide.GenderSelectFragment;
import app.guide.GuideVideoFragment;
import app.guide.SelectFuncFragment;
import app.guide.GuideStartFragment;

import app.ui.binding.AnimatedVideoBinding;

import views.ViewFinder;

public class SecondPersonGuideActivity extends BaseBindActivity<BasePresenter> implements ClickCallback {

    /**
     * Set by createContentView; every later method reads its views, so it has to exist before
     * initView runs.
     */
    public AnimatedVideoBinding binding;
    /**
     * Page order: 0 gender select, 1 guide video, 2 function select, 3 start; filled in initView.
     */
    public ArrayList<Class<? extends BaseFragment<?>>> pages;
    public Handler handler;
    /**
     * Current page position, kept between 0 and pages.size()-1 by both the click and back paths.
     */
    public int index = 0;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558550, null, false);
        // Tracks the id of the view being looked up, for the error message
        int id = 2131362950;
        // Lookups are nested so that a null stops the chain with id naming the view that was
        // missing.
        ImageView coverImage = (ImageView) ViewFinder.findChildViewById(2131362950, view);
        if (coverImage != null) {
            id = 2131363318;
            LottieAnimationView loadingAnimation = (LottieAnimationView) ViewFinder.findChildViewById(2131363318, view);
            if (loadingAnimation != null) {
                id = 2131363549;
                FrameLayout playerContainer = (FrameLayout) ViewFinder.findChildViewById(2131363549, view);
                if (playerContainer != null) {
                    id = 2131364523;
                    TextView statusText = (TextView) ViewFinder.findChildViewById(2131364523, view);
                    if (statusText != null) {
                        // The root is cast to ConstraintLayout before the binding is built and
                        // stored, and that same root is returned as the content view.
                        ConstraintLayout root = (ConstraintLayout) view;
                        binding = new AnimatedVideoBinding(root, coverImage, loadingAnimation, playerContainer, statusText);
                        return root;
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored id into its
        // resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onRelease() {
        // Only clears the static slot if it still holds this instance, leaving a newer
        // registration untouched.
        if (UserManage.userStore == this) {
            UserManage.userStore = null;
        }
    }

    @Override
    public final void initView() {
        FunnelEventReporter.report();
        handler = new Handler(Looper.getMainLooper());
        pages = new ArrayList<>();
        // The loading animation starts hidden; among back moves, only landing on index 1 makes it
        // visible.
        binding.loadingAnimation.setVisibility(View.GONE);
        pages.add(GenderSelectFragment.class);
        pages.add(GuideVideoFragment.class);
        pages.add(SelectFuncFragment.class);
        pages.add(GuideStartFragment.class);
        binding.coverImage.setVisibility(View.INVISIBLE);
        // Initial counter reads 1 of pages.size(), i.e. 1 of 4.
        binding.statusText.setText(getString(2131951819, String.valueOf(1), String.valueOf(pages.size())));
        UserManage.userStore = this;

        // Back steps to the previous page; on the first page a second press within 2s finishes
        getOnBackPressedDispatcher().addCallback(new SecondPersonGuideBackCallback(SecondPersonGuideActivity.this) {
            // Zero initially, so the first back press on page 0 always counts as a first press.
            public long lastBackPressTime = 0;

            @Override
            public final void handleOnBackPressed() {
                // Back presses on the final page (index 3) are ignored.
                if (index == pages.size() - 1) {
                    return;
                }
                if (index > 0) {
                    index--;
                    if (index >= pages.size()) {
                        index = pages.size() - 1;
                    }
                    showPage(pages.get(index));
                    binding.statusText.setText(getString(2131951819, String.valueOf(index + 1), String.valueOf(pages.size())));
                    // After a decrement from index 1 or 2 the result is 0 or 1, so in practice
                    // this branch hides both views on page 0 and the next one shows the animation
                    // on page 1; landing on 2 leaves visibility as it was.
                    if (index == 0 || index == pages.size() - 1) {
                        binding.coverImage.setVisibility(View.INVISIBLE);
                        binding.loadingAnimation.setVisibility(View.GONE);
                    } else if (index == 1) {
                        binding.loadingAnimation.setVisibility(View.VISIBLE);
                    }
                } else if (index == 0) {
                    long currentTime = System.currentTimeMillis();
                    // Two presses 1800 ms apart finish the activity; if 2500 ms apart, the second
                    // only records a new time and runs the runnable again.
                    if (currentTime - lastBackPressTime > 2000) {
                        lastBackPressTime = currentTime;
                        runOnUiThread(new UiActionRunnable3(11, this));
                    } else {
                        finish();
                    }
                }
            }
        });
        showPage(pages.get(0));
    }

    /**
     * The container id goes both to showFragmentWithArgs as the target and into the arguments
     * under "AI_GUIDE_CONTAINER_ID".
     */
    public final void showPage(Class<? extends BaseFragment<?>> cls) {
        Bundle bundle = new Bundle();
        bundle.putInt("AI_GUIDE_CONTAINER_ID", binding.playerContainer.getId());
        showFragmentWithArgs(getSupportFragmentManager(), cls, binding.playerContainer.getId(), bundle);
    }

    @Override
    public final void initData() {
        binding.coverImage.setOnClickListener(this);
    }

    @Override
    public final void onClick() {
        // The clamp keeps index at 3 however often onClick() is called. The switch itself runs 500 ms
        // later on the main thread.
        index++;
        if (index >= pages.size()) {
            index = pages.size() - 1;
        }
        handler.postDelayed(new UiActionRunnable(21, this), 500);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The cover image click goes through the back dispatcher, so it obeys the same page and
        // double-press rules.
        if (v == binding.coverImage) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
