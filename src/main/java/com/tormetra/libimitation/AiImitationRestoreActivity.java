package com.tormetra.libimitation;

import com.tormetra.baselib.ui.AiZaltaRelRestoreActivity;

/**
 * Crop screen for the photo that a photo-dance job with an uploaded action template uses. It is
 * the photo-dance crop screen (the picture comes as "KEY_BUNDLE_DATA", the crop goes back as the
 * result); a picture chosen again on it is shown through applyPath.
 */
public class AiImitationRestoreActivity extends AiZaltaRelRestoreActivity {

    /** Shows the picture at path in the crop view in place of the current one. */
    public final void applyPath(String path) {
        loadPhoto(path);
    }
}
