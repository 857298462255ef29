package permission;

import android.app.Activity;

import com.tormetra.baselib.utils.PermissionRequester;

/**
 * Cancel listener of the permission reminder a picker page shows once the video read permission (Android 13 on)
 * was refused: without it the page has nothing to list, so cancelling closes the page. kind is
 * the request the page made (2 video read, 3 storage).
 */
public final class MediaPermissionCallback implements PermissionRequester.OnCancelListener {
    public final int kind;
    public final Activity page;

    public MediaPermissionCallback(int kind, Activity page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void onCancel() {
        page.finish();
    }
}
