/*
 * Ends an animation step for a CheckListFragment: once the animator finishes, the footer Lottie
 * view is stopped and set to GONE, and only then does the input view start its typewriter
 * printing.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

import anim.AnimatorEndAdapter;

public final class AnimationHideListener
        extends AnimatorEndAdapter
{
  public final CheckListFragment owner;

  public AnimationHideListener(CheckListFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onAnimationEnd(Animator animation)
  {
    ((LottieAnimationView)owner.binding.footerView).cancelAnimation();
    ((LottieAnimationView)owner.binding.footerView).setVisibility(View.GONE);
    ((QuateTorPrinterEditText)owner.binding.inputView).startPrinting();
  }
}
