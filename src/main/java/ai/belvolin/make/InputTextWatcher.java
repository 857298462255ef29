/*
 * Length watcher on the content editor, installed by PrinterEditListener when editing starts in
 * mode 0.
 */
package ai.belvolin.make;

import android.text.Editable;
import android.view.View;

import app.NoOpTextWatcher;

/**
 * 说明：
 *   内容输入框：抑制状态下不足 50 字时恢复输入状态，否则展开并更新字数
 */
public final class InputTextWatcher extends NoOpTextWatcher {
    public final BelvoLinMakeFragment owner;

    public InputTextWatcher(BelvoLinMakeFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        int size = text.length();
        // result is 1 only when the editor suppresses changes and the text is under 50 characters:
        // 30 characters while suppressed gives 1, while 80 characters, or no suppression, gives 0.
        int result;
        if (owner.contentEditText.suppressChanges) {
            result = size < 50 ? 1 : 0;
        } else {
            result = 0;
        }
        int size2;
        if (result != 0) {
            owner.setContentStatus(0);
            owner.refreshInputState();
            // This watcher removes itself before asking the fragment to set up the content watcher
            // again, so it does not stay attached beside whatever that adds.
            owner.contentEditText.removeTextChangedListener(this);
            owner.setupContentInputWatcher();
        } else {
            size2 = s.toString().length();
            // Input expands only while the voice container is gone; the count is updated in both
            // cases.
            if (owner.voiceContainer.getVisibility() == View.GONE)
                owner.expandInput();
            owner.updateCountText(size2);
        }
    }
}
