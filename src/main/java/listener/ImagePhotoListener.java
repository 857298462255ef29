package listener;

import com.tormetra.baselib.net.Contact;
import com.tormetra.libaippt.ui.PowerPointImageDetailActivity;

/**
 * Menu actions of the PPT picture page: a rename ("1") or a delete ("2", empty title) of the page's
 * PPT, sent through postModify.
 */
public final class ImagePhotoListener implements Contact.PowerPointMenuChangeCallBack {

    public final PowerPointImageDetailActivity activity;

    public ImagePhotoListener(PowerPointImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPowerPointNameChange(String name) {
        PowerPointImageDetailActivity.postModify(activity, activity.entityId, name, "1");
    }

    @Override
    public final void onPowerPointRemove() {
        PowerPointImageDetailActivity.postModify(activity, activity.entityId, "", "2");
    }
}
