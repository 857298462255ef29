package modellist;

import com.tormetra.libaiwishhappy.pop.PopUploadCalsaRixHumanPicReminder;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixModelListView;

/**
 * The figure list behind the upload-figure reminder: the picture picked in the album or taken with
 * the camera goes to this list view.
 */
public final class ReminderListener implements PopUploadCalsaRixHumanPicReminder.HumanUploadListener {
    public final AiCalsaRixModelListView modelListView;

    public ReminderListener(AiCalsaRixModelListView modelListView) {
        this.modelListView = modelListView;
    }
}
