// Stand-in for the PictureSelector library, which Maven Central does not serve; only the members this app calls.
package pickerhost;

import android.app.Activity;

import java.lang.ref.SoftReference;

/**
 * The activity a MediaPickerBuilder opens the picker from; the result comes back to its
 * onActivityResult.
 */
public final class ActivityHost {

    public final SoftReference<Activity> activityRef;

    public ActivityHost(Activity activity) {
        this.activityRef = new SoftReference<>(activity);
    }

    public Activity getActivity() {
        return activityRef.get();
    }
}
