/*
 * Shows emotion choices as a row of items, each with a checkbox, icon and title, and checks the
 * item at selectedPosition on every bind. selectedPosition starts at 0, so the first item is
 * checked until the field changes. Only the checkbox is wired through setItemClick.
 */
package app.pelrenor.select;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.DatabaseHelper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.entities.QuateTorEmotionEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaigoodsvcr.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class MoodSelectAdapter extends BaseRecyclerAdapter {
    public final Context context;
    /**
     * checkBox, logoView and nameView are overwritten on every bind, so they hold only the views
     * of the last bound row.
     */
    public CheckBox checkBox;
    public ImageView logoView;
    public TextView nameView;

    public int selectedPosition;

    public MoodSelectAdapter(Activity activity) {
        super(activity);
        context = (Context) DatabaseHelper.getActivityRef(activity);
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.goods_vcr_item_select_mood_layout;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object data, int position) {
        QuateTorEmotionEntity emotionEntity = (QuateTorEmotionEntity) data;

        checkBox = holder.findView(R.id.cb_select_mood);
        logoView = holder.findView(R.id.img_mood_logo);
        nameView = holder.findView(R.id.tv_mood_name);

        checkBox.setChecked(selectedPosition == position);

        ImageLoader.load(context, logoView, emotionEntity.icon, true);

        nameView.setText(emotionEntity.title);

        ViewGroup.LayoutParams itemLayoutParams = holder.itemView.getLayoutParams();
        // A new MarginLayoutParams keeps the width and height but replaces all margins, so a
        // reused row loses its old margins.
        ViewGroup.MarginLayoutParams itemMarginParams = new ViewGroup.MarginLayoutParams(itemLayoutParams.width, itemLayoutParams.height);
        int spaceWidth = getDimensionPx(com.tormetra.baselib.R.dimen.dp_20);
        // The first row gets a 20 dp left margin and the last row a 20 dp right margin. A
        // single-row list matches position 0 first and gets only the left margin.
        if (position == 0) {
            itemMarginParams.setMargins(spaceWidth, 0, 0, 0);
        } else if (position == getItemCount() - 1) {
            itemMarginParams.setMargins(0, 0, spaceWidth, 0);
        } else {
            itemMarginParams.setMargins(0, 0, 0, 0);
        }
        holder.itemView.setLayoutParams(itemMarginParams);

        setItemClick(holder, checkBox, emotionEntity, position);
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

}
