package com.tormetra.libaippt.ui.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * When the full-screen input dialog of AiPowerPointFragment closes, the page's input takes the
 * focus back with the cursor after its text.
 */
public final class PowerPointInputDismissListener implements DialogInterface.OnDismissListener {
    public final AiPowerPointFragment fragment;

    public PowerPointInputDismissListener(AiPowerPointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        EditText input = fragment.binding.etInputPptContent;
        input.requestFocus();
        input.setSelection(input.getText().length());
    }
}
