/*
 * Copies a check box's new state into the dialogue entity's checked flag, then mirrors that state
 * onto the stored box.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tormetra.baselib.entities.ChatDialogueEntity;

public final class DialogueCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ChatDialogueAdapter2 owner;
    public final ChatDialogueEntity entity;
    public final CheckBox box;

    public DialogueCheckListener(ChatDialogueAdapter2 owner, ChatDialogueEntity entity, CheckBox box) {
        this.owner = owner;
        this.entity = entity;
        this.box = box;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        Log.d("wdc", "isChecked=" + checked);
        entity.checked = checked;

        // setChecked is called only when the stored box disagrees with the new state. If that box
        // is the one that fired, it already matches and nothing is called. The entity flag is set
        // before either branch.
        if (checked) {
            if (!box.isChecked()) {
                box.setChecked(checked);
            }
        } else {
            if (box.isChecked()) {
                box.setChecked(checked);
            }
        }
    }
}
