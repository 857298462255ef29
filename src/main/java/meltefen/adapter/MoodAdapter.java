/*
 * Binds the mood list, where each row shows an icon, a title and a checkbox that is checked only
 * at selectedIndex. The first and last rows get outer margins.
 */
package meltefen.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import com.tormetra.baselib.entities.QuateTorEmotionEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaitrailer.R;

public final class MoodAdapter extends BaseRecyclerAdapter {

    /**
     * These fields hold the views of the most recently bound row and are overwritten on every
     * bind, not kept per row.
     */
    public CheckBox checkBox;
    public ImageView backgroundView;
    public TextView nameView;
    /**
     * Defaults to 0, so the first row shows as checked until another index is set; nothing in this
     * class changes it.
     */
    public int selectedIndex;

    public final Context context;

    public MoodAdapter(Activity activity) {
        super(activity);
        context = (Context) android.support.v4.media.AddOrderPresenter.getActivityRef(activity);
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_trailer_select_mood_layout;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object obj, int position) {
        QuateTorEmotionEntity item = (QuateTorEmotionEntity) obj;
        checkBox = holder.findViewById(R.id.cb_select_mood);
        backgroundView = holder.findViewById(R.id.img_mood_logo);
        nameView = holder.findViewById(R.id.tv_mood_name);

        checkBox.setChecked(selectedIndex == position);
        ImageLoader.loadImage(context, backgroundView, item.icon, true);
        nameView.setText(item.title);

        // The fresh params keep only width and height. Position 0 gets a dp_20 left margin, the
        // last position a dp_20 right margin, and the rest none. A single-item list matches
        // position 0 first and gets only the left margin.
        ViewGroup.LayoutParams rawLp = holder.itemView.getLayoutParams();
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(rawLp.width, rawLp.height);
        int margin20 = getDimensionPx(com.tormetra.baselib.R.dimen.dp_20);
        if (position == 0) {
            lp.setMargins(margin20, 0, 0, 0);
        } else if (position == getItemCount() - 1) {
            lp.setMargins(0, 0, margin20, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
        holder.itemView.setLayoutParams(lp);

        setItemClick(holder, checkBox, item, position);
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }
}
