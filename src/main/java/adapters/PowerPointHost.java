package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.adapters.TemplateClickListener;
import com.tormetra.libaippt.R;
import com.tormetra.libaippt.entities.PowerPointTemplateEntity;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * The PPT templates of the config page, two to a row. A click on a card selects that template
 * (TemplateClickListener); a click on its preview button goes to footerListener, which opens the
 * preview.
 */
public final class PowerPointHost extends BaseRecyclerAdapter<PowerPointTemplateEntity.ResultBean> {

    public PowerPointHost(FragmentActivity activity) {
        super(activity);
    }

    /** Marks the template at position as the only selected one and redraws the list. */
    public final void selectPosition(int position) {
        List<PowerPointTemplateEntity.ResultBean> data = items;
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelectState(i == position);
        }
        notifyDataChanged();
    }

    /** The user picked the template at position. */
    public final void selectTemplate(int position) {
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
        LinearLayout preview = holder.getView(R.id.rl_preview_ppt);
        List<String> urls = item.getTemplateImgUrls();
        // The first image of the template is its cover.
        if (urls != null && !urls.isEmpty()) {
            ImageLoader.loadImage(context, cover, urls.get(0), true);
        } else {
            // Clearing through Glide also cancels a load the recycled card may still have running.
            Glide.with(context).clear(cover);
        }
        name.setText(item.getTemplateName());
        selectedMark.setVisibility(item.isSelectState() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new TemplateClickListener(this, item, position));
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerListener != null) {
                    footerListener.onFooterClick(holder, v, item, position);
                }
            }
        });
    }
}
