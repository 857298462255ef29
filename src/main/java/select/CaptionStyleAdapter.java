/*
 * Shows caption styles as a row of sample images. bindItem sets each row's image from the style's
 * styleRes, shows the selected mark only on the row whose position equals selectedIndex, and sends
 * a tap to selectListener.
 */
package select;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.tormetra.libaigoodsvcr.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.ai.model.CaptionStyle;

/**
 * Caption styles of the goods explain video as a row of sample images; the one at selectedIndex
 * is marked. A tap goes to selectListener, which sets selectedIndex.
 */
public final class CaptionStyleAdapter extends BaseRecyclerAdapter<CaptionStyle> {

    /**
     * Starts at 0, so the first style is marked until this is changed.
     */
    public int selectedIndex;
    public BaseViewHolder.StyleSelectListener<CaptionStyle> selectListener;

    public CaptionStyleAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_caption_style;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder holder, CaptionStyle item, int position) {
        ImageView styleImage = holder.findViewById(R.id.img_caption_style);
        View selectedMark = holder.findViewById(R.id.v_caption_style_selected);
        styleImage.setImageResource(item.styleRes);
        selectedMark.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        // The position is read when the tap happens, not when the row is bound, so the listener
        // gets the row's place at that moment. With no listener set, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (selectListener != null) {
                selectListener.onStyleSelected(holder, item, holder.getAdapterPosition());
            }
        });
    }
}
