/*
 * Keeps one row's text field in sync with its chat entity while that field has focus. Gaining
 * focus attaches a text watcher that copies every change into entity.content and posts an
 * ActivityTask to the adapter's handler one second later. Losing focus detaches the watcher, so
 * edits made while unfocused, such as setText during a rebind, are not written back or scheduled.
 */
package app.zaltarel.list;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.camera.ActivityTask;
import app.NoOpTextWatcher;
import com.tormetra.baselib.entities.functest.FuncTestAnimChatEntity;

public final class ChatFocusListener implements View.OnFocusChangeListener {
    public final ChatEditAdapter adapter;
    public final EditText editText;
    public final FuncTestAnimChatEntity entity;
    public final int position;
    /**
     * Non-null exactly while a watcher is attached to editText; it is cleared when focus is lost.
     */
    private NoOpTextWatcher watcher;

    public ChatFocusListener(ChatEditAdapter adapter, EditText editText, FuncTestAnimChatEntity entity, int position) {
        this.adapter = adapter;
        this.editText = editText;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Losing focus removes the watcher. The watcher is added only when focus is gained.
        if (!hasFocus) {
            if (watcher != null) {
                editText.removeTextChangedListener(watcher);
                watcher = null;
            }
            return;
        }
        // Prevents a second watcher when focus is reported again without a loss in between, which
        // would double every write and posted task.
        if (watcher != null) return;

        watcher = new NoOpTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                String newText = s.toString();
                entity.content = newText;
                // Earlier posts are not cancelled, so typing three characters queues three tasks,
                // each running about 1000 ms after its own keystroke.
                adapter.handler.postDelayed(
                        new ActivityTask(this, position, entity, 6),
                        1000L
                );
            }
        };
        editText.addTextChangedListener(watcher);
    }
}
