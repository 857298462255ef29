package dialog;

import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity;

/** The result dialog over a play screen; closing it stops the screen's video (UiActionRunnable2 18). */
public final class PlayResultDialog {
    public final CalnoVikPlayActivity owner;

    public PlayResultDialog(CalnoVikPlayActivity owner) {
        this.owner = owner;
    }
}
