package com.tormetra.libaippt.ui.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * When the full-screen input dialog of the PPT config page closes, the page's input takes the
 * focus back with the cursor after its text.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {

    public final ElvoLiaConfigFragment fragment;

    public DismissListener(ElvoLiaConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        EditText input = (EditText) fragment.binding.inputText;
        input.requestFocus();
        input.setSelection(input.getText().length());
    }
}
