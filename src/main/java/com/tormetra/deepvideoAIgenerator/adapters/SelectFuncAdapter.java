/*
 * Shows selectable functions, each with a name, a rounded cover image and a check mark. Selection
 * is read from each entity on bind: a selected item shows the mask and the checked icon, an
 * unselected one hides the mask and shows the unchecked icon. Taps on the image and on the check
 * icon both go through the base adapter's item click with the same entity and position.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tormetra.baselib.entities.guide.AiSelectFuncEntity;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.deepvideoAIgenerator.R;

public final class SelectFuncAdapter extends BaseRecyclerAdapter {
    public SelectFuncAdapter(FragmentActivity context) {
        super(context);
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_select_func;
    }


    @Override
    public final void bindItem(BaseViewHolder holder, Object o, int position) {
        AiSelectFuncEntity entity = (AiSelectFuncEntity) o;
        // Holders of this adapter are kept out of the recycle pool, so each position keeps its own
        // views rather than reusing another item's image.
        holder.setIsRecyclable(false);
        ImageView image = holder.findViewById(R.id.iv_select_func_icon);
        TextView tvName = holder.findViewById(R.id.tv_select_func_name);
        View ivMask = holder.findViewById(R.id.iv_mask);
        ImageView ivCheck = holder.findViewById(R.id.iv_check);
        tvName.setText(entity.funcName);
        boolean checked = entity.isSelect();
        Context context = this.context;
        // Glide treats an Integer model as an Android resource id, so frameUrl holds a drawable
        // resource rather than a web address.
        Integer frameUrl = entity.frameUrl;
        // The 12dp dimension in pixels, truncated to int, is the corner radius applied after
        // center-cropping.
        int radius = (int) context.getResources().getDimension(R.dimen.dp_12);
        // skip loading into an activity that is already destroyed
        if (!(context instanceof Activity) || !CommonUtils.isActivityFinishing((Activity) context)) {
            Glide.with(context)
                    .load(frameUrl).dontAnimate()
                    .transform(new CenterCrop(), new RoundedCorners(radius))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(image);
        }
        if (checked) {
            ivMask.setVisibility(View.VISIBLE);
            ivCheck.setImageResource(R.mipmap.check_item);
        } else {
            ivMask.setVisibility(View.GONE);
            ivCheck.setImageResource(R.mipmap.uncheck_item);
        }
        setItemClick(holder, image, entity, position);
        setItemClick(holder, ivCheck, entity, position);
    }
}
