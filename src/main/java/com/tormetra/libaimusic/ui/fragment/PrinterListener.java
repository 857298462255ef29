/*
 * Reacts to the end of text printing in the input field. When printing finishes, the cursor moves
 * to the end and the field is locked. If the edit widget was scrolled to the bottom, a
 * self-reposting runnable then keeps scrolling it down every 100 ms; otherwise any such runnable
 * is removed. Stopping the print removes it as well.
 */
package com.tormetra.libaimusic.ui.fragment;

import android.view.View;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

public final class PrinterListener implements QuateTorPrinterEditText.PrinterListener {
    public final AiMusicFragment fragment;

    public PrinterListener(AiMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrintFinished() {
        fragment.inputEdit.setSelection(fragment.inputEdit.getText().toString().length());
        fragment.inputEdit.setEnabled(false);
        AiMusicFragment fragment2 = fragment;
        if (fragment2.editWidget.isScrolledToBottom) {
            // The runnable is created once and stored on the fragment, so removeCallbacks with
            // that same instance can end the loop later.
            if (fragment2.pendingRunnable == null) {
                fragment2.pendingRunnable = new Runnable() {
                    @Override
                    public final void run() {
                        fragment.editWidget.editScroll.fullScroll(View.FOCUS_DOWN);
                        AiMusicFragment fragment2 = fragment;
                        // Reposts itself, so scrolling repeats until removeCallbacks is called
                        // with this instance.
                        fragment2.mainHandler.postDelayed(fragment2.pendingRunnable, 100L);
                    }
                };
            }
            fragment.mainHandler.post(fragment.pendingRunnable);
        } else {
            fragment.mainHandler.removeCallbacks(fragment.pendingRunnable);
        }
    }

    @Override
    public final void onPrintStopped() {
        fragment.mainHandler.removeCallbacks(fragment.pendingRunnable);
    }
}
