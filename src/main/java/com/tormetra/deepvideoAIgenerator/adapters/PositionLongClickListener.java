/*
 * A long press on a chat row stores that row's position as the adapter's selection and redraws
 * every row.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

public final class PositionLongClickListener implements View.OnLongClickListener {
    public final ChatDialogueAdapter owner;
    public final int position;

    public PositionLongClickListener(ChatDialogueAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        owner.selectedPosition = position;
        owner.notifyDataSetChanged();
        // Returning true consumes the event, so no click fires after the long press.
        return true;
    }
}
