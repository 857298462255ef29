/*
 * Long-click handler bound to one row. It passes the row's holder, the pressed view, the item and
 * its position to the listener stored in the adapter's viewClickListener field, by calling that
 * listener's onItemLongClick.
 */
package adapter;

import android.view.View;

public final class ItemLongClickDispatcher implements View.OnLongClickListener {
    public final BaseRecyclerAdapter recyclerAdapter;
    public final BaseViewHolder holder;
    public final View view;
    public final Object item;
    public final int position;

    public ItemLongClickDispatcher(int i, View view, BaseRecyclerAdapter baseRecyclerAdapter, BaseViewHolder baseViewHolder, Object obj) {
        this.recyclerAdapter = baseRecyclerAdapter;
        this.holder = baseViewHolder;
        this.view = view;
        this.item = obj;
        this.position = i;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        BaseRecyclerAdapter baseRecyclerAdapter = this.recyclerAdapter;
        BaseViewHolder baseViewHolder = this.holder;
        View itemView = this.view;
        Object obj = this.item;
        int i = this.position;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseRecyclerAdapter, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseViewHolder, "$holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemView, "$view");
        // The method returns true whether or not a listener is set, so the long press is always
        // reported as consumed and does not also fire a click. A null adapter, holder or view
        // already threw at the checks above.
        BaseViewHolder.ItemLongClickListener itemLongClickListener = baseRecyclerAdapter.viewClickListener;
        if (itemLongClickListener == null) {
            return true;
        }
        itemLongClickListener.onItemLongClick(baseViewHolder, itemView, obj, i);
        return true;
    }
}
