// Stand-in for the PictureSelector library, which Maven Central does not serve; only the members this app calls.
package picker;

import android.app.Activity;

import java.lang.ref.SoftReference;

/**
 * The picker's entry (PictureSelector.create): holds the activity the picker is opened from.
 */
public final class AiPersonFragment {

    public final SoftReference<Activity> activityRef;

    public AiPersonFragment(Activity activity) {
        this.activityRef = new SoftReference<>(activity);
    }
}
