package adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of BaseRecyclerAdapter. Child views are looked up by id once and then kept, so
 * getView, findView and findViewById (three names for the same lookup) cost one findViewById per
 * id and holder.
 * The listener interfaces below are the ones list screens implement to hear about clicks on an
 * item (holder, clicked view where there is one, the item and its position).
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The child view with this id, or null when the item layout has none. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (T) view;
    }

    public <T extends View> T findView(int viewId) {
        return getView(viewId);
    }

    public <T extends View> T findViewById(int viewId) {
        return getView(viewId);
    }

    /** A click on an item; BaseRecyclerAdapter.itemClickListener (ItemClickListener.java calls it). */
    public interface ItemSelectListener<T> {
        void onItemSelected(BaseViewHolder holder, T item, int position);
    }

    /** A click on a view of an item; BaseRecyclerAdapter.itemLongClickListener (ItemClickDispatcher). */
    public interface ItemClickListener<T> {
        void onItemClick(BaseViewHolder holder, View view, T item, int position);
    }

    /** A long click on a view of an item (ItemLongClickDispatcher). */
    public interface ItemLongClickListener<T> {
        void onItemLongClick(BaseViewHolder holder, View view, T item, int position);
    }

    /** BaseRecyclerAdapter.viewClickListener, which ItemLongClickDispatcher calls. */
    public interface ViewClickListener<T> extends ItemLongClickListener<T> {
    }

    /** A click on a button of an item (ButtonClickListener). */
    public interface ButtonListener<T> {
        void onButtonClick(BaseViewHolder holder, T item, int position);
    }

    /** BaseRecyclerAdapter.headerListener, which ButtonClickListener calls. */
    public interface HeaderListener<T> extends ButtonListener<T> {
    }

    /** BaseRecyclerAdapter.footerListener (ChatCataloguePresenter calls it). */
    public interface FooterListener<T> {
        void onFooterClick(BaseViewHolder holder, View view, T item, int position);
    }

    /** A click on a child view of an item. */
    public interface ItemChildClickListener<T> {
        void onItemChildClick(BaseViewHolder holder, View childView, T item, int position);
    }

    public interface OnItemChildClickListener<T> {
        void onItemChildClick(BaseViewHolder holder, View childView, T item, int position);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(BaseViewHolder holder, T item, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onItemClick(BaseViewHolder holder, View view, T item, int position);
    }

    public interface OnItemSelectListener<T> {
        void onItemClick(BaseViewHolder holder, T item, int position);
    }

    public interface OnItemViewClickListener<T> {
        void onItemClick(BaseViewHolder holder, View view, T item, int position);
    }

    /** A check box of an item was ticked or cleared. */
    public interface OnItemCheckListener<T> {
        void onItemCheck(BaseViewHolder holder, T item, int position);
    }

    public interface ItemActionListener<T> {
        void onItemClick(BaseViewHolder holder, View view, T item, int position);
    }

    /** A click on an item of the second list of a two-list selector (styles beside sizes). */
    public interface SecondaryItemClickListener<T> {
        void onStyleItemClick(BaseViewHolder holder, T item, int position);
    }

    /** A style was picked. */
    public interface StyleSelectListener<T> {
        void onStyleSelected(BaseViewHolder holder, T item, int position);
    }
}
