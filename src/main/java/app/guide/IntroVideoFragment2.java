/*
 * Plays an intro video under three printer-style text lines typed one after another, and passes
 * control to the user store when either action view is tapped. initView reports funnel events that
 * depend on the user's attribution and ad type. It then chains the prints: each completion scrolls
 * to the bottom and starts the next line, and the last one fades in the frame view. startVideo
 * picks the video source from attribution and ad type, preferring a cached remote file, and
 * onFragmentDestroy cancels anything still pending on the handler.
 */
package app.guide;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.VideoView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable2;

import adapter.BaseFragment;
import app.ui.binding.PointsEditBinding;

import java.io.File;

public class IntroVideoFragment2 extends BaseFragment<BasePresenter> {
    public static final int INITIAL_INDEX = 0;

    public Handler handler;
    // Set once the intro video has been started.
    public boolean hasStarted;

    public PointsEditBinding binding;
    public NestedScrollView scrollView;

    public FunnelEventReporter eventTracker;


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        binding = PointsEditBinding.inflate(inflater, container, false);
        return binding.getRootLayout();
    }

    @Override
    public final void initView() {
        // All delayed work goes through this main-thread handler, which onFragmentDestroy clears;
        // destroy relies on initView having created it.
        handler = new Handler(Looper.getMainLooper());

        eventTracker = FunnelEventReporter.getInstance();
        // Funnel events fire only for attributed users, chosen by attributionAdType 3 or 15; any
        // other type reports nothing here.
        if (UserManage.isAttributed()) {
            if (UserManage.getUserBean().attributionAdType == 3) {
                eventTracker.reportFunnelEvent(3, FunnelEventReporter.funnelId1931);
                eventTracker.reportFunnelEvent(4, FunnelEventReporter.funnelId1931);
                eventTracker.reportFunnelEvent(3, FunnelEventReporter.funnelId2061);
                eventTracker.reportFunnelEvent(4, FunnelEventReporter.funnelId2061);
            }
            if (UserManage.getUserBean().attributionAdType == 15) {
                eventTracker.reportFunnelEvent(3, FunnelEventReporter.funnelId2062);
            }
        }

        scrollView = (NestedScrollView) binding.extraView;
        int adType = UserManage.getUserBean().attributionAdType;


        ((QuateTorPrinterEditText) binding.inputView).setTextNeedPrint("是否启用");

        ((QuateTorPrinterEditText) binding.boxView).setTextNeedPrint("“Ebsynth-Utility”插件");

        ((QuateTorPrinterEditText) binding.checkView).setTextNeedPrint("开启AI生物推理，可以让图活起来");


        ((QuateTorPrinterEditText) binding.inputView).setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
            @Override
            public void onPrintStart() {

            }

            @Override
            public void onPrintComplete() {
                // Each stage sets the next line's callback before starting its print, so that
                // line's completion is never missed; the scroll keeps the newest line in view.
                scrollView.fullScroll(View.FOCUS_DOWN);
                ((QuateTorPrinterEditText) binding.boxView).setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
                    @Override
                    public void onPrintStart() {

                    }

                    @Override
                    public void onPrintComplete() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        ((QuateTorPrinterEditText) binding.checkView).setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
                            @Override
                            public void onPrintStart() {
                            }

                            @Override
                            public void onPrintComplete() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                binding.frameView.setVisibility(View.VISIBLE);
                                // 透明逐渐显示
                                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                                alphaAnimation.setDuration(1500);

                                // 保持动画结束状态
                                alphaAnimation.setFillAfter(true);

                                binding.frameView.startAnimation(alphaAnimation);
                            }
                        });
                        ((QuateTorPrinterEditText) binding.checkView).startPrint();
                    }
                });
                ((QuateTorPrinterEditText) binding.boxView).startPrint();
            }
        });

        // Posted on the handler, so onFragmentDestroy can cancel it before it runs.
        handler.postDelayed(new UiActionRunnable2(12, this), 1500);

        // Both views lead to onClick, which does the same thing for each.
        binding.labelText.setOnClickListener(this);
        binding.actionView.setOnClickListener(this);
    }

    /**
     * Marks hasStarted and starts playback. The prepared listener mutes the player unless the ad
     * type is 5, and completion goes to LoopCompletionListener with this fragment.
     */
    public final void startVideo() {
        hasStarted=true;

        // The default source is the bundled raw intro2 resource, addressed by package name and
        // resource id.
        String videoUrl = "android.resource://" + fragmentActivity.getPackageName() + "/raw/" + R.raw.intro2;
        String cacheDir = FileUtils.getAppFilesDir(fragmentActivity, "ai_guide_video");

        int adType = UserManage.getUserBean().attributionAdType;

        // Only ad type 3 or 15 with an attributed user switches to the remote intro, and a cached
        // copy in ai_guide_video replaces it when present. This method only reads the cache and
        // never downloads.
        if (adType == 3 || adType == 15) {
            if (UserManage.isAttributed()) {
                videoUrl = "https://assets.example/quatetor/inrto_video/i2v_intro.mp4";
                String cacheKey = FileUtils.getShortPathKey(videoUrl);
                File cacheFile = new File(cacheDir + "/" + cacheKey);
                if (cacheFile.exists()) {
                    videoUrl = cacheFile.getAbsolutePath();
                }
            }

        }
        ((VideoView) binding.footerView).setVideoURI(Uri.parse(videoUrl));
        ((VideoView) binding.footerView).start();
        ((VideoView) binding.footerView).setOnPreparedListener(new MuteOnPreparedListener());
        ((VideoView) binding.footerView).setOnCompletionListener(new LoopCompletionListener(this));
    }

    @Override
    public final void onClick(View v) {
        // With no user store, taps on either view do nothing.
        if (v == binding.labelText) {
            if (UserManage.userStore != null) {
                UserManage.userStore.onAction();
            }
        } else if (v == (TextView) binding.actionView) {
            if (UserManage.userStore != null) {
                UserManage.userStore.onAction();
            }
        }
    }


    @Override
    public final void initData() {
        getPresenter().reportActivation(fragmentActivity, true);
    }

    public final void onVisibilityChanged(boolean visible) {
        if (visible) {
            ((VideoView) binding.footerView).pause();
            binding.footerView.clearFocus();
        } else {
            ((VideoView) binding.footerView).start();
        }
    }

    @Override
    public final void onFragmentDestroy() {
        handler.removeCallbacksAndMessages(null);
    }


}
