package callback;

import java.util.List;

/**
 * Hears the voice list: the loaded list (status 1 is success, otherwise msg says why) and a
 * request to redraw it.
 */
public interface VoiceListCallback {
    void onVoiceRefreshed();

    void onVoiceListResult(int status, String msg, List list);
}
