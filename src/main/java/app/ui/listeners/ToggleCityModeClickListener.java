/*
 * Debug handler that inverts the user-location flag stored in ConfigPreferences and writes the new
 * value into the panel's second label.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.binding.InputFormHolder;
import androidx.core.content.TextAndListHelpers;
import com.tormetra.baselib.utils.ConfigPreferences;

public final class ToggleCityModeClickListener implements View.OnClickListener {
    public final InputFormHolder debugPanel;

    public ToggleCityModeClickListener(InputFormHolder debug) {
        this.debugPanel = debug;
    }

    @Override
    public final void onClick(View it) {
        ConfigPreferences.setUserLocation(!ConfigPreferences.getUserLocation());

        InputFormHolder debug = debugPanel;
        java.lang.StringBuilder sb = TextAndListHelpers.newBuilder("Debug - 设置是否是一线城市 - ");
        // The value is read back after the write, so the label shows what was stored rather than a
        // local copy.
        sb.append(ConfigPreferences.getUserLocation());

        debug.labelTwo.setText(sb.toString());
    }
}
