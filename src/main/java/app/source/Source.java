package app.source;

import ppt.PptTabType;

/**
 * A source of PPT tabs.
 */
public final class Source {

    private Source() {
    }

    /** Told which PPT tab was picked. */
    public interface SourceListener {
        void onPptSelected(PptTabType tab);
    }
}
