/*
 * Runs an intro guide screen: three printer-style text fields type out one after another and then
 * a footer fades in, while a VideoView plays a clip chosen by the user's attribution ad type.
 * inflateView builds the VideoPlayerBinding2 that every other method reads, so it must run first.
 * initView reports attribution funnel events, sets the three texts and chains the print callbacks.
 * Each field's completion installs the next field's callback and starts it, in the order inputOne,
 * inputThree, inputTwo. A DeferredActionRunnable is posted after 1.5 s. The video pauses while the
 * fragment is hidden and resumes when it is shown, and the main-thread handler is cleared on
 * destroy.
 */
package app.guide;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideLoadEngineActivity;
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;
import adapter.BaseFragment;
import listeners.UserStore;
import app.callback2.VideoCompletionListener;
import app.ui.binding.VideoPlayerBinding2;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public class IntroVideoFragment extends BaseFragment<BasePresenter> {

    /**
     * Set in inflateView; initView, playIntroVideo, onClick and onHiddenStateChanged all
     * dereference it.
     */
    public VideoPlayerBinding2 binding;

    public static final int INITIAL_STATE = 0;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }


    /**
     * Alias of binding.listView, used by the print callbacks to scroll to the bottom after each
     * field finishes.
     */
    public NestedScrollView scrollView;

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup parent) {

        View view = inflater.inflate(R.layout.fragment_introduce_video, parent, false);
        // Each lookup fails fast: a missing id throws a NullPointerException that carries the
        // resource name.
        int id = R.id.inputOne;
        QuateTorPrinterEditText inputOne = view.findViewById(id);
        if (inputOne == null) {
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
            throw new NullPointerException(message);
        } else {
            id = R.id.inputTwo;
            QuateTorPrinterEditText inputTwo = view.findViewById(id);
            if (inputTwo == null) {
                String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                throw new NullPointerException(message);
            } else {
                id = R.id.inputThree;
                QuateTorPrinterEditText inputThree = view.findViewById(id);
                if (inputThree == null) {
                    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                    throw new NullPointerException(message);
                } else {
                    id = R.id.footerView;
                    LinearLayout footerView = view.findViewById(id);
                    if (footerView == null) {
                        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                        throw new NullPointerException(message);
                    } else {
                        id = R.id.lottieAnimationView;
                        LottieAnimationView animationView = view.findViewById(id);
                        if (animationView == null) {
                            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                            throw new NullPointerException(message);
                        } else {
                            id = R.id.listView;
                            NestedScrollView listView = view.findViewById(id);
                            if (listView == null) {
                                String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                                throw new NullPointerException(message);
                            } else {
                                id = R.id.titleText;
                                TextView titleText = view.findViewById(id);
                                if (titleText == null) {
                                    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                                    throw new NullPointerException(message);
                                } else {
                                    id = R.id.subtitleText;
                                    TextView subtitleText = view.findViewById(id);
                                    if (subtitleText == null) {
                                        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                                        throw new NullPointerException(message);
                                    } else {
                                        id = R.id.videoView;
                                        VideoView videoView = view.findViewById(id);
                                        if (videoView == null) {
                                            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                                            throw new NullPointerException(message);
                                        } else {
                                            // Assumes the layout root is a ConstraintLayout; any
                                            // other root type throws ClassCastException.
                                            ConstraintLayout rootView = (ConstraintLayout) view;
                                            this.binding = new VideoPlayerBinding2(rootView, inputOne, inputTwo, inputThree, footerView, animationView, listView, titleText, subtitleText, videoView);
                                            return this.binding.getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Main-looper handler for the delayed DeferredActionRunnable; onFragmentDestroy removes all
     * its pending callbacks.
     */
    public Handler mainHandler;
    // Set once the intro video has been started.
    public boolean playing;

    /**
     * Shared reporter instance fetched in initView and used for the attribution funnel reports.
     */
    public FunnelEventReporter settings;

    @Override
    public final void initView() {
        mainHandler = new Handler(Looper.getMainLooper());

        settings = FunnelEventReporter.getInstance();


        // 检查是否已加载属性数据
        if (UserManage.isAttributed()) {

            // Only attributed users report here. Ad types 3 and 16 each report to their own
            // funnels, and any other type reports nothing.
            int attributionAdType = UserManage.getUserBean().attributionAdType;

            // Type 3 records steps 3 and 4 on both funnelId1931 and funnelId2061, four reports in
            // all.
            if (attributionAdType == 3) {
                settings.reportFunnelEvent(3, FunnelEventReporter.funnelId1931);
                settings.reportFunnelEvent(4, FunnelEventReporter.funnelId1931);

                settings.reportFunnelEvent(3, FunnelEventReporter.funnelId2061);
                settings.reportFunnelEvent(4, FunnelEventReporter.funnelId2061);


            } else if (attributionAdType == 16) {
                // Type 16 records only step 3, on funnelId2090, and uses reportFunnelStep instead
                // of reportFunnelEvent.
                settings.reportFunnelStep(3, FunnelEventReporter.funnelId2090);
            }
        }

        scrollView = (NestedScrollView) binding.listView;


        int adType = UserManage.getUserBean().attributionAdType;

        ((QuateTorPrinterEditText) binding.inputOne).setTextNeedPrint("是否启用");

        ((QuateTorPrinterEditText) binding.inputThree).setTextNeedPrint("“Ebsynth-Utility”插件");

        ((QuateTorPrinterEditText) binding.inputTwo).setTextNeedPrint("开启AI生物推理，可以让图活起来");

        ((QuateTorPrinterEditText) binding.inputOne).setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
            @Override
            public void onPrintStart() {

            }

            @Override
            public void onPrintComplete() {

                // Scrolls down so the text just printed stays visible. inputThree's callback is
                // installed before its startPrint, so its completion is not missed.
                scrollView.fullScroll(View.FOCUS_DOWN);
                ((QuateTorPrinterEditText) binding.inputThree).setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
                    @Override
                    public void onPrintStart() {

                    }

                    @Override
                    public void onPrintComplete() {

                        // Same pattern for the last field: its callback is set first, then its
                        // print is started.
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        ((QuateTorPrinterEditText) binding.inputTwo).setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
                            @Override
                            public void onPrintStart() {

                            }

                            @Override
                            public void onPrintComplete() {

                                // All three fields are done, so the footer is shown and faded from
                                // 0 to 1 over 1500 ms; setFillAfter keeps it at full opacity.
                                scrollView.fullScroll(View.FOCUS_DOWN);

                                ((LinearLayout) binding.footerView).setVisibility(View.VISIBLE);
                                Animation alphaAnimation = new android.view.animation.AlphaAnimation(0.0f, 1.0f);
                                // 设置动画时长（单位：毫秒）//1.5动画
                                alphaAnimation.setDuration(1500);
                                alphaAnimation.setFillAfter(true);
                                ((LinearLayout) binding.footerView).startAnimation(alphaAnimation);
                            }

                        });

                        ((QuateTorPrinterEditText) binding.inputTwo).startPrint();

                    }

                });

                ((QuateTorPrinterEditText) binding.inputThree).startPrint();

            }

        });


        // 使用Handler延迟执行
        mainHandler.postDelayed(new DeferredActionRunnable(12, this), 1500);

        // Both texts route to onClick, which compares the tapped view by identity.
        binding.titleText.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
    }


    @Override
    public final void initData() {

        // The activation flag passed below is always true here.
        boolean initStatus = true;

        getPresenter();

        // Reports activation with the host activity and the true flag each time initData runs.
        BasePresenter.reportActivation(fragmentActivity, initStatus);

    }

    @Override
    public final void onFragmentDestroy() {
        // The null check covers a destroy before initView ran. Removing with a null token drops
        // the pending DeferredActionRunnable.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Chooses the video source, starts playback and then installs the prepared and completion
     * listeners; playing is set before the source is chosen.
     */
    public final void playIntroVideo() {
        playing = true;
        // Default source is the bundled raw clip, addressed by package name and numeric resource
        // id.
        String videoPath = "android.resource://" + fragmentActivity.getPackageName() + "/raw/" + R.raw.introduce;

        // Cache folder named ai_guide_video under the app files directory, where a stored copy of
        // the remote clip is looked for.
        String cacheDir = FileUtils.getAppFilesDir(fragmentActivity, "ai_guide_video");

        int adestype = UserManage.getUserBean().attributionAdType;

        String videoPathNew = "https://cdn.video-assets.example/quatetor/inrto_video/i2v_intro.mp4";

        // Only attributed users with ad type 3 or 16 leave the bundled clip, and both branches do
        // the same lookup. Example: with type 16, attributed and no cached file, the remote URL is
        // streamed. With type 5, the bundled clip plays.
        if (adestype == 3 && UserManage.isAttributed()) {
            String shortPath = FileUtils.getShortPathKey(videoPathNew);
            // The cached file name is the short key derived from the remote URL, so the lookup
            // succeeds only for a file stored under that same key.
            File totalTargetFile = new File(cacheDir + "/" + shortPath);
            if (totalTargetFile.exists()) {
                videoPath = totalTargetFile.getAbsolutePath();
            } else {// 本地没有缓存时使用网络地址
                videoPath = videoPathNew;
            }
        } else if (adestype == 16 && UserManage.isAttributed()) {
            String shortPath = FileUtils.getShortPathKey(videoPathNew);

            File totalTargetFile = new File(cacheDir + "/" + shortPath);
            if (totalTargetFile.exists()) {
                videoPath = totalTargetFile.getAbsolutePath();
            } else {// 本地没有缓存时使用网络地址
                videoPath = videoPathNew;
            }
        }


        ((VideoView) binding.videoView).setVideoURI(Uri.parse(videoPath));

        //开始播放视频
        ((VideoView) binding.videoView).start();

        ((VideoView) binding.videoView).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Re-reads the ad type once the player is ready. Type 5 keeps the default volume;
                // every other type is muted with both channels set to 0.
                int adestype = UserManage.getUserBean().attributionAdType;
                if (adestype != 5) {
                    mp.setVolume(0, 0);
                }

            }
        });

        //设置视频播放完成回调接口
        ((VideoView) binding.videoView).setOnCompletionListener(new VideoCompletionListener(this, 3));

    }

    @Override
    public final void onClick(View view) {
        // Kotlin-style null check: a null view throws before any comparison.
        Intrinsics.checkNotNull(view, "v");
        // titleText opens GuideLoadEngineActivity and then notifies the store, both only when
        // UserManage.userStore is set; with no store, the tap does nothing.
        if (view == binding.titleText) {
            UserStore readUserBean = UserManage.userStore;
            if (readUserBean != null) {
                GuideLoadEngineActivity.start(fragmentActivity);
                readUserBean.onClick();
            }
        }

        // subtitleText only notifies the store, and only if it is set.
        if (view == binding.subtitleText) {
            UserStore readUserBean = UserManage.userStore;
            if (readUserBean != null) {
                readUserBean.onClick();
            }
        }
    }

    /**
     * Takes the new hidden state: hiding pauses the video and clears its focus, and showing calls
     * start again to resume playback.
     */
    public final void onHiddenStateChanged(boolean hidden) {

        if (hidden) {
            // 隐藏时暂停视频播放
            ((VideoView) binding.videoView).pause();
            ((VideoView) binding.videoView).clearFocus();
        } else {
            // 显示时重新播放视频
            ((VideoView) binding.videoView).start();
        }
    }

}
