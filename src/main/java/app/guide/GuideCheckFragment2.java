/*
 * Runs a guide step built around a checkable radio group. On setup the bottom Lottie view fades in
 * over 300 ms, and when the content text finishes printing the radio group is shown and faded in
 * over 1.5 s. A main-looper handler posts a delayed UiActionRunnable, and destroying the fragment
 * empties that handler. Checking an option reports a batch of funnel events and forwards the click
 * to UserManage.userStore. inflateView creates binding and initView creates adStats, so both must
 * run before any check arrives.
 */
package app.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorGuideCheckRadioGroup;

import adapter.BaseFragment;

import app.ui.binding.GamePlayBinding;
import views.ViewFinder;

import java.util.ArrayList;

public class GuideCheckFragment2 extends BaseFragment<BasePresenter>
        implements QuateTorGuideCheckRadioGroup.OnCheckedListener
{
  public static final int TYPE;
  /**
   * Main-looper handler created in initView; it carries the delayed UiActionRunnable and is
   * emptied in onFragmentDestroy.
   */
  public Handler handler;
  public GamePlayBinding binding;
  /**
   * Set in initView, so onChecked relies on initView having run first.
   */
  public FunnelEventReporter adStats;

  static {
    TYPE = 0;
  }

  public GuideCheckFragment2() {}

  @Override
  public final void onFragmentDestroy() {
    // Null until initView runs; removing every pending callback keeps the delayed UiActionRunnable
    // from firing against a destroyed fragment.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public final void onChecked()
  {
    // Without a user store the check is ignored entirely, so no events are reported either.
    if (UserManage.userStore != null)
    {
      ArrayList list = new ArrayList<>();
      // Starts from an empty list and reports whatever batch buildUnreportedIds returns for it,
      // before handing the click on.
      FunnelEventReporter.reportEventBatch(adStats.buildUnreportedIds(list));
      UserManage.userStore.onClick();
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
    View rootView = inflater.inflate(2131558722, parent, false);
    // id is reassigned before each lookup, so when a lookup returns null the nested checks fall
    // through with id still naming that view, and the exception below reports it.
    int id = 2131361816;
    QuateTorGuideCheckRadioGroup containerGroup = (QuateTorGuideCheckRadioGroup) ViewFinder.find(id, rootView);
    if (containerGroup != null) {
      id = 2131361834;
      QuateTorPrinterEditText contentView = (QuateTorPrinterEditText) ViewFinder.find(id, rootView);
      if (contentView != null) {
        id = 2131363304;
        LottieAnimationView bottomView = (LottieAnimationView) ViewFinder.find(id, rootView);
        if (bottomView != null) {
          id = 2131363319;
          LottieAnimationView topView = (LottieAnimationView) ViewFinder.find(id, rootView);
          if (topView != null) {
            id = 2131364638;
            TextView footerView = (TextView) ViewFinder.find(id, rootView);
            if (footerView != null) {
              // Reached only when all five required views were found.
              this.binding = new GamePlayBinding((ConstraintLayout)rootView, containerGroup, contentView, bottomView, topView, footerView, 0);
              return this.binding.getRoot();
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
    new ArrayList<>();
    if (UserManage.isAttributed()) {
      int i = UserManage.getUserBean().attributionAdType;
    }
    // The bottom Lottie view is made visible and faded from transparent to opaque over 300 ms,
    // with FadeInTextListener receiving the animation's callbacks.
    Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
    alphaAnimation.setAnimationListener(new FadeInTextListener(this));
    alphaAnimation.setDuration(300L);
    ((LottieAnimationView) binding.bottomView).setVisibility(View.VISIBLE);
    ((LottieAnimationView) binding.bottomView).startAnimation(alphaAnimation);
    ((QuateTorPrinterEditText) binding.contentView).setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
      // Once the content text has finished printing, the radio group is made visible and faded in
      // over 1.5 s; a skipped print does nothing.
      @Override
      public void onPrintFinished() {
          ((QuateTorGuideCheckRadioGroup) binding.containerGroup).setVisibility(View.VISIBLE);
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1500L);
          ((QuateTorGuideCheckRadioGroup) binding.containerGroup).startAnimation(alphaAnimation);
      }
      @Override
      public void onPrintSkipped() {
      }
    });

    // Action 6 runs 1.5 s after setup unless onFragmentDestroy clears the handler first.
    handler.postDelayed(new UiActionRunnable(6, this), 1500L);
    ((QuateTorGuideCheckRadioGroup) binding.containerGroup).setOnCheckedListener(this);
  }

  @Override
  public final void initData() {}
}
