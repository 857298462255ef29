package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over items: the rows come from getLayoutId and are filled by bindItem; a
 * tap on a row goes to clickListener with the row's item and position.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Told of a tap on a row.
     */
    public interface ItemClickListener {
        void onItemClick(BaseListAdapter listAdapter, View view, Object obj, int clickPos);
    }

    public final Context context;
    public List<T> items = new ArrayList<>();
    public ItemClickListener clickListener;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void bindItem(BaseViewHolder holder, T item, int position);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {
        final T item = items.get(position);
        bindItem(holder, item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickPos = holder.getAdapterPosition();
                if (clickListener != null && clickPos != RecyclerView.NO_POSITION) {
                    clickListener.onItemClick(BaseListAdapter.this, v, item, clickPos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Redraws every row after items or the adapter's state changed.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
