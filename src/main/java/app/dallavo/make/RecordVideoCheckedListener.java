/*
 * Sets both the checked and unchecked views of the video screen to VISIBLE (0) when the button
 * becomes checked, and GONE (8) when it becomes unchecked.
 */
package app.dallavo.make;

import android.widget.CompoundButton;

import com.tormetra.libaiperson.RecordVideoActivity;

public final class RecordVideoCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final RecordVideoActivity activity;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        RecordVideoActivity enclosing = this.activity;
        enclosing.binding.checkedView.setVisibility(z ? 0 : 8);
        enclosing.binding.uncheckedView.setVisibility(z ? 0 : 8);
    }

    public RecordVideoCheckedListener(RecordVideoActivity activity) {
        this.activity = activity;
    }
}
