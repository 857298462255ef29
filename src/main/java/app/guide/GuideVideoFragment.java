/*
 * Runs the guide's intro screen. It picks three lines of printed text and the funnel events to
 * send from the attribution ad type. It then chains the three printing fields so each one starts
 * when the previous one finishes, and fades in the prompt area at the end. The intro video source
 * is also chosen per ad type, preferring a cached download over streaming and falling back to the
 * bundled raw resource, and sound is enabled only for some ad types. inflateView must run before
 * initView, which creates the main-thread handler that onFragmentDestroy later clears.
 */
package app.guide;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.VideoView;

import androidx.core.widget.NestedScrollView;

import adapter.BaseFragment;
import app.ui.binding.PrinterPageBinding;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideLoadEngineActivity;

import java.io.File;

public class GuideVideoFragment extends BaseFragment<BasePresenter> {

    /**
     * Passed to CompletionDispatcher as the completion listener's first argument when the intro
     * video is set up.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * Assigned in inflateView, and every other method reads views through it, so it is null until
     * the view is inflated.
     */
    public PrinterPageBinding binding;
    /**
     * Main-looper handler created in initView; its pending 1500 ms post is dropped in
     * onFragmentDestroy.
     */
    public Handler mainHandler;
    // Set once the intro video has been started.
    public boolean introStarted;
    /**
     * Kept from the binding in initView so each print-complete callback can scroll to the bottom
     * as new text appears.
     */
    public NestedScrollView scrollView;
    /**
     * Shared reporter instance fetched in initView; only some attributed ad types send events
     * through it.
     */
    public FunnelEventReporter stepTracker;


    @Override
    public final void onFragmentDestroy() {
        // The handler is null when the fragment is destroyed before initView ran. Otherwise,
        // removing every callback and message keeps the delayed SwitchRunnable from running
        // against a destroyed view.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onClick(View view) {
        // Both buttons require a non-null user store. The generate button also opens
        // GuideLoadEngineActivity before notifying the store, while regenerate only notifies it,
        // and with no store a tap does nothing.
        if (view == binding.tvGenerate) {
            if (UserManage.userStore != null) {
                GuideLoadEngineActivity.start(fragmentActivity);
                UserManage.userStore.onClick();
            }
        } else if (view == binding.tvRegenerate) {
            if (UserManage.userStore != null) {
                UserManage.userStore.onClick();
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Stores the binding for later use by initView, onClick and the video methods before
        // returning its root view.
        binding = PrinterPageBinding.inflate(inflater, container);
        return binding.getRoot();
    }

    @Override
    public final void initData() {
        // Reports activation through the presenter with the flag set to true, using the hosting
        // activity.
        getPresenter().reportActivation(fragmentActivity, true);
    }

    @Override
    public final void initView() {
        // Created here rather than at construction, which is why onFragmentDestroy checks it for
        // null.
        mainHandler = new Handler(Looper.getMainLooper());
        stepTracker = FunnelEventReporter.getInstance();
        // The attribution flag gates every ad-type branch below. When it is false, any ad type
        // falls through to the default texts and no funnel events are sent; for example, adType 9
        // with isAd false gets the default lines.
        final boolean isAd = UserManage.isAttributed();
        scrollView = (NestedScrollView) binding.nestedScrollView;
        // Read once for the text choice; getIntroVideoPath and the prepared listener read the user
        // bean again on their own.
        int adType = UserManage.getUserBean().attributionAdType;
        // pick the printed texts by the attribution ad type


        if (adType == 5 && isAd) {
            ((QuateTorPrinterEditText) binding.apiEditText).setTextNeedPrint("是否加载");
            ((QuateTorPrinterEditText) binding.emailEditText).setTextNeedPrint("AI音乐变换器\n（AiMusic Transformers）");
            ((QuateTorPrinterEditText) binding.avatarEditText).setTextNeedPrint("使AI音乐品质达到Hi-Res");
            // Types 5 and 2 send values 3 and then 4 to each of the two funnels.
            stepTracker.reportFunnelEvent(3, FunnelEventReporter.funnelId1931);
            stepTracker.reportFunnelEvent(4, FunnelEventReporter.funnelId1931);
            stepTracker.reportFunnelEvent(3, FunnelEventReporter.funnelId2061);
            stepTracker.reportFunnelEvent(4, FunnelEventReporter.funnelId2061);
        } else if (adType == 3 && isAd) {
            ((QuateTorPrinterEditText) binding.apiEditText).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) binding.emailEditText).setTextNeedPrint("“Context-Diff”模组");
            ((QuateTorPrinterEditText) binding.avatarEditText).setTextNeedPrint("使两张图片可以互动？");
        } else if (adType == 4 && isAd) {
            ((QuateTorPrinterEditText) binding.apiEditText).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) binding.emailEditText).setTextNeedPrint("IP-Adapter准确控制面部、身体、背景");
            ((QuateTorPrinterEditText) binding.avatarEditText).setTextNeedPrint("以达到更炫酷、流畅、准确的效果");
        } else if (adType == 6 && isAd) {
            ((QuateTorPrinterEditText) binding.apiEditText).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) binding.emailEditText).setTextNeedPrint("“AiPPT智能匹配模块”");
            ((QuateTorPrinterEditText) binding.avatarEditText).setTextNeedPrint("自动生成PPT内容和模版");
        } else if (adType == 2 && isAd) {
            ((QuateTorPrinterEditText) binding.apiEditText).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) binding.emailEditText).setTextNeedPrint("“SuperBeasts引擎”");
            ((QuateTorPrinterEditText) binding.avatarEditText).setTextNeedPrint("提升图片视觉效果");
            stepTracker.reportFunnelEvent(3, FunnelEventReporter.funnelId1931);
            stepTracker.reportFunnelEvent(4, FunnelEventReporter.funnelId1931);
            stepTracker.reportFunnelEvent(3, FunnelEventReporter.funnelId2061);
            stepTracker.reportFunnelEvent(4, FunnelEventReporter.funnelId2061);
        } else if (adType == 9 && isAd) {
            ((QuateTorPrinterEditText) binding.apiEditText).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) binding.emailEditText).setTextNeedPrint("“Control-Net”组件抓取动作");
            ((QuateTorPrinterEditText) binding.avatarEditText).setTextNeedPrint("让照片可以跳舞？");
            // Types 9, 10 and 12 add value 2 ahead of 3 and 4 for each funnel, while types 3, 4,
            // 6, 11 and 13 send no funnel events at all.
            stepTracker.reportFunnelEvent(2, FunnelEventReporter.funnelId1931);
            stepTracker.reportFunnelEvent(3, FunnelEventReporter.funnelId1931);
            stepTracker.reportFunnelEvent(4, FunnelEventReporter.funnelId1931);
            stepTracker.reportFunnelEvent(2, FunnelEventReporter.funnelId2061);
            stepTracker.reportFunnelEvent(3, FunnelEventReporter.funnelId2061);
            stepTracker.reportFunnelEvent(4, FunnelEventReporter.funnelId2061);
        } else if (adType == 10 && isAd) {
            ((QuateTorPrinterEditText) binding.apiEditText).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) binding.emailEditText).setTextNeedPrint("“Controlnet_aux”模组");
            ((QuateTorPrinterEditText) binding.avatarEditText).setTextNeedPrint("使数字人解说更加清晰流畅？");
            stepTracker.reportFunnelEvent(2, FunnelEventReporter.funnelId1931);
            stepTracker.reportFunnelEvent(3, FunnelEventReporter.funnelId1931);
            stepTracker.reportFunnelEvent(4, FunnelEventReporter.funnelId1931);
            stepTracker.reportFunnelEvent(2, FunnelEventReporter.funnelId2061);
            stepTracker.reportFunnelEvent(3, FunnelEventReporter.funnelId2061);
            stepTracker.reportFunnelEvent(4, FunnelEventReporter.funnelId2061);
        } else if (adType == 11 && isAd) {
            ((QuateTorPrinterEditText) binding.apiEditText).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) binding.emailEditText).setTextNeedPrint("“SD-Upscale”放大算法");
            ((QuateTorPrinterEditText) binding.avatarEditText).setTextNeedPrint("使照片更加清晰？");
        } else if (adType == 12 && isAd) {
            ((QuateTorPrinterEditText) binding.apiEditText).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) binding.emailEditText).setTextNeedPrint("“After_Detailer”模组");
            ((QuateTorPrinterEditText) binding.avatarEditText).setTextNeedPrint("使照片唱歌更加自然动听？");
            stepTracker.reportFunnelEvent(2, FunnelEventReporter.funnelId1931);
            stepTracker.reportFunnelEvent(3, FunnelEventReporter.funnelId1931);
            stepTracker.reportFunnelEvent(4, FunnelEventReporter.funnelId1931);
            stepTracker.reportFunnelEvent(2, FunnelEventReporter.funnelId2061);
            stepTracker.reportFunnelEvent(3, FunnelEventReporter.funnelId2061);
            stepTracker.reportFunnelEvent(4, FunnelEventReporter.funnelId2061);
        } else if (adType == 13 && isAd) {
            ((QuateTorPrinterEditText) binding.apiEditText).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) binding.emailEditText).setTextNeedPrint("“Latent-Sync”模组");
            ((QuateTorPrinterEditText) binding.avatarEditText).setTextNeedPrint("使拜年视频中人物更加自然流畅");
        } else {
            ((QuateTorPrinterEditText) binding.apiEditText).setTextNeedPrint("是否使用");
            ((QuateTorPrinterEditText) binding.emailEditText).setTextNeedPrint("神经网络扩散引擎");
            ((QuateTorPrinterEditText) binding.avatarEditText).setTextNeedPrint("提升质量，开启一键成片功能？");
        }

        ((QuateTorPrinterEditText) binding.apiEditText).setOnPrintCallback(new QuateTorPrinterEditText.OnPrintCallback() {
            @Override
            public void onPrintStart() {
            }

            // Completion of the first field drives the rest of the chain. This method never calls
            // startPrint on the first field, so the chain only runs once something else starts it.
            @Override
            public void onPrintComplete() {
                // Scrolls to the bottom so the just-printed line stays visible before the next
                // field begins.
                scrollView.fullScroll(View.FOCUS_DOWN);
                ((QuateTorPrinterEditText) binding.emailEditText).setOnPrintCallback(new QuateTorPrinterEditText.OnPrintCallback() {
                    @Override
                    public void onPrintStart() {
                    }

                    // Same pattern one level down: the third field's callback is set before that
                    // field's startPrint call, so registration always precedes printing.
                    @Override
                    public void onPrintComplete() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        ((QuateTorPrinterEditText) binding.avatarEditText).setOnPrintCallback(new QuateTorPrinterEditText.OnPrintCallback() {
                            @Override
                            public void onPrintStart() {
                            }

                            @Override
                            public void onPrintComplete() {
                                // 打印完成，显示内容
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                // The prompt area is revealed only after all three fields finish,
                                // in the order api, email, avatar.
                                binding.llPrompts.setVisibility(View.VISIBLE);
                                // 渐显动画
                                AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
                                // Fades from fully transparent to opaque over 1500 ms, and
                                // fill-after keeps the final opacity instead of snapping back when
                                // the animation ends.
                                fadeIn.setDuration(1500);
                                fadeIn.setFillAfter(true);
                                binding.llPrompts.startAnimation(fadeIn);
                            }
                        });

                        // 开始第三个输入框打印
                        ((QuateTorPrinterEditText) binding.avatarEditText).startPrint();
                    }
                });

                // 开始第二个输入框打印
                ((QuateTorPrinterEditText) binding.emailEditText).startPrint();
            }
        });

        // Posts a SwitchRunnable with argument 10 to run 1500 ms later on the main thread;
        // onFragmentDestroy cancels it if the fragment is destroyed first.
        mainHandler.postDelayed(new SwitchRunnable(10, this), 1500);
        // Taps are routed to onClick, which compares the view against these two buttons.
        binding.tvGenerate.setOnClickListener(this);
        binding.tvRegenerate.setOnClickListener(this);
    }

    /**
     * Resolves the intro video source. The default is the bundled raw resource URI; for an
     * attributed user with a listed ad type, it is a remote URL, replaced by the local cached copy
     * when that file exists. Example: adType 4, attributed, with the cached file present, gives
     * that file's absolute path; with no cached file it gives the URL; a user who is not
     * attributed gets the resource URI.
     */
    public final String getIntroVideoPath() {
        // Built in the android.resource scheme as package, then raw, then resource id, the URI
        // form VideoView accepts for packaged raw media.
        String videoPath = ("android.resource://" + fragmentActivity.getPackageName()) + "/";
        videoPath += ("raw") + "/";
        // bundled guide video resource id
        videoPath += 2131886080;
        // Cache directory shared with playIntroVideo, which requests downloads into it under the
        // same short key that these lookups use.
        String cacheDir = FileUtils.getAppFilesDir(fragmentActivity, "ai_guide_video");
        int adType = UserManage.getUserBean().attributionAdType;
        boolean isAd = UserManage.isAttributed();
        // remote intro video per ad type, preferring a cached copy
        if (adType == 5 && isAd) {
            // Each branch starts from the remote URL and swaps in the cache file only when it
            // already exists on disk.
            videoPath = ("https://cdn.example/quatetor/inrto_video/music_intro.mp4");
            String key= FileUtils.getShortPathKey("https://cdn.example/quatetor/inrto_video/music_intro.mp4");
            File file = new File(cacheDir + "/" + key);
            if (file.exists()) {
                videoPath = file.getAbsolutePath();
            }
        } else if (adType == 3 && isAd) {
            videoPath = ("https://cdn.example/quatetor/inrto_video/v2v_intro.mp4");
            String key= FileUtils.getShortPathKey("https://cdn.example/quatetor/inrto_video/v2v_intro.mp4");
            File file = new File(cacheDir + "/" + key);
            if (file.exists()) {
                videoPath = file.getAbsolutePath();
            }
        } else if (adType == 4 && isAd) {
            videoPath = ("https://cdn.example/quatetor/inrto_video/video_intro.mp4");
            String key= FileUtils.getShortPathKey("https://cdn.example/quatetor/inrto_video/video_intro.mp4");
            File file = new File(cacheDir + "/" + key);
            if (file.exists()) {
                videoPath = file.getAbsolutePath();
            }
        } else if (adType == 6 && isAd) {
            videoPath = ("https://cdn.example/quatetor/inrto_video/PPT_intro.mp4");
            String key= FileUtils.getShortPathKey("https://cdn.example/quatetor/inrto_video/PPT_intro.mp4");
            File file = new File(cacheDir + "/" + key);
            if (file.exists()) {
                videoPath = file.getAbsolutePath();
            }
        } else if (adType == 2 && isAd) {
            videoPath = ("https://cdn.example/quatetor/inrto_video/t2i_intro.mp4");
            String key= FileUtils.getShortPathKey("https://cdn.example/quatetor/inrto_video/t2i_intro.mp4");
            File file = new File(cacheDir + "/" + key);
            if (file.exists()) {
                videoPath = file.getAbsolutePath();
            }
        } else if (adType == 9 && isAd) {
            videoPath = ("https://cdn.example/quatetor/inrto_video/dance_intro.mp4");
            String key= FileUtils.getShortPathKey("https://cdn.example/quatetor/inrto_video/dance_intro.mp4");
            File file = new File(cacheDir + "/" + key);
            if (file.exists()) {
                videoPath = file.getAbsolutePath();
            }
        } else if (adType == 10 && isAd) {
            videoPath = ("https://cdn.example/quatetor/inrto_video/avatar.mp4");
            String key= FileUtils.getShortPathKey("https://cdn.example/quatetor/inrto_video/avatar.mp4");
            File file = new File(cacheDir + "/" + key);
            if (file.exists()) {
                videoPath = file.getAbsolutePath();
            }
        } else if (adType == 11 && isAd) {
            videoPath = ("https://cdn.example/quatetor/inrto_video/enhance_intro.mp4");
            String key= FileUtils.getShortPathKey("https://cdn.example/quatetor/inrto_video/enhance_intro.mp4");
            File file = new File(cacheDir + "/" + key);
            if (file.exists()) {
                videoPath = file.getAbsolutePath();
            }
        } else if (adType == 12 && isAd) {
            videoPath = ("https://cdn.example/quatetor/inrto_video/lip_intro.mp4");
            String key= FileUtils.getShortPathKey("https://cdn.example/quatetor/inrto_video/lip_intro.mp4");
            File file = new File(cacheDir + "/" + key);
            if (file.exists()) {
                videoPath = file.getAbsolutePath();
            }
        } else if (adType == 13 && isAd) {

            // This branch checks the cache first and falls back to the URL, which gives the same
            // result as the other branches.
            String key= FileUtils.getShortPathKey("https://cdn.example/quatetor/inrto_video/nweyear_intro.mp4");
            File file = new File(cacheDir + "/" + key);
            if (file.exists()) {
                videoPath = file.getAbsolutePath();
            }else{
                videoPath = ("https://cdn.example/quatetor/inrto_video/nweyear_intro.mp4");
            }
        }

        // Still the resource URI when no branch matched.
        return videoPath;
    }

    /**
     * Starts the intro video. A remote URL plays from the cache if the file is present; otherwise
     * the URL is streamed while a download into the cache directory is requested. Local paths and
     * the resource URI go straight to the VideoView.
     */
    public final void playIntroVideo() {
        // Set before the skip check, so the flag is true even when shouldSkipIntro stops playback
        // from starting.
        introStarted = true;
        if (shouldSkipIntro()) return;
        String url = getIntroVideoPath();
        // Only remote URLs need the cache check; a cached file returned by getIntroVideoPath is an
        // absolute path and goes to the else branch.
        if (url.startsWith("https") || url.startsWith("http")) {
            String cacheDir = FileUtils.getAppFilesDir(fragmentActivity, "ai_guide_video");
            String key= FileUtils.getShortPathKey(url);
            File file = new File(cacheDir, key);
            if (file.exists()) {
                ((VideoView) binding.videoView).setVideoPath(file.getPath());
            } else {
                // No download callback is passed, so playback does not wait and streams the URL at
                // once.
                FileUtils.downloadAsync(url,cacheDir,FileUtils.getShortPathKey(url),null);
                ((VideoView) binding.videoView).setVideoPath(url);
            }
        } else {
            ((VideoView) binding.videoView).setVideoPath(getIntroVideoPath());
        }
        ((VideoView) binding.videoView).start();
        ((VideoView) binding.videoView).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Sound is on for ad types 0, 5, 10, 12 and 13 and muted for every other type. The
                // user bean is read again when the video is prepared, not taken from initView's
                // earlier read.
                if (UserManage.getUserBean().attributionAdType == 0 ||
                        UserManage.getUserBean().attributionAdType == 5 ||
                        UserManage.getUserBean().attributionAdType == 10 ||
                        UserManage.getUserBean().attributionAdType == 12 ||
                        UserManage.getUserBean().attributionAdType == 13) {
                    mp.setVolume(1, 1);
                } else {
                    mp.setVolume(0, 0);
                }

            }
        });
        ((VideoView) binding.videoView).setOnCompletionListener(new CompletionDispatcher(DEFAULT_STATE, this));
    }

    public final void setPlaybackPaused(boolean isPaused) {
        // Resuming calls start, which continues from the paused position rather than restarting
        // the video.
        if (isPaused) ((VideoView) binding.videoView).pause();
        else ((VideoView) binding.videoView).start();
    }

}
