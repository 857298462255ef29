/*
 * Sets both the checked and unchecked views of the recording screen to VISIBLE (0) when the button
 * becomes checked, and GONE (8) when it becomes unchecked.
 */
package app.dallavo.make;

import android.widget.CompoundButton;

import com.tormetra.libaiperson.RecordMeiyanVideoActivity;

public final class RecordMeiyanCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final RecordMeiyanVideoActivity activity;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        RecordMeiyanVideoActivity enclosing = this.activity;
        enclosing.binding.checkedView.setVisibility(z ? 0 : 8);
        enclosing.binding.uncheckedView.setVisibility(z ? 0 : 8);
    }

    public RecordMeiyanCheckedListener(RecordMeiyanVideoActivity activity) {
        this.activity = activity;
    }
}
