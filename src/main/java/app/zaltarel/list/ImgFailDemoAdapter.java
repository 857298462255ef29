/*
 * Lists sample images of uploads that fail, each row showing the example image and its caption.
 * Because every position reports its own view type, each row keeps its own holder.
 */
package app.zaltarel.list;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libpicdance.R;
import com.tormetra.libpicdance.entities.ZaltaRelImgFailDemoEnum;

public final class ImgFailDemoAdapter extends BaseRecyclerAdapter{
    public final Context context;

    public ImgFailDemoAdapter(Activity act) {
        super(act);
        // The context used by ImageLoader comes from AddOrderPresenter.getActivityRef applied to
        // the activity, cast to Context.
        context = (Context) android.support.v4.media.AddOrderPresenter.getActivityRef(act);
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_upload_img_fail_demo ;
    }

    @Override
    public final void bindItem(BaseViewHolder vh, Object item, int index) {
        ZaltaRelImgFailDemoEnum entity = (ZaltaRelImgFailDemoEnum) item;
        ImageView imgFail = (ImageView) vh.findViewById(R.id.img_fail);
        TextView tvName = (TextView) vh.findViewById(R.id.tv_name);
        // imgRes is passed to the same ImageLoader.load used for URL covers elsewhere, with the
        // same trailing true flag.
        ImageLoader.load(context, imgFail, entity.imgRes,true);
        tvName.setText(entity.name);
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }
    /// 使用item的位置作为视图类型
    @Override
    public final int getItemViewType(int position) {
        // With unique types, RecyclerView's pool never hands one position's holder to another. For
        // example, the holder for row 2 is reused only for row 2. getLayoutId ignores the type, so
        // every row still inflates the same layout.
        return position;
    }
}
