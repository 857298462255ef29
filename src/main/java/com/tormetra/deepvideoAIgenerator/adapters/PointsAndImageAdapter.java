/*
 * One adapter class with two modes fixed by viewType at construction: 0 shows points history rows
 * with notes, date, change and balance, and any other value shows image rows loaded from strings
 * through ImageLoader. getLayoutId, bindItem and getItemMargins all switch on this same field and
 * ignore the per-item type, so every item in one adapter uses the same layout and binding.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.entities.AiPointsHistoryEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;

public final class PointsAndImageAdapter extends BaseRecyclerAdapter {

    /**
     * Chosen once per adapter; the type argument passed to getLayoutId is never consulted.
     */
    public final int viewType;
    public Context context;

    public PointsAndImageAdapter(Context context,int viewType) {
        super(context);
        this.viewType=viewType;
        // Only viewType 1 keeps the given context as is. Other values store the result of the
        // PhotoViewListener.getWeakContext call instead.
        if (viewType==1){
            this.context = context;
        } else {
            this.context = (Context) android.support.v4.media.PhotoViewListener.getWeakContext(context);
        }

    }

    @Override
    public final int getLayoutId(int type) {
        switch (viewType) {
            case 0:
                return R.layout.ai_points_history_item;
            // Every value other than 0, negative ones included, falls through to the image layout
            // from the libaippt module.
            default: {
                return com.tormetra.libaippt.R.layout.ppt_detail_image_item;
            }
        }
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object data, int position) {
        switch (viewType) {
            case 0:
                // In mode 0, data must be an AiPointsHistoryEntity, and in every other mode a
                // String, or the cast throws ClassCastException.
                AiPointsHistoryEntity entity = (AiPointsHistoryEntity) data;
                TextView remarkTextView = holder.itemView.findViewById(R.id.remark_tex);
                TextView dateTextView = holder.itemView.findViewById(R.id.date_tex);
                TextView pointsTextView = holder.itemView.findViewById(R.id.points_tex);
                TextView balanceTextView = holder.itemView.findViewById(R.id.balance_tex);
                remarkTextView.setText(entity.getNotes());
                dateTextView.setText(entity.getDate());
                pointsTextView.setText(entity.getChangePoints());
                // The balance is joined to a fixed label by string concatenation, so a null
                // balance appears as the text null.
                balanceTextView.setText("点数余额："+entity.getBalancePoints());
                break;
            default:
                String item = (String) data;
                ImageView imageView = holder.findView(com.tormetra.libaippt.R.id.img_item);
                // The image string is handed to ImageLoader together with the context the
                // constructor stored for this mode.
                ImageLoader.load(context, imageView, item, true);
                break;
        }
    }

    @Override
    public final int[] getItemMargins() {
        // Both branches return an empty array, so the two modes do not differ here.
        switch (viewType) {
            case 0:
                return new int[0];
            default: {
                return new int[0];
            }
        }
    }
}
