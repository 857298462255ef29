package humanpic;

import com.tormetra.libgoodstrailer.pop.PopUploadHumanPicReminder;

import listener.OnVideoSelectedListener;

/**
 * Listener of the upload-person-picture reminder: its album button opens the picture picker,
 * which hands the chosen picture to selectCallback.
 */
public class HumanPicClickHandler implements PopUploadHumanPicReminder.HumanPicListener {
    public final OnVideoSelectedListener selectCallback;

    public HumanPicClickHandler(OnVideoSelectedListener selectCallback) {
        this.selectCallback = selectCallback;
    }
}
