/*
 * Length watcher on the idea editor: under 50 characters it resets the idea status and asks the
 * fragment to set up the idea watcher again, otherwise it expands input if needed and shows the
 * count.
 */
package ai.belvolin.make;

import android.text.Editable;
import android.view.View;

import app.NoOpTextWatcher;

/**
 * 说明：
 *   灵感输入框：不足 50 字时恢复输入状态，否则展开并更新字数
 */
public final class ShortInputWatcher extends NoOpTextWatcher {
    public final BelvoLinMakeFragment owner;

    public ShortInputWatcher(BelvoLinMakeFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        // Unlike the content watcher there is no suppression check: 49 characters always resets,
        // and 50 characters updates the count.
        if (text.length() < 50) {
            owner.ideaStatus[0] = 0;
            owner.refreshInputState();
            // This watcher is removed before setupIdeaInputWatcher runs, so it does not stay
            // attached next to what that sets up.
            owner.ideaEditText.removeTextChangedListener(this);
            owner.setupIdeaInputWatcher();
        } else {
            int length = text.length();
            if (owner.voiceContainer.getVisibility() == View.GONE) {
                owner.expandInput();
            }
            owner.updateCountText(length);
        }
    }
}
