package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Map;

/**
 * Asks for several runtime permissions at once: the permission names go in, each name with
 * whether it was granted comes back (androidx's RequestMultiplePermissions). Permissions already
 * granted answer at once without showing anything.
 */
public class LauncherOptions extends ActivityResultContract<String[], Map<String, Boolean>> {

    private final ActivityResultContracts.RequestMultiplePermissions contract =
            new ActivityResultContracts.RequestMultiplePermissions();

    @Override
    public Intent createIntent(Context context, String[] input) {
        return contract.createIntent(context, input);
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        return contract.parseResult(resultCode, intent);
    }

    @Override
    public SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {
        return contract.getSynchronousResult(context, input);
    }
}
