/*
 * Runs a step-by-step onboarding guide inside one activity, placing each step's fragment class
 * into a single container frame. initView reads the binding, so createContentView must run first;
 * it builds the ordered step list, shows step 0 and registers a back callback. The no-argument
 * onClick() moves forward: it advances currentIndex and posts a runnable to run 500 ms later. Back
 * presses lower currentIndex, redisplay that step and refresh the progress text and the visibility
 * of the close icon and animation. The activity stores itself in the static UserManage.userStore,
 * and onDestroy clears that reference.
 */
package com.tormetra.deepvideoAIgenerator.ui.guide;

import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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
import com.tormetra.baselib.entities.PlayGuideDataEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;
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

import app.ui.binding.AnimationPanelBinding;

import views.ViewLookup;

public class SecondPlayGuideActivity extends BaseBindActivity<BasePresenter> implements ClickCallback {

    public AnimationPanelBinding playGuideBinding;
    public Handler handler;
    /**
     * Zero-based position of the shown step in guideFragments; onClick() and the back callback
     * both clamp it to at most size - 1.
     */
    public int currentIndex;
    /**
     * Null until initView fills it: six steps when there is a guide video, with index 3 being
     * GuideVideoFragment2, otherwise five.
     */
    public ArrayList<Class<? extends BaseFragment<?>>> guideFragments = null;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558553, null, false);
        // id of the view checked last, reported if it is missing
        int id = 2131362950;
        ImageView closeIcon = (ImageView) ViewLookup.findChildViewById(2131362950, view);
        // Each nested check runs only when the previous view was found, so the first missing child
        // ends the chain with id holding that child's id; for example, a missing animation view
        // leaves id at 2131363318.
        if (closeIcon != null) {
            id = 2131363318;
            LottieAnimationView loadingAnimation = (LottieAnimationView) ViewLookup.findChildViewById(2131363318, view);
            if (loadingAnimation != null) {
                id = 2131363549;
                FrameLayout containerLayout = (FrameLayout) ViewLookup.findChildViewById(2131363549, view);
                if (containerLayout != null) {
                    id = 2131364523;
                    TextView messageText = (TextView) ViewLookup.findChildViewById(2131364523, view);
                    if (messageText != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        // the last argument selects this layout's variant of the shared binding class
                        playGuideBinding = new AnimationPanelBinding(root, closeIcon, loadingAnimation, containerLayout, messageText, 1);
                        return root;
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        playGuideBinding.closeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first for every view. The close icon then goes through the back
        // dispatcher, so it follows the same step-back rules as the system back key.
        super.onClick(view);
        if (view == playGuideBinding.closeIcon) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void initView() {
        FunnelEventReporter.getInstance();
        // The main looper makes the delayed fragment switch in onClick() run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        guideFragments = new ArrayList<>();
        playGuideBinding.loadingAnimation.setVisibility(View.GONE);
        guideFragments.add(GenderSelectFragment.class);
        guideFragments.add(VideoGuideFragment.class);
        guideFragments.add(GuideIntroFragment.class);
        // Adding the video step moves SelectFuncFragment from index 3 to index 4, which is why the
        // back callback tests index 3 together with hasGuideVideo().
        if (hasGuideVideo()) {
            guideFragments.add(GuideVideoFragment2.class);
        }
        guideFragments.add(SelectFuncFragment.class);
        guideFragments.add(GuideStartFragment.class);
        playGuideBinding.closeIcon.setVisibility(View.INVISIBLE);
        playGuideBinding.messageText.setText(getString(2131951819, String.valueOf(1), String.valueOf(guideFragments.size())));
        UserManage.userStore = this;
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        // lastBackPressedTime belongs to this callback and starts at 0, so the first back press on
        // step 0 never finishes the activity.
        OnBackPressedCallback callback = new SecondPlayGuideBackCallback(SecondPlayGuideActivity.this) {
            public long lastBackPressedTime;

            @Override
            public final void handleOnBackPressed() {
                // Back presses on the last step are ignored.
                if (currentIndex == guideFragments.size() - 1) {
                    return;
                }
                if (currentIndex > 0) {
                    currentIndex--;
                    if (currentIndex >= guideFragments.size()) {
                        currentIndex = guideFragments.size() - 1;
                    }
                    showGuideFragment(guideFragments.get(currentIndex));
                    playGuideBinding.messageText.setText(getString(2131951819, String.valueOf(currentIndex + 1), String.valueOf(guideFragments.size())));
                    // The first and last steps hide the close icon and the animation; other steps
                    // show the animation, except the guide video step at index 3.
                    if (currentIndex == 0 || currentIndex == guideFragments.size() - 1) {
                        playGuideBinding.closeIcon.setVisibility(View.INVISIBLE);
                        playGuideBinding.loadingAnimation.setVisibility(View.GONE);
                    } else {
                        if (hasGuideVideo() && currentIndex == 3) {
                            playGuideBinding.loadingAnimation.setVisibility(View.GONE);
                        } else {
                            playGuideBinding.loadingAnimation.setVisibility(View.VISIBLE);
                        }
                    }
                    return;
                }
                // On step 0, two back presses within 2000 ms finish the activity: presses at t and
                // t + 1500 finish it, while at t and t + 2500 the second press only starts a new
                // window.
                if (currentIndex == 0) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastBackPressedTime <= 2000) {
                        finish();
                    } else {
                        lastBackPressedTime = currentTime;
                        runOnUiThread(new UiActionRunnable(22, this));
                    }
                }
            }
        };
        onBackPressedDispatcher.addCallback(callback);
        showGuideFragment(guideFragments.get(0));
    }

    /**
     * True only when the play guide flag is on and the stored guide data has a non-empty
     * guideVideoUrl; null data counts as no video.
     */
    public final boolean hasGuideVideo() {
        if(UserManage.isPlayGuideEnabled()) {
            PlayGuideDataEntity playGuideData = UserManage.getPlayGuideData();
            if(playGuideData != null && !TextUtils.isEmpty(playGuideData.guideVideoUrl)) {
                return true;
            }
        }
        return false;
    }

    public final void showGuideFragment(Class<? extends BaseFragment<?>> aClass) {
        Bundle bundle = new Bundle();
        // The container's id is passed to the fragment under AI_GUIDE_CONTAINER_ID and is also
        // used as the target container id.
        bundle.putInt("AI_GUIDE_CONTAINER_ID", playGuideBinding.containerLayout.getId());
        showFragmentWithBundle(getSupportFragmentManager(), aClass, playGuideBinding.containerLayout.getId(), bundle);
    }

    @Override
    public final void onClick() {
        // Advances and then clamps, so calls on the last step keep the index there: with six
        // steps, 5 becomes 6 and is clamped back to 5.
        currentIndex++;
        if (currentIndex >= guideFragments.size()) {
            currentIndex = guideFragments.size() - 1;
        }
        handler.postDelayed(new UiActionRunnable2(15, this), 500);
    }

    @Override
    public final void onRelease() {

    }

    @Override
    protected void onDestroy() {
        // Compares by identity, so a later instance that replaced this one in userStore is not
        // cleared.
        if (UserManage.userStore == this) {
            UserManage.userStore = null;
        }
        super.onDestroy();
    }
}
