/*
 * Click handler that captures an adapter, a view holder, an item and its position when the row is
 * bound. On click it passes the holder, item and position to the adapter's headerListener through
 * onButtonClick.
 */
package adapter;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final BaseRecyclerAdapter recyclerAdapter;
    public final BaseViewHolder holder;
    public final Object item;
    public final int position;

    public ButtonClickListener(BaseRecyclerAdapter baseRecyclerAdapter, BaseViewHolder baseViewHolder, Object obj, int i) {
        this.recyclerAdapter = baseRecyclerAdapter;
        this.holder = baseViewHolder;
        this.item = obj;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseRecyclerAdapter baseRecyclerAdapter = this.recyclerAdapter;
        BaseViewHolder baseViewHolder = this.holder;
        Object obj = this.item;
        int i = this.position;
        // A null adapter or holder throws a NullPointerException here before anything is
        // forwarded; a null headerListener turns the click into a no-op.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseRecyclerAdapter, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseViewHolder, "$holder");
        BaseViewHolder.ButtonListener buttonListener = baseRecyclerAdapter.headerListener;
        if (buttonListener != null) {
            buttonListener.onButtonClick(baseViewHolder, obj, i);
        }
    }
}
