/*
 * Lifecycle observer that ignores the emitted value and, when the fragment reports its input
 * ready, resets the animations of both printer views.
 */
package ai.belvolin.make;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.utils.ViewAnimUtils;

/**
 * 说明：
 *   文字变化监听
 */
public final class TextObserver implements Observer {
    public final BelvoLinMakeFragment owner;

    public TextObserver(BelvoLinMakeFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void onChanged(Object obj) {
        if (owner.isInputReady()) {
            ViewAnimUtils.reset(owner.binding.aiContentPrinter);
            ViewAnimUtils.reset(owner.binding.aiIdeaPrinter);
        }
    }
}
