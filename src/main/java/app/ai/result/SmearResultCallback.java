package app.ai.result;

import androidx.activity.OnBackPressedCallback;

import com.tormetra.libaipicmosaic.ui.AiPicSmearActivity;

/**
 * Back handling of the smear screen while a clipped result is shown (enabled by UI action 24 after
 * the result is saved; the reset icon also goes through the back dispatcher). Back then drops the
 * result instead of leaving: the canvas and saved path are cleared, the redraw button is disabled
 * and this callback turns itself off, so the next back leaves the screen.
 */
public final class SmearResultCallback extends OnBackPressedCallback {

    public final AiPicSmearActivity activity;

    public SmearResultCallback(AiPicSmearActivity activity) {
        super(false);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.smearView.reset();
        activity.resultPath = "";
        activity.bornView.setEnable(false);
        setEnabled(false);
    }
}
