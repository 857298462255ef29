/*
 * Binds a list of parameter rows, each with a name, an optional icon sized from its entity and a
 * description. Each bind gives the row a fresh ParamItemClickListener, which opens the matching
 * popup. Callers can find a row by name and redraw it after changing its entity in place.
 */
package meltefen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.aigoodsvcr.PelreNorParamEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaitrailer.R;

import adapter.BaseViewAdapter;
import adapter.BaseViewHolder;

/**
 * Ai带货参数列表
 */
public final class PelreNorParamAdapter extends BaseViewAdapter {

    public Context context;

    // 参数项点击监听器
    public ParamListener listener;

    public PelreNorParamAdapter(FragmentActivity context, ParamListener listener) {
        super(context);
        this.context = context;
        // ParamItemClickListener casts this listener to MelteFenMakeFragment, and does nothing
        // while it is null.
        this.listener = listener;
    }

    @Override
    public final int getLayoutId(int viewType) {
        // Every row uses the same layout, whatever the viewType.
        return R.layout.layout_ai_trailer_param_item;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object object, int position) {
        PelreNorParamEntity param = (PelreNorParamEntity) object;
        TextView tvName = (TextView) holder.findViewById(R.id.tv_name);
        ImageView imgIcon = (ImageView) holder.findViewById(R.id.img_icon);//左侧配图或者图标
        TextView textDesc = (TextView) holder.findViewById(R.id.tv_des);//右侧描述

        // 设置参数名称
        tvName.setText(param.name);

        // 设置图标的大小
        ViewGroup.LayoutParams layoutParams = imgIcon.getLayoutParams();
        // The values go straight into LayoutParams, so they are pixels or the MATCH_PARENT and
        // WRAP_CONTENT constants.
        layoutParams.width = param.imgWidth;
        layoutParams.height = param.imgHeight;
        imgIcon.setLayoutParams(layoutParams);

        // 重置图标
        if (param.imgRes > 0) {
            imgIcon.setImageResource(param.imgRes);
            imgIcon.setVisibility(View.VISIBLE);

        } else if (!TextUtils.isEmpty(param.imgUrl)) {
            ImageLoader.loadImageSimple(context, imgIcon, param.imgUrl);
            imgIcon.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned.
            imgIcon.setVisibility(View.INVISIBLE);
        }

        // 重置参数描述
        textDesc.setText(param.des);

        // ========================================================================
        // 处理点击事件
        // ========================================================================
        holder.itemView.setOnClickListener(new ParamItemClickListener(this, param));
    }

    /**
     * 按名称查找参数
     */
    public final PelreNorParamEntity findParamByName(String name) {
        // Returns the first entity whose name equals the argument, or null if none does; a null
        // argument throws on the equals call.
        for (Object item : items) {
            PelreNorParamEntity param = (PelreNorParamEntity) item;
            if (name.equals(param.name)) {
                return param;
            }
        }

        return null;
    }

    /**
     * 刷新参数项的显示
     */
    public final void removeParam(PelreNorParamEntity pelreNorParamEntity) {
        // Although it is named removeParam, this only redraws the row holding an equal entity and
        // leaves the list unchanged; an absent entity does nothing.
        if (items.contains(pelreNorParamEntity)) {
            int indexOf = items.indexOf(pelreNorParamEntity);
            refreshItem(indexOf);
        }
    }

    @Override
    public final int[] getItemMargins() {
        return new int[]{0, getDimensionPx(com.tormetra.baselib.R.dimen.dp_16), getDimensionPx(com.tormetra.baselib.R.dimen.dp_14)};
    }

    public interface ParamListener {
    }

}
