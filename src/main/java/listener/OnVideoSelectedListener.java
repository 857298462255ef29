package listener;

import com.tormetra.baselib.entities.LocalPictureVideoResult;

/**
 * Receives the picture or video the user picked on the select page (SelectPictureActivity,
 * SelectVideoActivity), with the text parameter the caller passed when it opened the page.
 */
public interface OnVideoSelectedListener {

    void onVideoSelected(LocalPictureVideoResult result, String param);
}
