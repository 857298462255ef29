package app.cropper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.R;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.ai.model.PicOrientation;

/**
 * The orientations a picture can be cropped to (icon and name); the one at selectedIndex is
 * highlighted. A tap selects it and tells the listener.
 */
public final class CropSizeAdapter extends BaseRecyclerAdapter<PicOrientation> {

    /** Hears the orientation the user picked. */
    public interface OnSizeSelectedListener {
        void onSizeSelected(PicOrientation orientation);
    }

    public final OnSizeSelectedListener listener;
    /** The orientations to show; refreshData() puts them in the list. */
    public List<PicOrientation> dataList = new ArrayList<>();
    public int selectedIndex;

    public CropSizeAdapter(Context context, OnSizeSelectedListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_img_video_size;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder holder, PicOrientation item, int position) {
        View backView = holder.getView(R.id.v_bg);
        TextView nameView = holder.getView(R.id.tv_name);
        ImageView iconView = holder.getView(R.id.img_icon);
        nameView.setText(item.name);
        iconView.setBackgroundResource(item.icon);
        backView.setBackgroundResource(position == selectedIndex
                ? R.drawable.shape_1c294c_round14 : R.drawable.shape_1d1d1d_round14);
        backView.setOnClickListener(v -> {
            if (selectedIndex == position) {
                return;
            }
            selectedIndex = position;
            refreshSelection();
            if (listener != null) {
                listener.onSizeSelected(item);
            }
        });
    }

    /** Shows dataList. */
    public final void refreshData() {
        setData(dataList);
    }

    /** Redraws the rows after selectedIndex changed. */
    public final void refreshSelection() {
        notifyDataChanged();
    }
}
