/*
 * Lists plain tip strings, one per row, writing each into a single text view and passing the row
 * to the base adapter's bindItemClick so taps on an item reach the click handling that base class
 * provides.
 */
package ai.person.adapter;

import android.content.Context;
import android.widget.TextView;

import com.tormetra.libaiperson.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class MarkWordsTipAdapter extends BaseRecyclerAdapter<String> {
    @Override // adapter.BaseRecyclerAdapter
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override // adapter.BaseRecyclerAdapter
    public final int getLayoutId(int i) {
        return R.layout.item_person_mark_words_tip_layout;
    }

    public MarkWordsTipAdapter(Context context) {
        super(context);
    }

    @Override // adapter.BaseRecyclerAdapter
    public final void bindItem(BaseViewHolder viewHolder, String str, int i) {
        ((TextView) viewHolder.getView(R.id.tv_content)).setText(str);
        bindItemClick(viewHolder, str, i);
    }
}
