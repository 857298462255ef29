/*
 * Copies a checkbox toggle into a chat dialogue entity's checked flag and keeps a second CheckBox
 * showing the same state.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tormetra.baselib.entities.ChatDialogueEntity;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final ChatDialogueAdapter2 owner;
    public final ChatDialogueEntity entity;
    public final CheckBox box;

    public CheckChangeListener(ChatDialogueAdapter2 chatDialogueAdapter2, ChatDialogueEntity entity, CheckBox checkBox) {
        owner = chatDialogueAdapter2;
        this.entity = entity;
        this.box = checkBox;
    }

    /**
     * The entity flag is written first; box is then changed only when its state differs, so if box
     * is the same button that fired, no further setChecked call is made.
     */
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Log.d("chat_select", "isChecked=" + isChecked);
        entity.checked = isChecked;
        if (isChecked) {
            if (!box.isChecked()) {
                box.setChecked(isChecked);
            }
        } else {
            if (box.isChecked()) {
                box.setChecked(isChecked);
            }
        }
    }
}
