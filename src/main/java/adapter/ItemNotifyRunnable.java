/*
 * Deferred single-item notice for a BaseRecyclerAdapter. Action 0 reports the item at position as
 * changed, and any other action reports one item inserted at that position.
 */
package adapter;

public final class ItemNotifyRunnable implements Runnable {
    // selects which notification run() sends
    public final int action;
    public final BaseRecyclerAdapter recyclerAdapter;
    public final int position;

    /**
     * The arguments are adapter, position, then action. position is used only when run() executes,
     * so it has to match the adapter's data at that moment.
     */
    public ItemNotifyRunnable(BaseRecyclerAdapter baseRecyclerAdapter, int i, int action) {
        this.action = action;
        this.recyclerAdapter = baseRecyclerAdapter;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                BaseRecyclerAdapter baseRecyclerAdapter = this.recyclerAdapter;
                int i = this.position;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseRecyclerAdapter, "this$0");
                baseRecyclerAdapter.notifyItemChanged(i);
                return;
            default:
                BaseRecyclerAdapter otherAdapter = this.recyclerAdapter;
                int itemPosition = this.position;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(otherAdapter, "this$0");
                otherAdapter.notifyItemRangeInserted(itemPosition, 1);
                return;
        }
    }
}
