/*
 * Binds explore entries to promotional cards that show a title, an explanation, an entry label and
 * a first-frame image from a resource id. Each bind hides the comparison view and shows the still
 * image, so a reused card never keeps the comparison visible. Clicks are wired by the base
 * adapter's bindItemClick, using the item and its position.
 */
package imgvideo.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.entities.QuateTorExploreEntity;
import com.tormetra.baselib.widgets.AiComparisonImageView2;
import com.tormetra.libimgvideo.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class PromotionalAdapter extends BaseRecyclerAdapter<QuateTorExploreEntity> {

    public PromotionalAdapter(final Activity activity) {
        super(activity);
    }

    @Override
    public final int getLayoutId(final int viewType) {
        return R.layout.item_promotional_fun;
    }

    @Override
    public final void bindItem(final BaseViewHolder viewHolder, final QuateTorExploreEntity item, final int position) {
        ImageView firstFrameImageView = viewHolder.getView(R.id.img_first_frame);
        TextView projectNameView = viewHolder.getView(R.id.tv_project_name);
        TextView projectExplainView = viewHolder.getView(R.id.tv_project_explain);
        TextView enterView = viewHolder.getView(R.id.tv_func_enter);
        AiComparisonImageView2 imgComparison = viewHolder.getView(R.id.img_comparison);

        projectNameView.setText(item.projectName);
        enterView.setText(item.funcName);
        projectExplainView.setText(item.explainMessage);
        imgComparison.setVisibility(View.GONE);
        firstFrameImageView.setVisibility(View.VISIBLE);
        // videoFirstFrame is used as a drawable resource id, not as a URL.
        firstFrameImageView.setImageResource(item.videoFirstFrame);

        bindItemClick(viewHolder, item, position);
    }

    @Override
    public final int[] getItemMargins() {
        return new int[]{};
    }
}
