/*
 * Deferred insert notice. When run, it tells the adapter that count items were added starting at
 * start; for example, start 5 with count 3 announces positions 5, 6 and 7.
 */
package adapter;

public final class ItemRangeNotifyRunnable implements Runnable {
    public final BaseRecyclerAdapter recyclerAdapter;
    public final int start;
    public final int count;

    public ItemRangeNotifyRunnable(BaseRecyclerAdapter baseRecyclerAdapter, int i, int count) {
        this.recyclerAdapter = baseRecyclerAdapter;
        this.start = i;
        this.count = count;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseRecyclerAdapter baseRecyclerAdapter = this.recyclerAdapter;
        int i = this.start;
        int count = this.count;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseRecyclerAdapter, "this$0");
        baseRecyclerAdapter.notifyItemRangeInserted(i, count);
    }
}
