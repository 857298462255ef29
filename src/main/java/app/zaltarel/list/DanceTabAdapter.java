/*
 * Renders the style category tabs and highlights the one whose index equals selectedPosition with
 * a lighter text color and a selected background. Each tab's click goes to ItemClickListener along
 * with its index.
 */
package app.zaltarel.list;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import android.content.Context;
import android.widget.TextView;

import com.tormetra.deepvideoAIgenerator.adapters.ItemClickListener;
import com.tormetra.libpicdance.R;
import com.tormetra.libpicdance.entities.DanceStyleNewConfigEntity;

public final class DanceTabAdapter extends BaseRecyclerAdapter {
    
    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }
    
    public final Context context;
    /**
     * Starts at 0, so the first tab is highlighted until this changes. Only bindItem reads it, so
     * a new value shows only after the rows are rebound.
     */
    public int selectedPosition = 0;
    public OnTabSelectedListener listener;
    
    public DanceTabAdapter(Context ctx) {
        super(ctx);
        this.context = ctx;
    }
    
    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_ai_pic_dance_top_tab;
    }
    
    @Override
    public final void bindItem(BaseViewHolder vh, Object item, int index) {
        DanceStyleNewConfigEntity.ResultBean entity = (DanceStyleNewConfigEntity.ResultBean) item;
        TextView nameView = (TextView) vh.findViewById(R.id.tv_name);
        nameView.setText(entity.getName());

        // Both branches set the color and the background. A recycled tab that was selected
        // therefore never keeps the old highlight.
        if (selectedPosition == index) {
            nameView.setTextColor(context.getResources().getColor(com.tormetra.baselib.R.color.color_F6F6F6));
            nameView.setBackgroundResource(R.drawable.shape_style_tab_s);
        } else {
            nameView.setTextColor(context.getResources().getColor(com.tormetra.baselib.R.color.color_8F8F90));
            nameView.setBackgroundResource(R.drawable.shape_style_tab_n);
        }

        // Gets a new listener per bind, so the index passed matches the tab currently shown.
        nameView.setOnClickListener(new ItemClickListener(this, index, 1));

    }
    
    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }
}
