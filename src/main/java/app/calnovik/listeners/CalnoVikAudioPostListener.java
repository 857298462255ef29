/*
 * Receives the result of an audio file operation and hands it to the play widget through its
 * message queue: first an immediate dispatch step, then a UI action carrying the file path.
 */
package app.calnovik.listeners;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable;
import com.tormetra.libaipicsing.widgets.CalnoVikModePlayWidget;

import app.dallavo.make.DispatchRunnable;

public final class CalnoVikAudioPostListener implements FileUtils.FileCallback {

    public final CalnoVikModePlayWidget widget;

    public CalnoVikAudioPostListener(CalnoVikModePlayWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onFinished(String audioFilePath) {
        // The plain post is queued before the delayed one, so DispatchRunnable runs before the
        // UiActionRunnable that gets audioFilePath.
        widget.post(new DispatchRunnable(5, this));
        // Delay by 300 milliseconds
        widget.postDelayed(new UiActionRunnable(widget, 17, audioFilePath), 300);
    }
}
