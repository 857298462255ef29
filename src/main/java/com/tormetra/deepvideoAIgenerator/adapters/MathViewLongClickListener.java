/*
 * Long-press listener held by a dialogue adapter; it does nothing beyond returning false.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.deepvideoAIgenerator.widgets.DSMathView;

public final class MathViewLongClickListener implements View.OnLongClickListener {
    public final ChatDialogueAdapter3 host;

    public MathViewLongClickListener(ChatDialogueAdapter3 host, DSMathView mathView) {
        this.host = host;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed, so other handling of it still runs.
        return false;
    }
}
