package views;

import java.util.List;

/**
 * Screen that shows the voices (timbres) a goods trailer can be narrated with.
 */
public interface VoiceListDataView {
    void onVoiceListLoaded(int code, String message, List data);
}
