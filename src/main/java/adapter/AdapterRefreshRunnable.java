/*
 * Defers a refresh of a BaseRecyclerAdapter so it can be posted and run later. Action 0 announces
 * one new item at position 0, and any other action tells the adapter that its whole data set
 * changed.
 */
package adapter;

public final class AdapterRefreshRunnable implements Runnable {
    // selects which refresh run() performs
    public final int action;
    public final BaseRecyclerAdapter recyclerAdapter;

    public AdapterRefreshRunnable(BaseRecyclerAdapter baseRecyclerAdapter, int i) {
        this.action = i;
        this.recyclerAdapter = baseRecyclerAdapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                BaseRecyclerAdapter baseRecyclerAdapter = this.recyclerAdapter;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseRecyclerAdapter, "this$0");
                baseRecyclerAdapter.notifyItemRangeInserted(0, 1);
                return;
            default:
                BaseRecyclerAdapter otherAdapter = this.recyclerAdapter;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(otherAdapter, "this$0");
                otherAdapter.notifyDataSetChanged();
                return;
        }
    }
}
