/*
 * Runs a five-page onboarding guide that shows one fragment at a time in frameLayout and keeps a
 * page counter in textView. index picks the page from guideFragments. onClick() moves it forward
 * and posts a delayed runnable. The back callback registered in initView moves it backward,
 * ignores back on the last page, and finishes the activity on a second press within two seconds at
 * the first page. The activity stays in UserManage.userStore until onRelease.
 */
package com.tormetra.deepvideoAIgenerator.ui.guide;

import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable;

import java.util.ArrayList;

import adapter.BaseFragment;

import callbacks.ClickCallback;

import app.guide.GenderSelectFragment;
import app.guide.IntroVideoFragment;
import app.guide.GuideStartFragment;
import app.guide.SelectFuncFragment;
import app.guide.VideoGuideFragment;

import app.ui.binding.LottieOverlayBinding;

public class SecondImgToVideoGuideActivity extends BaseBindActivity<BasePresenter> implements ClickCallback {
    /**
     * Zero-based page position; forward and back steps both clamp it to at most
     * guideFragments.size() - 1.
     */
    public int index;
    public ArrayList<Class<? extends BaseFragment<?>>> guideFragments;
    public Handler handler;

    public LottieOverlayBinding  binding;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Routing the close icon through the back dispatcher gives it the same page-back and
        // double-press handling as the system back key.
        if (v == binding.imageView) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    public final void launchFragment(Class<? extends BaseFragment<?>> fragmentType) {
        Bundle data = new Bundle();
        // The fragment is handed its own container id under this key, besides being shown in that
        // container.
        data.putInt("AI_GUIDE_CONTAINER_ID", binding.frameLayout.getId());
        showFragmentWithBundle(getSupportFragmentManager(),fragmentType, binding.frameLayout.getId(),data);
    }

    @Override
    public final void initData() {
        binding.imageView.setOnClickListener(this);

    }

    @Override
    public final void onClick()
    {
        index++;
        if(index>= guideFragments.size()){
            index = guideFragments.size()-1;
        }
        // index is already updated when this runs 500 ms later on the main looper; with five
        // pages, two quick taps from index 3 give 4 and then clamp at 4.
        this.handler.postDelayed(new DeferredActionRunnable(16,SecondImgToVideoGuideActivity.this),500);

    }

    @Override
    public final void initView() {
        FunnelEventReporter.getInstance();
        handler = new Handler(Looper.getMainLooper());
        guideFragments = new ArrayList<>();

        binding.animationView.setVisibility(View.GONE);

        guideFragments.add(GenderSelectFragment.class);
        guideFragments.add(VideoGuideFragment.class);
        guideFragments.add(IntroVideoFragment.class);
        guideFragments.add(SelectFuncFragment.class);
        guideFragments.add(GuideStartFragment.class);

        binding.imageView.setVisibility(View.INVISIBLE);
        binding.textView.setText(getString(2131951819, String.valueOf(1), String.valueOf(guideFragments.size())));
        UserManage.userStore = this;
        getOnBackPressedDispatcher().addCallback(new SecondImgToVideoGuideBackCallback(SecondImgToVideoGuideActivity.this) {
            public long lastBackPressedTime;

            @Override
            public final void handleOnBackPressed() {
                // Back on the final page is consumed and does nothing.
                if(SecondImgToVideoGuideActivity.this.index == guideFragments.size()-1){
                    return;
                }else {
                    if(index > 0) {
                        index--;
                        if(index >= guideFragments.size()){
                            index = guideFragments.size()-1;
                        }
                        launchFragment(guideFragments.get(index));
                        binding.textView.setText(getString(2131951819, String.valueOf(index + 1), String.valueOf(guideFragments.size())));
                        // With five pages, back from index 3 gives index 2, counter arguments 3
                        // and 5, and the animation shown; reaching index 0 hides the close icon
                        // and the animation instead.
                        if(index!=0&&index !=guideFragments.size()-1){
                            binding.animationView.setVisibility(View.VISIBLE);
                        } else {
                            binding.imageView.setVisibility(View.INVISIBLE);
                            binding.animationView.setVisibility(View.GONE);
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
                                runOnUiThread(new UiActionRunnable(8, this));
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
        // binding must be assigned here before initView, initData or any click or back handler
        // reads it.
        binding = LottieOverlayBinding.inflateForImgToVideo(getLayoutInflater());
        return binding.getRoot();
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
