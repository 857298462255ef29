package views;

import android.view.View;

/**
 * Switches one list row from its placeholder to its loaded content.
 */
public final class HolderViewSwitcher {
    public final Holder holder;

    public HolderViewSwitcher(Holder holder) {
        this.holder = holder;
    }

    /** The two views of a row that loads its content: shown while loading, then the content. */
    public static final class Holder {
        public final View placeholderView;
        public final View contentView;

        public Holder(View placeholderView, View contentView) {
            this.placeholderView = placeholderView;
            this.contentView = contentView;
        }
    }
}
