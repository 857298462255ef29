/*
 * Binds TwoImage entries to text rows that show each entry's k, attaching on every bind a new
 * ImageClickHandler built from this adapter and the item. getItemMargins returns zero, then the
 * dp_14 and dp_8 dimensions converted to pixels.
 */
package imgvideo.adapter;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.libimgvideo.R;
import com.tormetra.libimgvideo.entities.TwoImage;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class TwoImageAdapter extends BaseRecyclerAdapter<TwoImage> {


    /**
     * Kept for click handlers to read; the constructor does not check it for null.
     */
    public final TwoImageListener listener;

    public TwoImageAdapter(final FragmentActivity activity, final TwoImageListener listener) {
        super(activity);

        this.listener = listener;
    }

    @Override
    public final int getLayoutId(final int viewType) {
        return R.layout.double_muse_item;
    }

    @Override
    public final void bindItem(final BaseViewHolder viewHolder, final TwoImage item, final int position) {
        TextView nameView = viewHolder.getView(R.id.tv_muse_name);
        nameView.setText(item.k);
        nameView.setOnClickListener(new ImageClickHandler(this, item));
    }

    @Override
    public final int[] getItemMargins() {
        return new int[]{0, getDimensionPx(com.tormetra.baselib.R.dimen.dp_14), getDimensionPx(com.tormetra.baselib.R.dimen.dp_8)};
    }

    public interface TwoImageListener {
    }
}
