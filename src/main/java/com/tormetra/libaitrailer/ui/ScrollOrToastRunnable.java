/*
 * Runs one of two UI actions for the make page, chosen by the action code stored in ZERO.
 */
package com.tormetra.libaitrailer.ui;

import android.view.View;
import android.widget.Toast;

public final class ScrollOrToastRunnable implements Runnable {
    public final int ZERO;
    public final MelteFenMakeFragment fragment;

    public ScrollOrToastRunnable(MelteFenMakeFragment fragment, int action) {
        this.ZERO = action;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Code 0 shows the data-check failure toast; any other value, e.g. 1, scrolls the scroll
        // view to its bottom.
        switch(this.ZERO) {
            case 0: {
                Toast.makeText(this.fragment.fragmentActivity, "数据校验出现问题，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                this.fragment.viewBinding.scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }
    }
}
