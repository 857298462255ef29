/*
 * Scroll listener for the activity's edit text that reacts only to a locked scroll-down. It moves
 * the scroll view to the bottom, puts the cursor at the end and turns editing off. Idle events do
 * nothing.
 */
package app.meltefen.listener;

import android.view.View;
import androidx.core.widget.NestedScrollView;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.libaitrailer.MelteFenMakeActivity;

public final class EditTextScrollCallback implements QuateTorPrinterEditText.ScrollListener {

    public final MelteFenMakeActivity activity;

    public EditTextScrollCallback(MelteFenMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditLockedScrollDown() {
        activity.binding.scrollView.fullScroll(View.FOCUS_DOWN);
        // The selection index equals the text length: 12 for a 12-character text puts the cursor
        // after the last character.
        activity.inputEditText.setSelection(activity.inputEditText.getText().toString().length());
        activity.inputEditText.setWidgetEditable(false);
    }
    @Override
    public void onEditIdle() {
    }
}
