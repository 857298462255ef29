/*
 * Keeps the script answer activity in step with the abbreviation popup's toggle. The flag, agree
 * checkbox and points hint follow the new state, and the popup's vertical offset shifts by dp_25.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.baselib.pop.PopAbbreviatedContextTool;
import com.tormetra.deepvideoAIgenerator.R;

/**
 * Abbreviation-toggle listener: syncs the switch and points hint, then sets the
 * popup's vertical offset.
 */
public final class ScriptAnswerSwitchListener implements PopAbbreviatedContextTool.AbbreviationListener {

    public final AiScriptAnswerActivity activity;

    public ScriptAnswerSwitchListener(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }

    public void onAbbreviationChanged(int position, boolean isChecked) {
        activity.isAbbreviated = isChecked;
        activity.binding.agreeCheckBox.setChecked(isChecked);
        activity.setPointsAndHint(position);

        // The offset is zero when the new state equals abbreviatedChecked; turning off from
        // checked gives minus dp_25, and turning on from unchecked gives plus dp_25.
        if (activity.abbreviatedChecked) {
            if (isChecked) {
                activity.abbreviatedContextPopup.setOffsetY(0);
            } else {
                activity.abbreviatedContextPopup.setOffsetY(-activity.getResources().getDimensionPixelOffset(R.dimen.dp_25));
            }
        } else {
            if (isChecked) {
                activity.abbreviatedContextPopup.setOffsetY(activity.getResources().getDimensionPixelOffset(R.dimen.dp_25));
            } else {
                activity.abbreviatedContextPopup.setOffsetY(0);
            }
        }
    }
}
