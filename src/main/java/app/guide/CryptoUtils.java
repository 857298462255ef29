package app.guide;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideActivity;

/**
 * Print callback of the guide's intro line: once the line is printed, the guide pages start
 * animating from the current page.
 */
public final class CryptoUtils implements QuateTorPrinterEditText.PrintCallback {
    public final GuideActivity activity;

    public CryptoUtils(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrintFinished() {
        GuideActivity.animateCurrentPage(activity);
    }
}
