package modellisteners;

import com.tormetra.libgoodstrailer.widgets.AiModelListView;

import humanpic.HumanPicClickHandler;

/**
 * The upload-model reminder of the user's model list: the picture chosen from its album button
 * goes to the list, which uploads it.
 */
public final class UploadReminderListener extends HumanPicClickHandler {

    public UploadReminderListener(AiModelListView listView) {
        super(listView);
    }
}
