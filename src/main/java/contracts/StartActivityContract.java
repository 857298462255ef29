package contracts;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Result callback of a page's launcher, chosen by kind. Kind 10: the PPT picture page's template
 * video (PowerPointPlayVideoActivity) closed; that page sets no result, so the picture page keeps
 * its state and nothing is applied.
 */
public final class StartActivityContract implements ActivityResultCallback<ActivityResult> {

    public final int kind;

    public StartActivityContract(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (kind != 10) {
            throw new IllegalArgumentException("StartActivityContract has no kind " + kind);
        }
    }
}
