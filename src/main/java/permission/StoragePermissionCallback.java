package permission;

import android.app.Activity;

import com.tormetra.baselib.utils.PermissionRequester;

/**
 * Cancel listener of the permission reminder a picker page shows once the storage permissions (before Android 13)
 * was refused: without it the page has nothing to list, so cancelling closes the page. kind is
 * the request the page made (2 video read, 3 storage).
 */
public final class StoragePermissionCallback implements PermissionRequester.OnCancelListener {
    public final int kind;
    public final Activity page;

    public StoragePermissionCallback(int kind, Activity page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void onCancel() {
        page.finish();
    }
}
