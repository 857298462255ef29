/*
 * Drives the intro guide step. Setup reports attribution-based funnel events, gives three text
 * views their lines to print, chains them so each starts when the previous one finishes, scrolls
 * to the bottom after each, and finally fades in the lower bar. A main-looper handler posts a
 * delayed SwitchRunnable that onFragmentDestroy cancels. playIntroVideo picks a cached file, a
 * stream URL or a bundled raw resource for the video view, and setVideoPaused pauses or resumes
 * it. Title and subtitle clicks go to UserManage.userStore, with the title possibly opening
 * GuideLoadEngineActivity first.
 */
package app.guide;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.PlayGuideDataEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideLoadEngineActivity;

import adapter.BaseFragment;

import app.ui.binding.ComparisonBinding;
import listeners.UserStore;
import views.ViewFinder;

import java.io.File;

public class GuideIntroFragment extends BaseFragment<BasePresenter>
{
  public static final int TYPE;
  public Handler handler;
  // Set once the intro video has been started.
  public boolean isPlaying;
  public ComparisonBinding binding;
  public FunnelEventReporter adStats;
  /**
   * Scroll container cached in initView so the print callbacks can scroll it to the bottom as text
   * grows.
   */
  public NestedScrollView lower_bar2;

  static {
    TYPE = 0;
  }

  @Override
  public final void onClick(View view)
  {
    if (view == binding.titleText) {
      if (UserManage.userStore != null)
      {
        // guideReady is recomputed inside the branch, so the loader activity starts only when the
        // play guide is enabled but its data is null or has an empty guideVideoUrl. Example:
        // enabled with an empty URL opens GuideLoadEngineActivity and then still forwards the
        // click; disabled goes straight to the click.
        boolean guideReady = UserManage.isPlayGuideEnabled();
        if (guideReady) {
          PlayGuideDataEntity guideData;
          if (UserManage.isPlayGuideEnabled() && (guideData = UserManage.getPlayGuideData()) != null
                  && !TextUtils.isEmpty(guideData.guideVideoUrl)) {
            guideReady = true;
          } else {
            guideReady = false;
          }
          if (!guideReady) {
            GuideLoadEngineActivity.start(fragmentActivity);
          }
        }
        // Runs whether or not the loader activity was started.
        UserManage.userStore.onClick();
      }
    } else if (view == binding.subtitleText) {
      // The subtitle only forwards the click, and only when a user store exists.
      UserStore userStore = UserManage.userStore;
      if (userStore != null) {
        userStore.onClick();
      }
    }
  }

  @Override
  public final BasePresenter createPresenter()
  {
    return new BasePresenter(this);
  }

  @Override
  public final View inflateView(LayoutInflater inflater, ViewGroup parent)
  {
    View rootView = inflater.inflate(2131558727, parent, false);
    // id changes before each lookup, so when one returns null it still names the absent view for
    // the exception message.
    int id = 2131361822;
    QuateTorPrinterEditText topBarView = (QuateTorPrinterEditText) ViewFinder.find(id, rootView);
    if (topBarView != null) {
      id = 2131361823;
      QuateTorPrinterEditText contentView = (QuateTorPrinterEditText) ViewFinder.find(id, rootView);
      if (contentView != null) {
        id = 2131361824;
        QuateTorPrinterEditText bottomBarView = (QuateTorPrinterEditText) ViewFinder.find(id, rootView);
        if (bottomBarView != null) {
          id = 2131363193;
          LinearLayout lowerBar = (LinearLayout) ViewFinder.find(id, rootView);
          if (lowerBar != null) {
            id = 2131363304;
            LottieAnimationView bottomView = (LottieAnimationView) ViewFinder.find(id, rootView);
            if (bottomView != null) {
              id = 2131363420;
              NestedScrollView optionTwo = (NestedScrollView) ViewFinder.find(id, rootView);
              if (optionTwo != null) {
                id = 2131364225;
                TextView titleText = (TextView) ViewFinder.find(id, rootView);
                if (titleText != null) {
                  id = 2131364506;
                  TextView subtitleText = (TextView) ViewFinder.find(id, rootView);
                  if (subtitleText != null) {
                    id = 2131364867;
                    VideoView optionThree = (VideoView) ViewFinder.find(id, rootView);
                    if (optionThree != null) {
                      // Reached only when all nine views were found.
                      binding = new ComparisonBinding((ConstraintLayout)rootView, topBarView, contentView, bottomBarView, lowerBar, bottomView, optionTwo, titleText, subtitleText, optionThree);
                      return binding.getRoot();
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final void initView()
  {
    handler = new Handler(Looper.getMainLooper());
    adStats = FunnelEventReporter.getInstance();
    // Attributed users with ad type 3 get steps 3 and 4 on both funnelId1931 and funnelId2061; ad
    // type 16 gets step 3 on funnelId2090. The play-guide step on funnelId2093 is checked
    // separately, so one setup can send both kinds.
    if (UserManage.isAttributed()) {
      if (UserManage.getUserBean().attributionAdType == 3)
      {
        adStats.reportFunnelEvent(3, FunnelEventReporter.funnelId1931);
        adStats.reportFunnelEvent(4, FunnelEventReporter.funnelId1931);
        adStats.reportFunnelEvent(3, FunnelEventReporter.funnelId2061);
        adStats.reportFunnelEvent(4, FunnelEventReporter.funnelId2061);
      } else if (UserManage.getUserBean().attributionAdType == 16) {
        adStats.reportFunnelStep(3, FunnelEventReporter.funnelId2090);
      }
    }
    if (UserManage.isPlayGuideEnabled()) {
      adStats.reportFunnelStep(3, FunnelEventReporter.funnelId2093);
    }
    // Cached before any print callback can run, since every stage below scrolls through this
    // field.
    lower_bar2 = ((NestedScrollView) binding.optionTwo);
    int i = UserManage.getUserBean().attributionAdType;
    ((QuateTorPrinterEditText) binding.topBarView).setTextNeedPrint("是否启用");
    ((QuateTorPrinterEditText) binding.optionOne).setTextNeedPrint("“Ebsynth-Utility”插件");
    ((QuateTorPrinterEditText) binding.comparisonView).setTextNeedPrint("开启AI生物推理，可以让图活起来");
    // Each line starts printing once the previous one has finished
    ((QuateTorPrinterEditText) binding.topBarView).setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
      @Override
      public void onPrintFinished() {
          // Each stage scrolls to the bottom, then registers the next view's callback before
          // calling startPrinting on it, so that view's finish is always caught.
          lower_bar2.fullScroll(NestedScrollView.FOCUS_DOWN);
        ((QuateTorPrinterEditText) binding.optionOne).setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
          @Override
          public void onPrintFinished() {
              lower_bar2.fullScroll(NestedScrollView.FOCUS_DOWN);
            ((QuateTorPrinterEditText) binding.comparisonView).setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
              @Override
              public void onPrintFinished() {
                  lower_bar2.fullScroll(NestedScrollView.FOCUS_DOWN);
                  ((LinearLayout) binding.lowerBar).setVisibility(View.VISIBLE);
                // Last stage: the lower bar is made visible and faded in over 1.5 s, with
                // setFillAfter keeping it opaque afterwards.
                Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(1500L);
                alphaAnimation.setFillAfter(true);
                  ((LinearLayout) binding.lowerBar).startAnimation(alphaAnimation);
              }
              @Override
              public void onPrintSkipped() {
              }
            });
              ((QuateTorPrinterEditText) binding.comparisonView).startPrinting();
          }
          @Override
          public void onPrintSkipped() {
          }
        });
          ((QuateTorPrinterEditText) binding.optionOne).startPrinting();

      }
      @Override
      public void onPrintSkipped() {
      }
    });
    // SwitchRunnable action 13 fires 1.5 s after setup unless onFragmentDestroy clears the handler
    // first.
    handler.postDelayed(new SwitchRunnable(13, this), 1500L);
      binding.titleText.setOnClickListener(this);
      binding.subtitleText.setOnClickListener(this);

  }

  @Override
  public final void onFragmentDestroy()
  {
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
  }

  /**
   * true pauses the intro video and drops its focus; false calls start, which resumes or begins
   * playback.
   */
  public final void setVideoPaused(boolean switchOff)
  {
    if (switchOff) {
      ((VideoView) binding.optionThree).pause();
        ((VideoView) binding.optionThree).clearFocus();
    } else {
      ((VideoView) binding.optionThree).start();
    }
  }

  @Override
  public final void initData()
  {
    // Base data is set up first, then activation is reported with the true flag.
    initBaseData();
    BasePresenter.reportActivation(fragmentActivity, true);
  }

  public final void playIntroVideo()
  {
    // Set as soon as this runs, whichever source is chosen below.
    isPlaying = true;
    // Default source: a bundled raw resource URI, kept when none of the branches below matches.
    String videoPath = "android.resource://" + fragmentActivity.getPackageName() + "/raw/" + 2131886080;
    String cacheDir = FileUtils.getAppFilesDir(fragmentActivity, "ai_guide_video");
    String introUrl = "https://cdn.example/guide/i2v_intro.mp4";
    // i is the attribution ad type. The three branches act alike, keyed on ad type 3 or 16 (each
    // also requiring attribution) or on the play-guide flag, and look for a file named by the
    // URL's short path key in the ai_guide_video directory. Example: attributed, ad type 3, no
    // cached file plays introUrl over the network; unattributed with the guide off plays the raw
    // resource.
    int i = UserManage.getUserBean().attributionAdType;
    String fileName;
    File cachedFile;
    // Prefer a downloaded copy of the intro video, otherwise stream it
    if ((i == 3) && (UserManage.isAttributed()))
    {
      fileName = FileUtils.getShortPathKey(introUrl);
      cachedFile = new File(cacheDir + "/" + fileName);
      if (cachedFile.exists()) {
        videoPath = cachedFile.getAbsolutePath();
      } else {
        videoPath = introUrl;
      }
    }
    else if ((i == 16) && (UserManage.isAttributed()))
    {
      fileName = FileUtils.getShortPathKey(introUrl);
      cachedFile = new File(cacheDir + "/" + fileName);
      if (cachedFile.exists()) {
        videoPath = cachedFile.getAbsolutePath();
      } else {
        videoPath = introUrl;
      }
    }
    else if (UserManage.isPlayGuideEnabled())
    {
      fileName = FileUtils.getShortPathKey(introUrl);
      cachedFile = new File(cacheDir + "/" + fileName);
      if (cachedFile.exists()) {
        videoPath = cachedFile.getAbsolutePath();
      } else {
        videoPath = introUrl;
      }
    }
    ((VideoView) binding.optionThree).setVideoURI(Uri.parse(videoPath));

    ((VideoView) binding.optionThree).start();
    ((VideoView) binding.optionThree).setOnPreparedListener(new IntroPreparedListener());
    ((VideoView) binding.optionThree).setOnCompletionListener(new CompletionDispatcher(1, this));
  }
}
