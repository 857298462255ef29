/*
 * Forces focus and the soft keyboard onto the activity's text input whenever a touch is released
 * on the view this listener is attached to. The touch is never consumed, so the view still gets
 * its own handling.
 */
package app.dallavo.make;

import android.view.MotionEvent;
import android.view.View;

import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.libaiperson.DallaVoMakeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EditTextFocusListener implements View.OnTouchListener {
    public final DallaVoMakeActivity activity;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        DallaVoMakeActivity enclosing = this.activity;
        int i = DallaVoMakeActivity.NO_ACTION;
        Intrinsics.checkNotNullParameter(enclosing, "this$0");
        // Action 1 is MotionEvent.ACTION_UP, so the keyboard opens on release and not on press or
        // move.
        if (motionEvent.getAction() == 1) {
            View view2 = enclosing.etInput;
            if (view2 == null) {
                // etInput is a late-initialized property, and touching before it is set throws
                // UninitializedPropertyAccessException.
                Intrinsics.throwUninitializedProperty("etInput");
                throw null;
            }
            view2.requestFocus();
            QuateTorPrinterEditText quateTorPrinterEditText = enclosing.etInput;
            if (quateTorPrinterEditText == null) {
                Intrinsics.throwUninitializedProperty("etInput");
                throw null;
            }
            CommonUtils.showSoftKeyboard(quateTorPrinterEditText);
        }
        // Returning false leaves the event unconsumed.
        return false;
    }

    public EditTextFocusListener(DallaVoMakeActivity activity) {
        this.activity = activity;
    }
}
