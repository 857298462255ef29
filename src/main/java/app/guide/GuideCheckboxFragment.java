/*
 * Runs a guide step with three checkboxes. Setup reports funnel events, and when the header text
 * finishes printing the bottom bar fades in over 1.5 s; when that fade ends, a second prepared
 * fade is handed to an AnimationStartRunnable on the UI thread. Labels of checked boxes are
 * collected in selectedText, one per line, while clicks on the caption or footer text go to
 * UserManage.userStore. A main-looper handler posts a delayed UiActionRunnable3, and destroying
 * the fragment clears it.
 */
package app.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AnimationStartRunnable;

import adapter.BaseFragment;

import app.ui.binding.MainPageBinding2;
import listeners.AnimationEndListener;
import listeners.UserStore;
import views.ViewFinder;

public class GuideCheckboxFragment extends BaseFragment<BasePresenter>
        implements CompoundButton.OnCheckedChangeListener
{
  public static final int TYPE;
  /**
   * Labels of the currently checked boxes, each followed by a newline, in the order they were
   * checked; created in initView.
   */
  public StringBuilder selectedText;
    public MainPageBinding2 binding;
  public Handler handler;

  static {
    TYPE = 0;
  }

  public GuideCheckboxFragment() {}

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    String currentText = buttonView.getText().toString();
    // Example: checking boxes labelled A then B gives "A\nB\n"; unchecking A then deletes "A\n"
    // and leaves "B\n".
    if (isChecked) {
      selectedText.append(currentText).append("\n");
    } else {
      // Unchecking removes the first occurrence of the label and its trailing newline from the text.
      String entry = currentText + "\n";
      int textIndex = selectedText.indexOf(entry);
      int length = entry.length();
      selectedText.delete(textIndex, textIndex + length);
    }
  }

  @Override
  public final void onClick(View clickView)
  {
    // Caption and footer clicks behave the same: each forwards to the user store when one is set
    // and is otherwise ignored.
    if (clickView == (TextView) binding.captionText) {
      UserStore userStore = UserManage.userStore;
      if (userStore != null) {
        userStore.onClick();
      }
    } else if (clickView == (TextView) binding.footerText) {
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
    View rootView = inflater.inflate(2131558721, parent, false);
    // id is updated before each lookup, so a null result leaves it naming the missing view for the
    // exception below.
    int id = 2131361827;
    QuateTorPrinterEditText headerView = (QuateTorPrinterEditText) ViewFinder.find(id, rootView);
    if (headerView != null) {
      id = 2131362211;
      CheckBox drawer = (CheckBox) ViewFinder.find(id, rootView);
      if (drawer != null) {
        id = 2131362224;
        CheckBox tabLayout = (CheckBox) ViewFinder.find(id, rootView);
        if (tabLayout != null) {
          id = 2131362225;
          CheckBox listView = (CheckBox) ViewFinder.find(id, rootView);
          if (listView != null) {
            id = 2131362322;
            ConstraintLayout bottomBar = (ConstraintLayout) ViewFinder.find(id, rootView);
            if (bottomBar != null) {
              id = 2131363193;
              LinearLayout fabView = (LinearLayout) ViewFinder.find(id, rootView);
              if (fabView != null) {
                id = 2131363304;
                LottieAnimationView componentsView = (LottieAnimationView) ViewFinder.find(id, rootView);
                if (componentsView != null) {
                  id = 2131364225;
                  TextView captionText = (TextView) ViewFinder.find(id, rootView);
                  if (captionText != null) {
                    id = 2131364506;
                    TextView footerText = (TextView) ViewFinder.find(id, rootView);
                    if (footerText != null) {
                                // All nine views were found, so the binding can be built and its
                                // root returned.
                                this.binding = new MainPageBinding2((ConstraintLayout)rootView, headerView, drawer, tabLayout, listView, bottomBar, fabView, componentsView, captionText, footerText);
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
    FunnelEventReporter adEvent = FunnelEventReporter.getInstance();
    // Two funnel events with code 2 are sent on every setup, plus a code 4 event on funnelId2024
    // only when that UserManage flag is set.
    adEvent.reportFunnelEvent(2, FunnelEventReporter.funnelId1931);
    adEvent.reportFunnelEvent(2, FunnelEventReporter.funnelId2061);
    if (UserManage.isVivo()) {
      adEvent.reportFunnelEvent(4, FunnelEventReporter.funnelId2024);
    }
    handler = new Handler(Looper.getMainLooper());
      ((QuateTorPrinterEditText) binding.headerView).setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
      @Override
      public void onPrintFinished() {
        // The second fade is built here but not started; it is handed on once the bottom bar's
        // fade-in ends. setFillAfter keeps both at full opacity when they finish instead of
        // snapping back to transparent.
        Animation myFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        myFadeInAnimation.setDuration(1500L);
        alphaAnimation.setDuration(1500L);
        myFadeInAnimation.setFillAfter(true);
        alphaAnimation.setFillAfter(true);
        myFadeInAnimation.setAnimationListener(new AnimationEndListener() {

          @Override
          public void onAnimationEnd(Animation animation) {
            // Here this would be the anonymous AnimationEndListener, so the fragment is named. runOnUiThread
            // keeps the follow-up on the UI thread.
            fragmentActivity.runOnUiThread(new AnimationStartRunnable(GuideCheckboxFragment.this, 3, alphaAnimation));
          }
        });
          ((ConstraintLayout) binding.bottomBar).setVisibility(View.VISIBLE);
          ((ConstraintLayout) binding.bottomBar).startAnimation(myFadeInAnimation);
      }
      @Override
      public void onPrintSkipped() {
      }
    });

    // Action 7 runs 1.5 s after setup unless onFragmentDestroy clears the handler first.
    handler.postDelayed(new UiActionRunnable3(7, this), 1500L);
    ((CheckBox) binding.drawer).setOnCheckedChangeListener(this);
    ((CheckBox) binding.tabLayout).setOnCheckedChangeListener(this);
    ((CheckBox) binding.listView).setOnCheckedChangeListener(this);
    // Created after the three checkboxes share this listener; setting a listener fires no
    // callback, so only later toggles reach onCheckedChanged and edit this one buffer.
    selectedText = new StringBuilder();
    ((TextView) binding.captionText).setOnClickListener(this);
    ((TextView) binding.footerText).setOnClickListener(this);
  }

  @Override
  public final void onFragmentDestroy() {
    // Null if initView never ran; otherwise drops the pending UiActionRunnable3 so it cannot run
    // after destruction.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public final void initData() {}
}
