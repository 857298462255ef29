/*
 * Shows one of three short Chinese toast messages on the activity when run, chosen by code: 0
 * reports a failed product request, 1 a failed music rename, and any other value that many users
 * are busy, each asking to retry later.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.app.Activity;
import android.widget.Toast;

public final class ShowToastRunnable implements Runnable
{
  public final int code;
  public final Activity activity;

  public ShowToastRunnable(Activity activity, int code)
  {
    this.code = code;
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    Activity activity;

    switch (this.code)
    {
      case 0:
        Activity activity2 = this.activity;
        int defaultValue = PopPointsOverPay.DEFAULT_VALUE;
        Toast.makeText(activity2, "商品请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
        return;
      case 1:
        activity = this.activity;
        Toast.makeText(activity, "音乐重命名失败，请稍后重试", Toast.LENGTH_SHORT).show();
        return;
      // Any code other than 0 or 1 falls through to this busy message.
      default:
        activity = this.activity;
        Toast.makeText(activity, "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT).show();
    }
  }
}
