/*
 * Runnable that applies one boolean to one of several screens when run. Being a Runnable, it can
 * be posted to a handler and applied later.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.wxapi.WXPayEntryActivity;
import com.tormetra.libaiperson.fragment.DallaVoMakeFragment;
import com.tormetra.libaiwishhappy.ui.AiMineCalsaRixModelActivity;

/**
 * type selects the target's class and handling: 0 is the schedule screen, 1 is the pay result, 3 is
 * the wish-model screen's edit state, and any other value is the person-make fragment.
 */
public final class ViewStateTask implements Runnable {
    public final int type;
    public final Object target;
    public final boolean param;

    public ViewStateTask(int type, Object target, boolean param) {
        this.type = type;
        this.target = target;
        this.param = param;
    }

    /**
     * Shortcut for the pay-result case; its argument order, flag first, is the reverse of the main
     * constructor's.
     */
    public ViewStateTask(boolean param, Activity activity) {
        this(1, activity, param);
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // When param is true, the first group and third layout show and the compat layout
                // hides; when false, the reverse happens. In both cases the result group, second
                // group and sixth layout are hidden and the fourth and fifth layouts are shown.
                MivoViaScheduleActivity activity = (MivoViaScheduleActivity) target;
                boolean flag = param;
                activity.resultGroup.setVisibility(View.GONE);
                activity.binding.groupTwo.setVisibility(View.GONE);
                activity.binding.layoutSix.setVisibility(View.GONE);
                activity.binding.layoutFive.setVisibility(View.VISIBLE);
                activity.binding.layoutFour.setVisibility(View.VISIBLE);
                if (flag) {
                    activity.binding.compatLayout.setVisibility(View.GONE);
                    activity.binding.layoutThree.setVisibility(View.VISIBLE);
                    activity.binding.groupOne.setVisibility(View.VISIBLE);
                } else {
                    activity.binding.groupOne.setVisibility(View.GONE);
                    activity.binding.compatLayout.setVisibility(View.VISIBLE);
                    activity.binding.layoutThree.setVisibility(View.GONE);
                }
                // A new back click listener is attached on each run, replacing the earlier one.
                activity.binding.imageThree.setOnClickListener(new ScheduleBackClickListener(activity));
                break;
            }
            case 1:
                // The target must be an Activity for this branch; the flag is passed straight to
                // the pay entry screen's handler.
                WXPayEntryActivity.handlePayResult(param, (Activity) target);
                break;
            case 3: {
                // Posted by the wish-model list (StateUpdateTask) when edit mode changes: the
                // screen's bottom bar hides while editing, as ActivityUpdateTask kind 5 does for
                // AiMineModelActivity.
                AiMineCalsaRixModelActivity modelActivity = (AiMineCalsaRixModelActivity) target;
                modelActivity.bottomLayout.setVisibility(param ? View.GONE : View.VISIBLE);
                break;
            }
            default: {
                DallaVoMakeFragment fragment = (DallaVoMakeFragment) target;
                boolean working = param;
                Log.e("initBornState", "initBornState1: " + working);
                // Enabled state follows param, but only the true branch moves the cursor and shows
                // the bottom panel, so false leaves the panel as it was.
                fragment.etInput.setEnabled(working);
                if (working) {
                    QuateTorPrinterEditText etInput = fragment.etInput;
                    // Places the cursor after the last character, so text of 12 characters puts it
                    // at index 12.
                    etInput.setSelection(String.valueOf(etInput.getText()).length());
                    fragment.etInput.setWidgetEditable(true);
                    // The bottom panel holding the generate button.
                    fragment.viewBinding.containerBottom.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
