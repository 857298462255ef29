/*
 * Binds inspiration items into a two-column grid cell: the cover image, the inspiration words, a
 * label for videoType 1, 2 or 3, and side margins chosen by whether the position is even or odd.
 */
package imgvideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ActivityAndReportHelpers;

import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libimgvideo.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

//同款灵感列表
public final class IdeaGridAdapter extends BaseRecyclerAdapter {
    public final Context context;

    public IdeaGridAdapter(FragmentActivity activity) {
        super(activity);
        this.context = (Context) ActivityAndReportHelpers.asContext(activity);
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.layout_ai_img_video_idea;
    }

    @Override
    public final int[] getItemMargins() {
        // An empty array, because spacing is set per item in bindItem.
        return new int[0];
    }

    @Override
    public final void bindItem(@NonNull BaseViewHolder holder, @NonNull Object item, int position) {
        final InspirationListDTO data = (InspirationListDTO) item;
        ImageView imgIdeaPic = (ImageView) holder.getView(R.id.img_idea_pic);
        TextView tvIdeaName = (TextView) holder.getView(R.id.tv_idea_name);
        TextView tvVideoType = (TextView) holder.getView(R.id.tv_video_tpye);
        ImageLoader.loadImage(context, imgIdeaPic, data.coverImg, true);
        tvIdeaName.setText(data.inspirationWords);

        int videoType = data.videoType;
        // Reset to visible first, because a recycled cell may have been hidden by an earlier item
        // whose videoType was outside 1..3.
        tvVideoType.setVisibility(View.VISIBLE);
        if (videoType == 1) {
            tvVideoType.setText("单图");
        } else if (videoType == 2) {
            tvVideoType.setText("双图");
        } else if (videoType == 3) {
            tvVideoType.setText("三图");
        } else {
            tvVideoType.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Builds fresh margin params from the current width and height on each bind, so margins
        // from a cell's previous position do not carry over.
        final ViewGroup.MarginLayoutParams margins = new ViewGroup.MarginLayoutParams(layoutParams.width, layoutParams.height);
        int dp6 = getDimensionPx(com.tormetra.baselib.R.dimen.dp_6);
        int dp8 = getDimensionPx(com.tormetra.baselib.R.dimen.dp_8);

        // Even positions get dp6 on the right and odd positions get dp6 on the left, so the two
        // columns end up 2×dp6 apart; for example, position 4 gets (0, 0, dp6, dp8) and position 5
        // gets (dp6, 0, 0, dp8).
        if (position % 2 == 0) {
            margins.setMargins(0, 0, dp6, dp8);
        } else {
            margins.setMargins(dp6, 0, 0, dp8);
        }
        holder.itemView.setLayoutParams(margins);
    }
}
