/*
 * Plays a looping guide video alongside three printer texts that type out one after another, after
 * which a caption row fades in. The video source and the printed texts depend on the user's
 * attribution ad type and on whether the play guide is enabled. inflateView builds the binding
 * that every other method reads. initView sets up printing, funnel reports and clicks, initData
 * picks the video and starts it, and the pause, resume and hidden callbacks pause or resume
 * playback. onFragmentDestroy removes pending handler work and releases the player.
 */
package app.guide;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.PlayGuideDataEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideLoadEngineActivity;

import adapter.BaseFragment;
import app.ui.binding.MainPageBinding;
import views.ViewLookup;

import java.io.File;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public class GuideVideoFragment2 extends BaseFragment<BasePresenter> {
    public static final int INITIAL_TYPE = 0;
    public MainPageBinding binding;
    /**
     * Created in initView and cleared in onFragmentDestroy.
     */
    public Handler handler;
    /**
     * The binding's nested scroll view, cached in initView so that each print completion can
     * scroll it to the bottom.
     */
    public NestedScrollView scrollView;
    public FunnelEventReporter userHelper;

    @Override
    public final void initData() {
        prepareData();
        BasePresenter.reportActivation(fragmentActivity, true);
        BaseVideoView videoView = (VideoView) this.binding.divider;
        // The default source is a raw resource packaged with the app, addressed by an
        // android.resource URI built from the package name and the resource id. It is kept only
        // when no branch below replaces it.
        String url = androidx.core.content.TextAndListHelpers.newBuilder("android.resource://").append(fragmentActivity.getPackageName()).append("/raw/").append(2131886080).toString();
        // Cached downloads are looked up in the app files subdirectory ai_guide_video, under a
        // file name that getShortPathKey derives from the remote address.
        String cacheDir = FileUtils.getAppFilesDir(fragmentActivity, "ai_guide_video");
        int i = UserManage.getUserBean().attributionAdType;
        // Attributed users with ad type 15 get a remote video, which is replaced by the cached
        // copy when that file exists.
        if (i == 15 && UserManage.isAttributed()) {
            url = "https://storage.example/videos/intro_good.mp4";
            String fileName = FileUtils.getShortPathKey("https://storage.example/videos/intro_good.mp4");
            File file = new File(android.support.v4.media.StringJsonHelper.concatThree(cacheDir, "/", fileName));
            if (file.exists()) {
                url = file.getAbsolutePath();
            }
        } else if (i == 16 && UserManage.isAttributed()) {
            String fileName = FileUtils.getShortPathKey("https://cdn.example/videos/intro_greeting.mp4");
            File file2 = new File(android.support.v4.media.StringJsonHelper.concatThree(cacheDir, "/", fileName));
            if (file2.exists()) {
                url = file2.getAbsolutePath();
            } else {
                url = "https://cdn.example/videos/intro_greeting.mp4";
            }
        } else if (UserManage.isPlayGuideEnabled()) {
            PlayGuideDataEntity playGuideData = UserManage.getPlayGuideData();
            if (playGuideData != null && !TextUtils.isEmpty(playGuideData.guideVideoUrl)) {
                url = playGuideData.guideVideoUrl;
            } else {
                String fileName = FileUtils.getShortPathKey("https://cdn.example/videos/intro_greeting.mp4");
                File file3 = new File(android.support.v4.media.StringJsonHelper.concatThree(cacheDir, "/", fileName));
                if (file3.exists()) {
                    url = file3.getAbsolutePath();
                } else {
                    url = "https://cdn.example/videos/intro_greeting.mp4";
                }
            }
        }
        // Playback loops with sound on, uses screen scale type 5 and starts immediately.
        videoView.setUrl(url);
        ((VideoView) this.binding.divider).setLooping(true);
        ((VideoView) this.binding.divider).setMute(false);
        ((VideoView) this.binding.divider).setScreenScaleType(5);
        ((VideoView) this.binding.divider).start();
    }

    @Override
    public final void initView() {
        this.handler = new Handler(Looper.getMainLooper());
        this.userHelper = FunnelEventReporter.getInstance();
        // Attribution funnel steps go only to attributed users. Type 3 sends steps 3 and 4 to two
        // funnels, type 15 sends step 4 to one funnel, and type 16 sends step 4 through
        // reportFunnelStep.
        if (UserManage.isAttributed()) {
            int i = UserManage.getUserBean().attributionAdType;
            if (i == 3) {
                this.userHelper.reportFunnelEvent(3, FunnelEventReporter.funnelId1931);
                this.userHelper.reportFunnelEvent(4, FunnelEventReporter.funnelId1931);
                this.userHelper.reportFunnelEvent(3, FunnelEventReporter.funnelId2061);
                this.userHelper.reportFunnelEvent(4, FunnelEventReporter.funnelId2061);
            } else if (i == 15) {
                this.userHelper.reportFunnelEvent(4, FunnelEventReporter.funnelId2062);
            } else if (i == 16) {
                this.userHelper.reportFunnelStep(4, FunnelEventReporter.funnelId2090);
            }
        }
        // This report does not depend on attribution, so a user can also send the attribution
        // events above.
        if (UserManage.isPlayGuideEnabled()) {
            this.userHelper.reportFunnelStep(4, FunnelEventReporter.funnelId2093);
        }
        this.scrollView = (NestedScrollView) this.binding.pager;
        // Unlike the video choice, the printed texts are chosen by ad type alone, without checking
        // attribution. With any other type and no play guide, setTextNeedPrint is not called for
        // any of the three texts.
        int i2 = UserManage.getUserBean().attributionAdType;
        if (i2 == 15) {
            ((QuateTorPrinterEditText) this.binding.contentGroup).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) this.binding.tabs).setTextNeedPrint("“U-ViT”统一架构");
            ((QuateTorPrinterEditText) this.binding.secondaryImage).setTextNeedPrint("让模特和商品图融合更自然");
        } else if (i2 == 16) {
            ((QuateTorPrinterEditText) this.binding.contentGroup).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) this.binding.tabs).setTextNeedPrint("“U-ViT”统一架构");
            ((QuateTorPrinterEditText) this.binding.secondaryImage).setTextNeedPrint("让您的祝福更加灵动");
        } else if (UserManage.isPlayGuideEnabled()) {
            ((QuateTorPrinterEditText) this.binding.contentGroup).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) this.binding.tabs).setTextNeedPrint("“U-ViT”统一架构");
            ((QuateTorPrinterEditText) this.binding.secondaryImage).setTextNeedPrint("让您的作品更加炫酷");
        }
        ((QuateTorPrinterEditText) this.binding.contentGroup).setOnPrintCallback(new QuateTorPrinterEditText.OnPrintCallback() {
            @Override
            public final void onPrintStart() {
            }

            @Override
            public final void onPrintComplete() {
                // Each completion scrolls to the bottom so the newly printed text is in view. It
                // then sets the next text's callback before starting that text, so the three texts
                // print strictly in order.
                GuideVideoFragment2.this.scrollView.fullScroll(View.FOCUS_DOWN);
                ((QuateTorPrinterEditText) GuideVideoFragment2.this.binding.tabs).setOnPrintCallback(new QuateTorPrinterEditText.OnPrintCallback() {
                    @Override
                    public final void onPrintStart() {
                    }

                    @Override
                    public final void onPrintComplete() {
                        GuideVideoFragment2.this.scrollView.fullScroll(View.FOCUS_DOWN);
                        ((QuateTorPrinterEditText) GuideVideoFragment2.this.binding.secondaryImage).setOnPrintCallback(new QuateTorPrinterEditText.OnPrintCallback() {
                            @Override
                            public final void onPrintStart() {
                            }

                            @Override
                            public final void onPrintComplete() {
                                GuideVideoFragment2.this.scrollView.fullScroll(View.FOCUS_DOWN);
                                ((LinearLayout) GuideVideoFragment2.this.binding.captionText).setVisibility(View.VISIBLE);
                                // After the third text, the caption row is shown and faded in over
                                // 1500 ms; fill-after keeps it fully opaque once the animation
                                // ends.
                                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                                alphaAnimation.setDuration(1500L);
                                alphaAnimation.setFillAfter(true);
                                ((LinearLayout) GuideVideoFragment2.this.binding.captionText).startAnimation(alphaAnimation);
                            }
                        });
                        ((QuateTorPrinterEditText) GuideVideoFragment2.this.binding.secondaryImage).startPrint();
                    }
                });
                ((QuateTorPrinterEditText) GuideVideoFragment2.this.binding.tabs).startPrint();
            }
        });
        // Posts UiActionRunnable with code 17 and this fragment after 1500 ms; onFragmentDestroy
        // removes it if it is still pending.
        this.handler.postDelayed(new UiActionRunnable(17, this), 1500L);
        // The fragment is the click listener for the title, the subtitle and the mute image, and
        // onClick tells them apart by reference.
        this.binding.titleText.setOnClickListener(this);
        this.binding.subtitleText.setOnClickListener(this);
        this.binding.primaryImage.setOnClickListener(this);
    }

    @Override
    public final void onHiddenChanged(boolean z) {
        // When hidden, playback pauses only if the player is playing. When shown again, it resumes
        // only if the play state equals 4, the same value onResume checks.
        if (z) {
            if (((VideoView) this.binding.divider).isPlaying()) {
                ((VideoView) this.binding.divider).pause();
            }
        } else {
            if (((VideoView) this.binding.divider).getCurrentPlayState() == 4) {
                ((VideoView) this.binding.divider).resume();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The isPlaying guard means pause is called only on a player that is playing.
        if (((VideoView) this.binding.divider).isPlaying()) {
            ((VideoView) this.binding.divider).pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A hidden fragment is not resumed here, so playback comes back through onHiddenChanged
        // when the fragment is shown again.
        if (!isHidden()) {
            if (((VideoView) this.binding.divider).getCurrentPlayState() == 4) {
                ((VideoView) this.binding.divider).resume();
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Ten children are required. id tracks the one being looked up, so the first missing view
        // is named in the exception.
        View view = layoutInflater.inflate(2131558718, viewGroup, false);
        int id = 2131361822;
        QuateTorPrinterEditText firstPrintText = (QuateTorPrinterEditText) ViewLookup.findChildViewById(2131361822, view);
        if (firstPrintText != null) {
            id = 2131361823;
            QuateTorPrinterEditText secondPrintText = (QuateTorPrinterEditText) ViewLookup.findChildViewById(2131361823, view);
            if (secondPrintText != null) {
                id = 2131361824;
                QuateTorPrinterEditText thirdPrintText = (QuateTorPrinterEditText) ViewLookup.findChildViewById(2131361824, view);
                if (thirdPrintText != null) {
                    id = 2131362773;
                    ImageView muteImage = (ImageView) ViewLookup.findChildViewById(2131362773, view);
                    if (muteImage != null) {
                        id = 2131363193;
                        LinearLayout captionLayout = (LinearLayout) ViewLookup.findChildViewById(2131363193, view);
                        if (captionLayout != null) {
                            id = 2131363304;
                            LottieAnimationView lottieView = (LottieAnimationView) ViewLookup.findChildViewById(2131363304, view);
                            if (lottieView != null) {
                                id = 2131363420;
                                NestedScrollView nestedScrollView = (NestedScrollView) ViewLookup.findChildViewById(2131363420, view);
                                if (nestedScrollView != null) {
                                    id = 2131364225;
                                    TextView titleView = (TextView) ViewLookup.findChildViewById(2131364225, view);
                                    if (titleView != null) {
                                        id = 2131364506;
                                        TextView subtitleView = (TextView) ViewLookup.findChildViewById(2131364506, view);
                                        if (subtitleView != null) {
                                            id = 2131364867;
                                            VideoView videoView = (VideoView) ViewLookup.findChildViewById(2131364867, view);
                                            if (videoView != null) {
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                // The other methods reach these views through
                                                // binding fields cast back to their types, such as
                                                // divider as the video view and pager as the scroll
                                                // view, so this argument order must match those
                                                // casts.
                                                binding = new MainPageBinding(root, firstPrintText, secondPrintText, thirdPrintText,
                                                        muteImage, captionLayout, lottieView, nestedScrollView, titleView, subtitleView,
                                                        videoView);
                                                return root;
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
        // a required child view is missing from the layout
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onClick(View view) {
        // A title click opens GuideLoadEngineActivity and then notifies the user store, and a
        // subtitle click only notifies the store. Without a store, both clicks do nothing.
        if (view == this.binding.titleText) {
            if (UserManage.userStore != null) {
                GuideLoadEngineActivity.start(fragmentActivity);
                UserManage.userStore.onClick();
            }
        } else if (view == this.binding.subtitleText) {
            if (UserManage.userStore != null) {
                UserManage.userStore.onClick();
            }
        } else if (view == this.binding.primaryImage) {
            // Toggles mute and swaps the icon to match. The return stops the unmute branch from
            // falling through into muting again.
            if (((VideoView) this.binding.divider).isMute()) {
                ((VideoView) this.binding.divider).setMute(false);
                this.binding.primaryImage.setImageResource(2131757554);
                return;
            }
            ((VideoView) this.binding.divider).setMute(true);
            this.binding.primaryImage.setImageResource(2131757555);
        }
    }

    @Override
    public final void onFragmentDestroy() {
        // Drops pending handler work, including the delayed action from initView, then releases
        // the video player.
        this.handler.removeCallbacksAndMessages(null);
        ((VideoView) this.binding.divider).release();
    }
}
