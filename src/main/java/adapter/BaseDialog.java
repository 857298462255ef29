/*
 * Base for dialogs built from a layout with a shared style: subclasses supply the layout id that
 * onCreate sets as content, and may hook onPostStart, which onStart calls after the framework
 * start. The constructor binds the dialog to the activity AppLifecycleManager reports as current
 * when no owner is set, and dismiss relies on that owner to decide whether closing may go ahead.
 */
package adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.tormetra.baselib.R;

import app.AppLifecycleManager;

public abstract class BaseDialog extends Dialog {
    public abstract int getLayoutId();

    public void onPostStart() {
    }

    public BaseDialog(Context context) {
        super(context, R.style.NormalDialog);
        if (getOwnerActivity() == null && AppLifecycleManager.getCurrentActivity() != null) {
            setOwnerActivity(AppLifecycleManager.getCurrentActivity());
        }
    }

    @Override // android.app.Dialog
    public void dismiss() {
        // With no owner activity, or one that is destroyed or finishing, dismiss returns without
        // closing; any exception from the framework dismiss is swallowed.
        if (getOwnerActivity() == null || getOwnerActivity().isDestroyed() || getOwnerActivity().isFinishing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override // android.app.Dialog
    public void show() {
        // A second show call on a visible dialog is ignored.
        if (isShowing()) {
            return;
        }
        super.show();
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutId());
    }

    @Override // android.app.Dialog
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override // android.app.Dialog
    public final void onStart() {
        super.onStart();
        onPostStart();
    }

    @Override // android.app.Dialog
    public final void onStop() {
        super.onStop();
    }
}
