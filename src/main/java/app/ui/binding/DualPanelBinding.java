/*
 * Holds the header, footer, side panels, overlay and shadow of a two-panel screen, plus an integer
 * mode supplied by the caller. The mode is stored but does not change which view getRoot returns.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DualPanelBinding implements ViewBinding {
    public final int mode;
    public final ConstraintLayout root;
    public final View header;
    public final View footer;
    public final View overlay;
    public final View leftPanel;
    public final View rightPanel;
    public final View shadow;

    /**
     * mode comes last and is stored as given, without a range check. overlay is passed after the
     * two panels, although its field is declared before them.
     */
    public DualPanelBinding(ConstraintLayout root, View header, View footer, View leftPanel,
            View rightPanel, View overlay, View shadow, int mode) {
        this.mode = mode;
        this.root = root;
        this.header = header;
        this.footer = footer;
        this.overlay = overlay;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.shadow = shadow;
    }

    /**
     * All three branches return root, so any mode value, including one outside 0 and 1, gives the
     * same ConstraintLayout.
     */
    public final ConstraintLayout getRoot() {
        switch (this.mode) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            default:
                return this.root;
        }
    }
}
