/*
 * Dismiss listener for a popup tied to a progress bar. When the popup closes, it resets one image,
 * but only if the anchor view it was built with is the binding's tvGenerate view.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.deepvideoAIgenerator.widgets.QuateTorConvertProgressBar;

import razerdp.basepopup.BasePopupWindow;

import app.ui.binding.PrinterPageBinding;

public final class ConvertProgressDismissHandler extends BasePopupWindow.OnDismissListener {

    public final QuateTorConvertProgressBar progressBar;
    public final View anchorView;

    public ConvertProgressDismissHandler(QuateTorConvertProgressBar progressBar, TextView anchorView) {
        this.progressBar = progressBar;
        this.anchorView = anchorView;
    }

    @Override
    public void onDismiss() {
        View view = anchorView;
        PrinterPageBinding binding = progressBar.binding;
        // This is an identity comparison, so any other anchor leaves the image unchanged. The
        // image set is on the binding's emailEditText, cast to ImageView.
        if (view == binding.tvGenerate) {
            // Restore the icon once the popup anchored to the title closes
            ((ImageView) binding.emailEditText).setImageResource(2131757462);
        }
    }
}
