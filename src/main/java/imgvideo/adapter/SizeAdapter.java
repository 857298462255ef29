/*
 * Binds size options to tiles that show a name, an icon and a background marking the selected
 * tile. selectedPosition starts at 0 and is compared with each bound position. SizeClickListener
 * changes it and redraws the whole list, so only the tile at that position gets the highlighted
 * shape.
 */
package imgvideo.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.libimgvideo.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.AppLifecycleManager;
import size.SizeItem;

public final class SizeAdapter extends BaseRecyclerAdapter<SizeItem> {


    public SizeAdapter(final Activity context, final SizeListener listener) {
        super(context);


        this.listener = listener;
    }

    @Override
    public final int getLayoutId(final int viewType) {
        return R.layout.item_img_video_size;
    }

    @Override
    public final void bindItem(final BaseViewHolder viewHolder, final SizeItem item, final int position) {
        View backView=viewHolder.getView(R.id.v_bg);
        TextView nameView = viewHolder.getView(R.id.tv_name);
        ImageView imgView = viewHolder.getView(R.id.img_icon);
        nameView.setText(item.name);
        imgView.setBackgroundResource(item.res);
        if(selectedPosition==position){
            // Drawables come from the current activity, not from the adapter's context, so an
            // activity must be current when tiles bind.
            backView.setBackground(AppLifecycleManager.getCurrentActivity().getDrawable(com.tormetra.baselib.R.drawable.shape_1c294c_round14));
        }else {
            backView.setBackground(AppLifecycleManager.getCurrentActivity().getDrawable(com.tormetra.baselib.R.drawable.shape_1d1d1d_round14));
        }
        backView.setOnClickListener(new SizeClickListener(this, position, item));
    }

    @Override
    public final int[] getItemMargins() {
        return new int[]{};
    }

    /**
     * Index of the highlighted tile, defaulting to the first. It is a position, not an item, so it
     * stays on the same index if the list changes.
     */
    public int selectedPosition = 0;
    public SizeListener listener;

    public static interface SizeListener {
    }

}
