package dispatch;

import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;

/**
 * A deferred step that carries one list index to the object that posted it. kind names the step;
 * the target must be of the type that step expects, or the cast throws ClassCastException.
 */
public final class IndexedActionRunnable implements Runnable {
    public final int index;
    public final Object target;
    public final int kind;

    public IndexedActionRunnable(int index, Object target, int kind) {
        this.index = index;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 4, the only one posted: the trailer frame list has taken its new data, and the
        // selected frame is brought into view.
        ((AiChangeTrailerBoardListActivity) target).frameRecyclerView.scrollToPosition(index);
    }
}
