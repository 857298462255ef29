package app.pelrenor.select;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.aigoodsvcr.PelreNorParamEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaigoodsvcr.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * Parameter rows of the goods explain video (captions, background music, narration voice). A tap
 * on a row goes to ParamItemClickListener, which opens the matching popup for viewCallback.
 */
public final class ChatCataloguePresenter extends BaseRecyclerAdapter<PelreNorParamEntity> {

    public final Context context;
    public ViewCallback viewCallback;

    public ChatCataloguePresenter(FragmentActivity activity, ViewCallback viewCallback) {
        super(activity);
        this.context = activity;
        this.viewCallback = viewCallback;
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.layout_ai_trailer_param_item;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, PelreNorParamEntity param, int position) {
        TextView nameView = holder.findView(R.id.tv_name);
        ImageView iconView = holder.findView(R.id.img_icon);
        TextView desView = holder.findView(R.id.tv_des);
        nameView.setText(param.name);
        // Icon sizes come from the entity, in pixels; 0 keeps the layout's size.
        if (param.imgWidth > 0 && param.imgHeight > 0) {
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            layoutParams.width = param.imgWidth;
            layoutParams.height = param.imgHeight;
            iconView.setLayoutParams(layoutParams);
        }
        // A local image wins over the remote icon; with neither the icon keeps its space.
        if (param.imgRes > 0) {
            iconView.setImageResource(param.imgRes);
            iconView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(param.imgUrl)) {
            ImageLoader.load(context, iconView, param.imgUrl);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.INVISIBLE);
        }
        desView.setText(param.des);
        holder.itemView.setOnClickListener(new ParamItemClickListener(this, param));
    }

    /**
     * The first row named name, or null.
     */
    public final PelreNorParamEntity findParamByName(String name) {
        for (PelreNorParamEntity param : items) {
            if (param != null && name.equals(param.name)) {
                return param;
            }
        }
        return null;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[]{0, getDimensionPx(com.tormetra.baselib.R.dimen.dp_16), getDimensionPx(com.tormetra.baselib.R.dimen.dp_14)};
    }

    /**
     * The make screen the rows belong to; ParamItemClickListener casts it to AiPelreNorMakeFragment.
     */
    public interface ViewCallback {
    }
}
