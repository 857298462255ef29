/*
 * Forwards the presentation menu's rename and delete events to PowerPointWebActivity.modifyPptInfo
 * for the activity's current pptId. A rename passes type "1" with the new name, and a removal
 * passes type "2" with an empty name.
 */
package app.elvolia.listener;

import com.tormetra.baselib.net.Contact;
import com.tormetra.libaippt.ui.PowerPointWebActivity;

public class PowerPointMenuListener implements Contact.PowerPointMenuChangeCallBack {
    private final PowerPointWebActivity activity;

    public PowerPointMenuListener(PowerPointWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPowerPointNameChange(String pptName) {
        PowerPointWebActivity.modifyPptInfo(activity, activity.pptId, pptName, "1");
    }

    @Override
    public void onPowerPointRemove() {
        PowerPointWebActivity.modifyPptInfo(activity, activity.pptId, "", "2");
    }
}
