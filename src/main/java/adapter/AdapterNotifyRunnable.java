package adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells a list adapter, on the thread it runs on, that items were inserted.
 */
public final class AdapterNotifyRunnable implements Runnable {

    public final RecyclerView.Adapter adapter;
    public final int position;
    public final int count;

    public AdapterNotifyRunnable(RecyclerView.Adapter adapter, int position, int count) {
        this.adapter = adapter;
        this.position = position;
        this.count = count;
    }

    @Override
    public void run() {
        adapter.notifyItemRangeInserted(position, count);
    }
}
