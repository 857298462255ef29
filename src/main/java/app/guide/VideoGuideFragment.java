/*
 * Runs a guide screen that types three lines of text in sequence, fades in a LinearLayout, and
 * plays an intro video chosen by the user's attribution ad type. inflateView builds the binding
 * that every other method reads, so it must run first. initView creates the main-looper handler,
 * reports funnel events, chains the print callbacks and posts a delayed runnable. playVideo picks
 * a cached local file, a remote address or the bundled raw video, then starts the VideoView with a
 * volume-setting prepared listener and a completion listener. The shared handler is cleared in
 * onFragmentDestroy, and setVideoPaused pauses or resumes playback.
 */
package app.guide;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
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
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable2;

import adapter.BaseFragment;
import app.ui.binding.MainPageBinding2;
import callbacks.ClickCallback;
import kotlin.jvm.internal.Intrinsics;
import views.ViewFinder;

import java.io.File;

public class VideoGuideFragment extends BaseFragment<BasePresenter> {
    public static final int DEFAULT_CODE = 0;
    /**
     * Set by inflateView; initView, playVideo, onClick and setVideoPaused all read it, so none of
     * them may run before inflation.
     */
    public MainPageBinding2 binding;
    /**
     * Null before initView, which is why onFragmentDestroy checks it before clearing.
     */
    public Handler handler;
    // Set once the intro video has been started.
    public boolean isPlaying;
    public FunnelEventReporter statsManager;
    /**
     * Cast from binding.tabLayout in initView so that the nested print callbacks can scroll it to
     * the bottom after each line.
     */
    public NestedScrollView scrollView;

    @Override
    public final void onFragmentDestroy() {
        if (this.handler != null) {
            // Removes every pending post, including the runnable that initView queues 1500 ms
            // ahead, so nothing runs after destroy.
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Chooses the video source, then starts playback; the source ends up as one of three kinds:
     * the bundled raw resource URI, a remote address, or the absolute path of a previously saved
     * file.
     */
    public final void playVideo() {
        this.isPlaying = true;
        // footerText is cast to VideoView here and in every other video call, so that binding
        // field must hold the VideoView.
        VideoView videoView = (VideoView) this.binding.footerText;
        // The default source is the bundled video, addressed by the package name and the numeric
        // raw resource ID; it stays in effect when no branch below matches.
        String uriStr = androidx.core.content.TextAndListHelpers.newBuilder("android.resource://").append(this.fragmentActivity.getPackageName()).append("/raw/").append(R.raw.ai_guide).toString();
        // Folder prefix under which cached copies are looked up; each cached file path is this
        // folder, a slash, and the short-path key of the remote address.
        String saveFile = FileUtils.getAppFilesDir(this.fragmentActivity, "ai_guide_video");
        int adGroup = UserManage.getUserBean().attributionAdType;
        // Both values are read once; every branch except the last requires isAttribution, and the
        // first matching branch wins.
        boolean isAttribution = UserManage.isAttributed();
        // A downloaded copy of the intro video is preferred over streaming it
        if (adGroup == 5 && isAttribution) {
            // Here the remote address is assigned before the file check, so if no cached copy
            // exists uriStr stays remote rather than falling back to the bundled video; types 4,
            // 6, 2 and 9 follow the same pattern with their own addresses.
            uriStr = "https://media.example/intro_video/music_intro.mp4";
            String fileName = FileUtils.getShortPathKey(uriStr);
            File file = new File(android.support.v4.media.StringJsonHelper.concatThree(saveFile, "/", fileName));
            if (file.exists()) {
                uriStr = file.getAbsolutePath();
            }
        } else if (adGroup == 3 && isAttribution) {
            // Type 3 computes the key from the address directly and sets uriStr in both arms,
            // choosing the cached file when it exists and the remote address otherwise; types 15
            // and 16 and the play-guide branch use this same video and logic.
            String fileName2 = FileUtils.getShortPathKey("https://media.example/intro_video/v2v_intro.mp4");
            File file2 = new File(android.support.v4.media.StringJsonHelper.concatThree(saveFile, "/", fileName2));
            if (file2.exists()) {
                uriStr = file2.getAbsolutePath();
            } else {
                uriStr = "https://media.example/intro_video/v2v_intro.mp4";
            }
        } else if (adGroup == 4 && isAttribution) {
            uriStr = "https://media.example/intro_video/video_intro.mp4";
            String fileName3 = FileUtils.getShortPathKey(uriStr);
            File file3 = new File(android.support.v4.media.StringJsonHelper.concatThree(saveFile, "/", fileName3));
            if (file3.exists()) {
                uriStr = file3.getAbsolutePath();
            }
        } else if (adGroup == 6 && isAttribution) {
            uriStr = "https://media.example/intro_video/PPT_intro.mp4";
            String fileName4 = FileUtils.getShortPathKey(uriStr);
            File file4 = new File(android.support.v4.media.StringJsonHelper.concatThree(saveFile, "/", fileName4));
            if (file4.exists()) {
                uriStr = file4.getAbsolutePath();
            }
        } else if (adGroup == 2 && isAttribution) {
            uriStr = "https://media.example/intro_video/t2i_intro.mp4";
            String fileName5 = FileUtils.getShortPathKey(uriStr);
            File file5 = new File(android.support.v4.media.StringJsonHelper.concatThree(saveFile, "/", fileName5));
            if (file5.exists()) {
                uriStr = file5.getAbsolutePath();
            }
        } else if (adGroup == 9 && isAttribution) {
            uriStr = "https://media.example/intro_video/dance_intro.mp4";
            String fileName6 = FileUtils.getShortPathKey(uriStr);
            File file6 = new File(android.support.v4.media.StringJsonHelper.concatThree(saveFile, "/", fileName6));
            if (file6.exists()) {
                uriStr = file6.getAbsolutePath();
            }
        } else if (adGroup == 15 && isAttribution) {
            // Same video and fallback as type 3.
            String fileName7 = FileUtils.getShortPathKey("https://media.example/intro_video/v2v_intro.mp4");
            File file7 = new File(android.support.v4.media.StringJsonHelper.concatThree(saveFile, "/", fileName7));
            if (file7.exists()) {
                uriStr = file7.getAbsolutePath();
            } else {
                uriStr = "https://media.example/intro_video/v2v_intro.mp4";
            }
        } else if (adGroup == 16 && isAttribution) {
            String fileName8 = FileUtils.getShortPathKey("https://media.example/intro_video/v2v_intro.mp4");
            File file8 = new File(android.support.v4.media.StringJsonHelper.concatThree(saveFile, "/", fileName8));
            if (file8.exists()) {
                uriStr = file8.getAbsolutePath();
            } else {
                uriStr = "https://media.example/intro_video/v2v_intro.mp4";
            }
        } else if (UserManage.isPlayGuideEnabled()) {
            // Reached only when no attributed type above matched, either because the user is not
            // attributed or because the type is not listed; e.g. an attributed type 5 user never
            // gets here, even with play guide enabled.
            String fileName9 = FileUtils.getShortPathKey("https://media.example/intro_video/v2v_intro.mp4");
            File file9 = new File(android.support.v4.media.StringJsonHelper.concatThree(saveFile, "/", fileName9));
            if (file9.exists()) {
                uriStr = file9.getAbsolutePath();
            } else {
                uriStr = "https://media.example/intro_video/v2v_intro.mp4";
            }
        }
        // uriStr is parsed as a Uri whether it holds a resource URI, a remote address or a plain
        // absolute path.
        videoView.setVideoURI(Uri.parse(uriStr));
        ((VideoView) this.binding.footerText).start();
        ((VideoView) this.binding.footerText).setOnPreparedListener(new VolumeOnPreparedListener());
        ((VideoView) this.binding.footerText).setOnCompletionListener(new VideoCompletionListener(0, this));
    }

    @Override
    public final void initData() {
        // Data preparation runs before the activation report, which is sent with the flag true.
        prepareData();
        BasePresenter.reportActivation(this.fragmentActivity, true);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.activity_ai_guide, container, false);
        // i tracks the ID currently being looked up, so the exception below names the first view
        // that was missing.
        int i = R.id.bottom_bar;
        QuateTorPrinterEditText quateTorPrinterEditText = (QuateTorPrinterEditText) ViewFinder.find(R.id.bottom_bar, view);
        if (quateTorPrinterEditText != null) {
            i = R.id.drawer;
            QuateTorPrinterEditText quateTorPrinterEditText2 = (QuateTorPrinterEditText) ViewFinder.find(R.id.drawer, view);
            if (quateTorPrinterEditText2 != null) {
                i = R.id.header_view;
                QuateTorPrinterEditText quateTorPrinterEditText3 = (QuateTorPrinterEditText) ViewFinder.find(R.id.header_view, view);
                if (quateTorPrinterEditText3 != null) {
                    i = R.id.layout69;
                    LinearLayout linearLayout = (LinearLayout) ViewFinder.find(R.id.layout69, view);
                    if (linearLayout != null) {
                        i = R.id.layout72;
                        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.find(R.id.layout72, view);
                        if (lottieAnimationView != null) {
                            i = R.id.tab_layout;
                            NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.find(R.id.tab_layout, view);
                            if (nestedScrollView != null) {
                                i = R.id.status_view;
                                TextView textView = (TextView) ViewFinder.find(R.id.status_view, view);
                                if (textView != null) {
                                    i = R.id.span_selector;
                                    TextView textView2 = (TextView) ViewFinder.find(R.id.span_selector, view);
                                    if (textView2 != null) {
                                        i = R.id.wheel;
                                        VideoView videoView = (VideoView) ViewFinder.find(R.id.wheel, view);
                                        if (videoView != null) {
                                            MainPageBinding2 mainPageBinding2 = new MainPageBinding2((ConstraintLayout) view, quateTorPrinterEditText, quateTorPrinterEditText2, quateTorPrinterEditText3, linearLayout, lottieAnimationView, nestedScrollView, textView, textView2, videoView, 2);
                                            this.binding = mainPageBinding2;
                                            return mainPageBinding2.getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNull(view, "v");
        // The two click targets are checked in turn and both run the same UserManage.userStore
        // callback; a null callback makes the click a no-op.
        if (view == this.binding.statusView) {
            ClickCallback clickCallback = UserManage.userStore;
            if (clickCallback != null) {
                clickCallback.onClick();
                return;
            }
            return;
        }
        if (view == this.binding.captionText) {
            ClickCallback clickCallback2 = UserManage.userStore;
            if (clickCallback2 != null) {
                clickCallback2.onClick();
            }
        }
    }

    @Override
    public final void initView() {
        // The handler must exist before the postDelayed call at the end of this method.
        this.handler = new Handler(Looper.getMainLooper());
        this.statsManager = FunnelEventReporter.getInstance();
        // Read once and reused for the text override below.
        boolean isUserAttributed = UserManage.isAttributed();
        if (isUserAttributed) {
            // Type 3 reports two funnel events, type 15 one event and type 16 one funnel step;
            // other types report nothing here.
            if (UserManage.getUserBean().attributionAdType == 3) {
                this.statsManager.reportFunnelEvent(2, FunnelEventReporter.funnelId1931);
                this.statsManager.reportFunnelEvent(2, FunnelEventReporter.funnelId2061);
            } else if (UserManage.getUserBean().attributionAdType == 15) {
                this.statsManager.reportFunnelEvent(2, FunnelEventReporter.funnelId2062);
            } else if (UserManage.getUserBean().attributionAdType == 16) {
                this.statsManager.reportFunnelStep(2, FunnelEventReporter.funnelId2090);
            }
        }
        // Checked independently of attribution, so a play-guide user may also have been reported
        // above.
        if (UserManage.isPlayGuideEnabled()) {
            this.statsManager.reportFunnelStep(2, FunnelEventReporter.funnelId2093);
        }
        this.scrollView = (NestedScrollView) this.binding.tabLayout;
        // For attributed type 3 users, the three printer views get replacement texts before any
        // printing starts; other users keep their existing text.
        if (UserManage.getUserBean().attributionAdType == 3 && isUserAttributed) {
            ((QuateTorPrinterEditText) this.binding.bottomBar).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) this.binding.drawer).setTextNeedPrint("“Context-Diff”模组");
            ((QuateTorPrinterEditText) this.binding.headerView).setTextNeedPrint("使两张图片可以互动？");
        }
        // The three lines are printed one after another, then the buttons fade in
        ((QuateTorPrinterEditText) this.binding.bottomBar).setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
            @Override
            public void onPrintStart() {
            }

            @Override
            public void onPrintDone() {
                // Scrolling to the bottom keeps the line just printed in
                // view.
                VideoGuideFragment.this.scrollView.fullScroll(View.FOCUS_DOWN);
                ((QuateTorPrinterEditText) VideoGuideFragment.this.binding.drawer).setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
                    @Override
                    public void onPrintStart() {
                    }

                    @Override
                    public void onPrintDone() {
                        // Each done callback registers the next view's callback before calling
                        // startPrint on it, so that callback is already in place when that print
                        // finishes.
                        VideoGuideFragment.this.scrollView.fullScroll(View.FOCUS_DOWN);
                        ((QuateTorPrinterEditText) VideoGuideFragment.this.binding.headerView).setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
                            @Override
                            public void onPrintStart() {
                            }

                            @Override
                            public void onPrintDone() {
                                VideoGuideFragment.this.scrollView.fullScroll(View.FOCUS_DOWN);
                                ((LinearLayout) VideoGuideFragment.this.binding.contentHolder).setVisibility(View.VISIBLE);
                                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                                alphaAnimation.setDuration(1500L);
                                // Keeps the end alpha of 1 applied once the 1500 ms fade finishes.
                                alphaAnimation.setFillAfter(true);
                                ((LinearLayout) VideoGuideFragment.this.binding.contentHolder).startAnimation(alphaAnimation);
                            }
                        });
                        ((QuateTorPrinterEditText) VideoGuideFragment.this.binding.headerView).startPrint();
                    }
                });
                ((QuateTorPrinterEditText) VideoGuideFragment.this.binding.drawer).startPrint();
            }
        });
        // Posted on the shared handler 1500 ms after setup; onFragmentDestroy drops it if the
        // fragment goes away first.
        this.handler.postDelayed(new UiActionRunnable2(11, this), 1500L);
        ((TextView) this.binding.statusView).setOnClickListener(this);
        ((TextView) this.binding.captionText).setOnClickListener(this);
    }

    /**
     * true pauses playback and clears the VideoView's focus; false calls start, which resumes the
     * current video.
     */
    public final void setVideoPaused(boolean isPause) {
        if (isPause) {
            ((VideoView) this.binding.footerText).pause();
            ((VideoView) this.binding.footerText).clearFocus();
        } else {
            ((VideoView) this.binding.footerText).start();
        }
    }
}
