/*
 * Debug handler that flips u163f_2.ᑾ between 0 and 1, then shows in the panel's fourth label
 * whether the combined check now counts as true.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.binding.InputFormHolder;
import androidx.activity.u163f_2;
import androidx.core.content.TextAndListHelpers;
import com.tormetra.baselib.utils.ConfigPreferences;

public final class ToggleReviewModeClickListener implements View.OnClickListener {
    public final InputFormHolder debugPanel;

    public ToggleReviewModeClickListener(InputFormHolder debug) {
        this.debugPanel = debug;
    }

    @Override
    public final void onClick(View it) {
        // Any value other than 1, including 0, becomes 1.
        if (u163f_2.ᑾ == 1) {
            u163f_2.ᑾ = 0;
        } else {
            u163f_2.ᑾ = 1;
        }

        java.lang.StringBuilder out = TextAndListHelpers.newBuilder("Debug - 设置是否是审核模式 - ");
        int audit = ConfigPreferences.getAudit(0);
        boolean display = false;
        // The label shows true when the stored audit value is 0 or the flag is 1. For example,
        // audit 1 with flag 0 gives false, and audit 0 gives true whatever the flag.
        if (audit == 0 || u163f_2.ᑾ == 1) {
            display = true;
        }
        out.append(display);
        String msg = out.toString();
        debugPanel.labelFour.setText(msg);
    }
}
