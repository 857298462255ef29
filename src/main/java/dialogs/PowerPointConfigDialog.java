/*
 * Shows a full-screen text editor dialog, set up in onCreate. It fills the input with the given
 * text, keeps a count/limit label updated as the text changes, and wires the clear, close and
 * confirm buttons. Confirm passes the current text to actionCallback when one is set, then
 * dismisses; close only dismisses. actionCallback is public and read when confirm is tapped, so it
 * can be set after construction.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.u163f_2;

import com.tormetra.libaippt.R;

import app.NoOpTextWatcher;
import events.Wrapper;

/**
 * Full-screen editor for the long text or outline of the PPT config page. It starts from the
 * page's text; "done" hands the edited text to actionCallback and closes, the close button closes
 * without handing anything back.
 */
public final class PowerPointConfigDialog extends Dialog {

    /** 1 theme (30 characters), 2 long text, 3 outline (5000 characters each). */
    public final int mode;
    public final String text;
    public Wrapper.Listener actionCallback;
    public EditText inputView;
    public TextView countView;

    public PowerPointConfigDialog(Context context, int mode, String text) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.mode = mode;
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_power_point_config_input);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        inputView = findViewById(R.id.et_input_ppt_content);
        countView = findViewById(R.id.tv_horizontal_number);
        // Mode 1 shows a limit of 30 in the label and every other mode 5000; mode 3 picks the
        // outline hint and any other mode the long-text hint.
        final int maxLength = mode == 1 ? 30 : 5000;
        inputView.setHint(getContext().getString(mode == 3 ? R.string.string_et_hint_ppt_outline : R.string.string_et_hint_ppt_long_text));
        inputView.addTextChangedListener(new NoOpTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                countView.setText(String.format("%s/%s", u163f_2.㿟(s.toString()), maxLength));
            }
        });
        // The watcher is added before setText, so the starting text already fills the count label;
        // the cursor is then moved to the end.
        inputView.setText(text);
        inputView.setSelection(inputView.getText().length());
        findViewById(R.id.tv_clear_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText also fires the watcher, so the label is recounted for the empty text.
                inputView.setText("");
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionCallback != null) {
                    actionCallback.invoke(inputView.getText().toString());
                }
                dismiss();
            }
        });
    }
}
