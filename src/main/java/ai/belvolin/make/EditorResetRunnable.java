/*
 * Deferred editor action chosen by kind: kind 0 collapses the fragment's input area, and any other
 * kind makes the content editor editable again and removes its pending runnable from the editor's
 * handler.
 */
package ai.belvolin.make;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

/**
 * 说明：
 *   延迟操作
 */
public final class EditorResetRunnable implements Runnable {
    public final BelvoLinMakeFragment owner;
    public final int kind;

    public EditorResetRunnable(BelvoLinMakeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.collapseInput();
                break;
            default:
                owner.contentEditText.setWidgetEditable(true);
                QuateTorPrinterEditText text = owner.contentEditText;
                Runnable pending = text.pendingRunnable;
                // A null pending runnable means nothing is queued, so the removal is skipped.
                if (pending != null) {
                    text.handler.removeCallbacks(pending);
                }
                break;
        }
    }
}
