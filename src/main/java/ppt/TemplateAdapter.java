package ppt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.SwitchClickListener;
import com.tormetra.libaippt.R;
import com.tormetra.libaippt.entities.PowerPointTemplateEntity;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * The PPT templates a config page offers in its "all templates" panel, one of them selected. A
 * click on a template (SwitchClickListener) selects it and opens its preview for listener's page;
 * listener is the page's dispatch listener.
 */
public final class TemplateAdapter extends BaseRecyclerAdapter<PowerPointTemplateEntity.ResultBean> {

    public Object listener;

    public TemplateAdapter(FragmentActivity activity) {
        super(activity);
    }

    /** Marks the template at position as the selected one and every other template unselected. */
    public void selectPosition(int position) {
        List<PowerPointTemplateEntity.ResultBean> data = items;
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelectState(i == position);
        }
        notifyDataChanged();
    }

    /** Shows the template at position as selected when the panel opens. */
    public void selectItem(int position) {
        selectPosition(position);
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_power_point_template;
    }

    @Override
    public void bindItem(BaseViewHolder holder, PowerPointTemplateEntity.ResultBean item, int position) {
        ImageView cover = holder.getView(R.id.img_ppt_cover);
        TextView name = holder.getView(R.id.tv_power_point_name);
        ImageView selectedMark = holder.getView(R.id.iv_selected_mark);
        List<String> urls = item.getTemplateImgUrls();
        // The first image of the template is its cover.
        if (urls != null && !urls.isEmpty()) {
            ImageLoader.loadImage(context, cover, urls.get(0), true);
        }
        name.setText(item.getTemplateName());
        selectedMark.setVisibility(item.isSelectState() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new SwitchClickListener(this, item, position, 3));
    }
}
