package listeners;

import com.tormetra.libimitation.pop.PopImitationUploadVideoReminder;
import com.tormetra.libimitation.widgets.AiImitationListView;

/**
 * The upload-video reminder's listener for a template list: the reminder reads listView's
 * imitation manager and hands it to the video picker.
 */
public final class ImitationUploadVideoListener implements PopImitationUploadVideoReminder.UploadVideoReminderListener {
    public final AiImitationListView listView;

    public ImitationUploadVideoListener(AiImitationListView listView) {
        this.listView = listView;
    }
}
