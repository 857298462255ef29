/*
 * Forwards the bound TextView's text, with its dialogue entity, to the host adapter's save
 * listener when the view is tapped. If no listener is set, the tap does nothing.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;
import android.widget.TextView;

import com.tormetra.baselib.entities.ChatDialogueEntity;

public final class EditTextClickListener implements View.OnClickListener {

    public final ChatDialogueAdapter4 host;
    public final TextView textView;
    public final ChatDialogueEntity entity;

    public EditTextClickListener(ChatDialogueAdapter4 host, TextView textView, ChatDialogueEntity entity) {
        this.host = host;
        this.textView = textView;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {

        // The text is read when the tap happens, not when the row is bound, so edits made after
        // binding are included.
        String data = textView.getText().toString();
        if (host.listener != null) {
            host.listener.onSaveAction(data, entity);
        }
    }
}
