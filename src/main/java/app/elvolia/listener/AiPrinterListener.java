/*
 * Reacts when the typewriter-style printing in the answer screen's edit field finishes. It scrolls
 * the container to the bottom, puts the caret after the last character and disables the field; the
 * start callback does nothing.
 */
package app.elvolia.listener;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.libaippt.ui.AiPowerPointAnswerActivity;

public class AiPrinterListener implements QuateTorPrinterEditText.PrintListener {

    private final AiPowerPointAnswerActivity activity;

    public AiPrinterListener(AiPowerPointAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrintStarted() {
    }

    @Override
    public void onPrintFinished() {
        ((NestedScrollView) activity.binding.scrollContainer).fullScroll(View.FOCUS_DOWN);
        ((QuateTorPrinterEditText) activity.binding.convertProgressBar).setSelection(((QuateTorPrinterEditText) activity.binding.convertProgressBar).getText().toString().length());
        ((QuateTorPrinterEditText) activity.binding.convertProgressBar).setEnabled(false);
    }
}
