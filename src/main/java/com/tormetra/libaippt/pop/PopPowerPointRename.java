package com.tormetra.libaippt.pop;

/**
 * The PPT rename popup; the app's code uses only its listener type.
 */
public final class PopPowerPointRename {

    /** Told the name the user confirmed. */
    public interface RenameListener {
        void onConfirm(String name);
    }

    private PopPowerPointRename() {
    }
}
