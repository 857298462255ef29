package adapters;

import android.content.Context;
import android.widget.TextView;

import com.tormetra.libaippt.R;
import com.tormetra.libaippt.entities.PowerPointInspirationEntity;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * The theme suggestions under the theme input of the PPT config page. A click on a suggestion goes
 * to itemClickListener (the base adapter wires the row), which puts its content into the input.
 */
public final class InspirationAdapter extends BaseRecyclerAdapter<PowerPointInspirationEntity.ResultBean> {

    public InspirationAdapter(Context context) {
        super(context);
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_power_point_tag_layout;
    }

    @Override
    public void bindItem(BaseViewHolder holder, PowerPointInspirationEntity.ResultBean item, int position) {
        TextView tvContent = holder.findView(R.id.tv_tag_name);
        tvContent.setText(item.getContent());
    }
}
