/*
 * Runs a six-page onboarding guide that shows one fragment at a time in containerLayout and
 * reports progress in messageText. index selects the page from guideFragments. onClick() steps it
 * forward and posts a delayed runnable. The back callback registered in initView steps it
 * backward, ignores back on the last page, and needs two presses within two seconds on the first
 * page to finish. createContentView binds the layout by hand and must run before anything
 * dereferences binding, and the activity stays in UserManage.userStore until onRelease.
 */
package com.tormetra.deepvideoAIgenerator.ui.guide;

import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;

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
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable2;

import java.util.ArrayList;

import adapter.BaseFragment;

import callbacks.ClickCallback;

import app.guide.GenderSelectFragment;
import app.guide.GuideFragment;
import app.guide.GuideStartFragment;
import app.guide.GuideVideoFragment;
import app.guide.PromptFragment;
import app.guide.SelectFuncFragment;

import app.ui.binding.AnimationPanelBinding;

import views.ViewBinders;

public class SecondDrawGuideActivity extends BaseBindActivity<BasePresenter> implements ClickCallback {
    /**
     * Zero-based page position; forward and back steps both clamp it to at most
     * guideFragments.size() - 1.
     */
    public int index;
    public ArrayList<Class<? extends BaseFragment<?>>> guideFragments;
    public Handler handler;

    public AnimationPanelBinding  binding;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Routing the close icon through the back dispatcher gives it the same page-back and
        // double-press handling as the system back key.
        if (v == binding.closeIcon) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    public final void launchFragment(Class<? extends BaseFragment<?>> fragmentType) {
        Bundle data = new Bundle();
        // The fragment is handed its own container id under this key, besides being shown in that
        // container.
        data.putInt("AI_GUIDE_CONTAINER_ID", binding.containerLayout.getId());
        showFragmentWithArgs(getSupportFragmentManager(),fragmentType, binding.containerLayout.getId(),data);
    }

    @Override
    public final void initData() {
        binding.closeIcon.setOnClickListener(this);

    }

    @Override
    public final void onClick()
    {
        // index changes at once and the runnable runs 500 ms later on the main looper; with six
        // pages, two quick taps from index 4 give 5 and then clamp at 5.
        index++;
        if(index>= guideFragments.size()){
            index = guideFragments.size()-1;
        }
        this.handler.postDelayed(new UiActionRunnable2(13,SecondDrawGuideActivity.this),500);


    }

    @Override
    public final void initView() {
        FunnelEventReporter.getInstance();
        handler = new Handler(Looper.getMainLooper());
        guideFragments = new ArrayList<>();

        binding.loadingAnimation.setVisibility(View.GONE);

        guideFragments.add(GenderSelectFragment.class);
        guideFragments.add(GuideFragment.class);
        guideFragments.add(PromptFragment.class);
        guideFragments.add(GuideVideoFragment.class);
        guideFragments.add(SelectFuncFragment.class);
        guideFragments.add(GuideStartFragment.class);

        binding.closeIcon.setVisibility(View.INVISIBLE);
        // The counter starts with arguments 1 and 6.
        binding.messageText.setText(getString(2131951819, String.valueOf(1), String.valueOf(guideFragments.size())));
        UserManage.userStore = this;
        getOnBackPressedDispatcher().addCallback(new SecondDrawGuideBackCallback(SecondDrawGuideActivity.this) {
            public long lastBackPressedTime;

            @Override
            public final void handleOnBackPressed() {
                // Back on the final page is consumed and does nothing.
                if(SecondDrawGuideActivity.this.index == guideFragments.size()-1){
                    return;
                }else {
                    if(index > 0) {
                        index--;
                        if(index >= guideFragments.size()){
                            index = guideFragments.size()-1;
                        }
                        launchFragment(guideFragments.get(index));
                        binding.messageText.setText(getString(2131951819, String.valueOf(index + 1), String.valueOf(guideFragments.size())));
                        // Back from index 4 gives index 3, counter arguments 4 and 6, and
                        // loadingAnimation shown; reaching index 0 hides the close icon and the
                        // animation instead.
                        if(index!=0&&index !=guideFragments.size()-1){
                            binding.loadingAnimation.setVisibility(View.VISIBLE);
                        } else {
                            binding.closeIcon.setVisibility(View.INVISIBLE);
                            binding.loadingAnimation.setVisibility(View.GONE);
                        }
                    }else {
                        if(index == 0){
                            // A second back press within two seconds on the first page closes the guide
                            long currentTime = System.currentTimeMillis();
                            // lastBackPressedTime starts at zero, so the first press always arms
                            // the timer; presses at t and t+1500 ms finish the activity, while
                            // presses at t and t+2500 ms only re-arm it.
                            if(currentTime - lastBackPressedTime > 2000){
                                lastBackPressedTime = currentTime;
                                runOnUiThread(new UiActionRunnable(20, this));
                                return;
                            }
                            finish();
                        }

                    }
                }

            }
        });
        launchFragment(guideFragments.get(0));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Binds the guide layout's views; a missing view fails with its resource name
        View view = getLayoutInflater().inflate(2131558545, null, false);
        // missingId always holds the id about to be looked up, so the exception names the first
        // absent view; if closeIcon and loadingAnimation are found but containerLayout is not, the
        // message names the container's id.
        int missingId = 2131362950;
        ImageView closeIcon = (ImageView) ViewBinders.findChildView(2131362950, view);
        if (closeIcon != null) {
            missingId = 2131363318;
            LottieAnimationView loadingAnimation = (LottieAnimationView) ViewBinders.findChildView(2131363318, view);
            if (loadingAnimation != null) {
                missingId = 2131363549;
                FrameLayout containerLayout = (FrameLayout) ViewBinders.findChildView(2131363549, view);
                if (containerLayout != null) {
                    missingId = 2131364523;
                    TextView messageText = (TextView) ViewBinders.findChildView(2131364523, view);
                    if (messageText != null) {
                        // The inflated root must itself be a ConstraintLayout, or this cast throws
                        // a ClassCastException.
                        ConstraintLayout root = (ConstraintLayout) view;
                        binding = new AnimationPanelBinding(root, closeIcon, loadingAnimation, containerLayout, messageText, 0);
                        return root;
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onRelease() {
        // Cleared only while it still points here, so another registrant that replaced it is not
        // wiped.
        if (UserManage.userStore == this) {
            UserManage.userStore = null;
        }
    }
}
