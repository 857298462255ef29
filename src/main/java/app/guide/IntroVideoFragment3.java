/*
 * Guide page that types three fixed prompt lines one after another, scrolls to the bottom after
 * each, and fades in the prompt row when the last one is done. Each line's print-done callback
 * registers the next line's callback and then starts it, so the lines print in order. A
 * main-thread handler posts DeferredActionRunnable with code 13 after 1500 ms, and
 * onFragmentDestroy clears it. playIntroVideo plays the intro video, preferring a cached local
 * copy; the video pauses and resumes with the hidden state, and both action buttons forward to
 * UserManage.userStore.
 */
package app.guide;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.VideoView;

import androidx.core.widget.NestedScrollView;

import adapter.BaseFragment;
import app.callback2.VideoCompletionListener;
import app.ui.binding.PrinterPageBinding;
import kotlin.jvm.internal.Intrinsics;
import callbacks.ClickCallback;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;

import java.io.File;

public class IntroVideoFragment3 extends BaseFragment<BasePresenter> {

    public static final int STATE_IDLE = 0;
    /**
     * Main-thread handler created in initView; null until then, hence the check in
     * onFragmentDestroy.
     */
    public Handler handler;
    // Set once the intro video has been started.
    public boolean introStarted;

    public PrinterPageBinding binding;
    /**
     * Cached in initView so the print callbacks can scroll it.
     */
    public NestedScrollView scrollView;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        binding = PrinterPageBinding.inflate(inflater, container);
        return binding.getRoot();
    }

    @Override
    public final void initView() {
        handler = new Handler(Looper.getMainLooper());
        FunnelEventReporter.getInstance();
        if (UserManage.isAttributed()) {
            int attributionAdType = UserManage.getUserBean().attributionAdType;
        }

        scrollView = (NestedScrollView) binding.nestedScrollView;

        ((QuateTorPrinterEditText) binding.apiEditText).setTextNeedPrint("是否启用");
        ((QuateTorPrinterEditText) binding.emailEditText).setTextNeedPrint("“CodeFormer-GUI”插件");
        ((QuateTorPrinterEditText) binding.avatarEditText).setTextNeedPrint("增强照片还原度？");
        ((QuateTorPrinterEditText) binding.apiEditText).setOnPrintCallback(new QuateTorPrinterEditText.OnPrintCallback() {
            @Override
            public void onPrintStart() {

            }

            @Override
            public void onPrintDone() {
                // Scrolls to the bottom so the line just typed stays in view before the next one
                // starts.
                scrollView.fullScroll(View.FOCUS_DOWN);
                ((QuateTorPrinterEditText) binding.emailEditText).setOnPrintCallback(new QuateTorPrinterEditText.OnPrintCallback() {
                    @Override
                    public void onPrintStart() {

                    }

                    @Override
                    public void onPrintDone() {
                        // Same pattern for the second line: the third line's callback is set
                        // before it starts, so its completion is not missed.
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        ((QuateTorPrinterEditText) binding.avatarEditText).setOnPrintCallback(new QuateTorPrinterEditText.OnPrintCallback() {
                            @Override
                            public void onPrintStart() {
                            }

                            @Override
                            public void onPrintDone() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                // Made visible before the fade starts so the 1500 ms fade from
                                // transparent shows; fill-after keeps it opaque afterwards.
                                binding.llPrompts.setVisibility(View.VISIBLE);
                                Animation alphaAnimation = new AlphaAnimation(0f, 1f);
                                alphaAnimation.setDuration(1500);
                                alphaAnimation.setFillAfter(true);
                                binding.llPrompts.startAnimation(alphaAnimation);
                            }
                        });
                        ((QuateTorPrinterEditText) binding.avatarEditText).startPrint();
                    }
                });
                ((QuateTorPrinterEditText) binding.emailEditText).startPrint();
            }
        });
        // Runs DeferredActionRunnable with code 13 once, 1500 ms after setup.
        handler.postDelayed(new DeferredActionRunnable(13, this), 1500);

        binding.tvGenerate.setOnClickListener(this);
        binding.tvRegenerate.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        prepareData();
        BasePresenter.reportActivation(fragmentActivity, true);
    }

    public final void playIntroVideo() {
        // Set before the skip check, so it is true even when shouldSkipIntro returns early and no
        // video plays.
        introStarted = true;
        if (shouldSkipIntro()) {
            return;
        }
        VideoView videoView = (VideoView) binding.videoView;

        String cacheDir = FileUtils.getAppFilesDir(fragmentActivity, "ai_guide_video");
        String url = "https://cdn.example/videos/redraw_intro.mp4";
        String path = FileUtils.getShortPathKey(url);
        // Cache location: the app files directory for ai_guide_video plus the short path key
        // derived from the URL.
        String localUrl = cacheDir + "/" + path;
        File file = new File(localUrl);
        // When the cached file exists, its absolute path replaces the remote URL; otherwise the
        // video streams from the URL.
        if (file.exists()) {
            url = file.getAbsolutePath();
        }
        videoView.setVideoURI(Uri.parse(url));
        ((VideoView) binding.videoView).start();
        ((VideoView) binding.videoView).setOnPreparedListener(new VolumeOnPreparedListener());
        ((VideoView) binding.videoView).setOnCompletionListener(new VideoCompletionListener(this, 4));
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNull(v, "v");
        // Both buttons call onClickAction on userStore when it is set, and do nothing when it is
        // null.
        if (v == binding.tvGenerate){
            ClickCallback clickCallback = UserManage.userStore;
            if (clickCallback != null){
                clickCallback.onClickAction();
            }
        }else if (v == binding.tvRegenerate){
            ClickCallback clickCallback = UserManage.userStore;
            if (clickCallback != null){
                clickCallback.onClickAction();
            }
        }
    }

    @Override
    public final void onFragmentDestroy() {
        if (handler != null) {
            // Passing null removes every pending callback, so the delayed runnable cannot run
            // after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Pauses while hidden; on show, VideoView.start resumes from the paused position.
        if (hidden){
            ((VideoView) binding.videoView).pause();
            return;
        }
        ((VideoView) binding.videoView).start();
    }

}
