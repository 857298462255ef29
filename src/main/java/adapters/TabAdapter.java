package adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormetra.libaippt.R;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.source.Source;
import ppt.PptTabType;

/**
 * The PPT mode tabs (theme, long text, outline) of the config page. One tab is selected; a click
 * on another tab selects it and tells listener which tab was picked.
 */
public final class TabAdapter extends BaseRecyclerAdapter<PptTabType> {

    public final Source.SourceListener listener;
    public int selectedIndex = 0;
    /** tabName of the selected tab; the page passes it on as the "tabName" extra. */
    public String selectedTabName;

    public TabAdapter(Context context, Source.SourceListener listener) {
        super(context);
        this.listener = listener;
    }

    public final void setList(List<PptTabType> tabs) {
        setData(tabs);
    }

    /** Selects the tab at position and redraws the row; listener is not told. */
    public final void selectTab(int position) {
        selectedIndex = position;
        PptTabType tab = items.get(position);
        selectedTabName = tab == null ? null : tab.tabName;
        notifyDataChanged();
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
    public void bindItem(BaseViewHolder holder, PptTabType tab, int position) {
        TextView tvTab = holder.findView(R.id.tv_tag_name);
        tvTab.setText(tab.tabName);
        boolean selected = selectedIndex == position;
        tvTab.setTextColor(context.getResources().getColor(selected ? R.color.color_F6F6F6 : com.tormetra.baselib.R.color.color_B7B7B7));
        tvTab.setBackground(context.getResources().getDrawable(selected ? com.tormetra.baselib.R.drawable.gradient_5b88fe_to_735dff_round15 : R.drawable.shape_corner_2d2d2d_15dp));
        tvTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the selected tab changes nothing.
                if (selectedIndex == position) {
                    return;
                }
                selectTab(position);
                if (listener != null) {
                    listener.onPptSelected(tab);
                }
            }
        });
    }
}
