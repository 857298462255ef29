/*
 * Links a CountDownManager countdown to the VIP popup. Each tick rewrites the popup's hint text
 * with the time left, and the popup is dismissed when the countdown finishes.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.app.Activity;

import com.tormetra.baselib.utils.CountDownManager;
import com.tormetra.deepvideoAIgenerator.R;

public final class PopPaySubscribeVipListener implements CountDownManager.CountDownListener
{
  public final Activity activity;
  public final PopPaySubscribeVip vip;

  public PopPaySubscribeVipListener(PopPaySubscribeVip vip, Activity activity)
  {
    this.vip = vip;
    this.activity = activity;
  }

  /**
   * Calls vip's dismiss when the countdown ends.
   */
  public final void onFinish2()
  {
    vip.dismiss();
  }

  public final void onTick2(String hour, String minute, String second, String millisecond)
  {
    // The four time parts fill the IP6_yijingkai format string in the order hour, minute, second,
    // millisecond.
    vip.vipHint.setText(activity.getString(R.string.IP6_yijingkai, hour, minute, second, millisecond));
  }
}
