/*
 * Click handler bound to one row. When the row is clicked, it passes the row's holder, the clicked
 * view, the item and its position to the listener stored in the adapter's itemLongClickListener
 * field, by calling that listener's onItemClick.
 */
package adapter;

import android.view.View;

public final class ItemClickDispatcher implements View.OnClickListener {
    public final BaseRecyclerAdapter recyclerAdapter;
    public final BaseViewHolder holder;
    public final View view;
    public final Object item;
    public final int position;

    /**
     * The arguments come in the order position, view, adapter, holder, item, which differs from
     * the order of the fields.
     */
    public ItemClickDispatcher(int i, View view, BaseRecyclerAdapter baseRecyclerAdapter, BaseViewHolder baseViewHolder, Object obj) {
        this.recyclerAdapter = baseRecyclerAdapter;
        this.holder = baseViewHolder;
        this.view = view;
        this.item = obj;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseRecyclerAdapter baseRecyclerAdapter = this.recyclerAdapter;
        BaseViewHolder baseViewHolder = this.holder;
        View itemView = this.view;
        Object obj = this.item;
        int i = this.position;
        // A null adapter, holder or view throws a NullPointerException here; a null listener
        // leaves the click unhandled.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseRecyclerAdapter, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseViewHolder, "$holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemView, "$view");
        BaseViewHolder.ItemClickListener itemClickListener = baseRecyclerAdapter.itemLongClickListener;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(baseViewHolder, itemView, obj, i);
        }
    }
}
