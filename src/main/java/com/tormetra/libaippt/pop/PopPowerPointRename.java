/*
 * Shows a rename popup that keeps a live "length/25" counter under its input and passes the typed
 * name to listener on confirm. show fills the input before opening, so the counter starts at the
 * current name's length. Any tap that is not a rejected empty confirm closes the popup.
 */
package com.tormetra.libaippt.pop;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tormetra.libaippt.R;

import java.util.Locale;

import app.NoOpTextWatcher;
import razerdp.basepopup.BasePopupWindow;

/**
 * The PPT rename popup: it starts from the current name, and confirm hands a non-empty new name to
 * listener and closes.
 */
public final class PopPowerPointRename extends BasePopupWindow implements View.OnClickListener {

    /** Told the name the user confirmed. */
    public interface RenameListener {
        void onConfirm(String name);
    }

    public RenameListener listener;
    public ImageView closeButton;
    public EditText nameInput;
    public TextView limitText;
    public TextView confirmButton;

    public PopPowerPointRename(Context context) {
        super(context);
        // onViewCreated binds the views and listeners, which show and onClick then use.
        setContentView(createPopupById(R.layout.pop_music_rename));
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.img_pop_close);
        nameInput = contentView.findViewById(R.id.et_input_rename);
        limitText = contentView.findViewById(R.id.tv_rename_limit);
        confirmButton = contentView.findViewById(R.id.tv_rename_correct);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        nameInput.addTextChangedListener(new NoOpTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // length counts UTF-16 chars, so "年终总结" shows "4/25".
                limitText.setText(String.format(Locale.CHINA, "%s/25", s.toString().length()));
            }
        });
    }

    /** Shows the popup with name in the input. */
    public final void show(String name) {
        nameInput.setText(name);
        // The cursor goes after the name, so typing appends to it.
        nameInput.setSelection(nameInput.getText().length());
        showPopupWindow();
    }

    @Override
    public final void onClick(View v) {
        if (v == confirmButton) {
            String name = nameInput.getText().toString();
            // isEmpty checks length only: a name of spaces passes, while an empty one toasts and
            // returns before dismiss, keeping the popup open.
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(getContext(), "请输入PPT名称", Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.onConfirm(name);
            }
        }
        // Reached for the close button and after a confirmed name, even when no listener is set.
        dismiss();
    }
}
