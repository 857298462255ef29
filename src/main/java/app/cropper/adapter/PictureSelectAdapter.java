/*
 * Shows local pictures with a radio button that marks the row at `selectedPosition`. Row clicks
 * are routed through the base adapter's `setItemClick` on the click-catching view. Items with a
 * `uri` load from it, and items with only a `filePath` load from that path and also show the
 * example tip.
 */
package app.cropper.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.utils.ImageLoader;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class PictureSelectAdapter extends BaseRecyclerAdapter {

    /**
     * The value -1 means no picture is selected, so no radio button starts checked.
     */
    public int selectedPosition = -1;

    public PictureSelectAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public final int getLayoutId(int type) {
        return R.layout.item_select_picture;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object t, final int position) {
        LocalPictureVideoResult entity = (LocalPictureVideoResult) t;
        ImageView previewImg = holder.findViewById(R.id.img_local_picture);
        RadioButton cb = holder.findViewById(R.id.rb_select_picture);
        View viewClick = holder.findViewById(R.id.view_click_check);
        TextView tvExampleTip = holder.findViewById(R.id.tv_example_tip);

        // The tip is hidden first on every bind because holders are recycled, and only the
        // `filePath` case below shows it again.
        tvExampleTip.setVisibility(View.GONE);

        cb.setChecked(selectedPosition == position);
        setItemClick(holder, viewClick, entity, position);
        // A null entity, or one with neither a uri nor a file path, loads nothing and leaves the
        // image view as it is.
        if(entity!=null){
            if(entity.uri!=null)
                ImageLoader.display(context,previewImg,entity.uri,true);
            else if(!TextUtils.isEmpty(entity.filePath)){
                tvExampleTip.setVisibility(View.VISIBLE);
                ImageLoader.display(context,previewImg,entity.filePath,true);
            }
        }


        System.gc();

    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }
}
