package callback;

import java.util.List;

/**
 * Hears the voice list: the loaded list (status 1 is success, otherwise msg says why) and a
 * request to redraw it; also told when a model was confirmed, to show its picture.
 */
public interface VoiceListCallback {
    void onVoiceRefreshed();

    void onVoiceListResult(int status, String msg, List list);

    /** Asked to show the confirmed model's picture again, once a model was confirmed elsewhere. */
    void restoreCachedPicture();
}
