/*
 * Binds scene-mode template rows and marks the row at selectedIndex. That row gets the selected
 * background, shows the modelUse view and reads 使用中 in its status text, while every other row gets
 * the normal background, hides modelUse and reads 使用. A click on the status text goes to a
 * SwitchClickListener with code 1, and a click on the row goes to a TemplateClickListener. Both
 * listeners carry the position and the bean.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.ChatToolsSceneModeEntity;
import com.tormetra.baselib.utils.SwitchClickListener;
import com.tormetra.deepvideoAIgenerator.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class SceneModeAdapter2 extends BaseRecyclerAdapter {

    public final Context context;
    /**
     * Position of the marked row. It starts at 0, so the first row is marked until the value
     * changes, and only rows bound after a change show the new value.
     */
    public int selectedIndex = 0;
    public SceneModeListener listener;

    public SceneModeAdapter2(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        context = (Context) androidx.fragment.app.ActivityAndReportHelpers.asContext(fragmentActivity);
    }

    @Override
    public final void bindItem(BaseViewHolder baseViewHolder, Object o, int i) {
        ChatToolsSceneModeEntity.TemplateListBean bean = (ChatToolsSceneModeEntity.TemplateListBean) o;
        TextView title = (TextView) baseViewHolder.getView(R.id.tv_title);
        TextView content = (TextView) baseViewHolder.getView(R.id.scene_content);
        RelativeLayout bgLayout = (RelativeLayout) baseViewHolder.getView(R.id.item_scene_layout_);
        TextView modelUse = (TextView) baseViewHolder.getView(R.id.scene_model_use);
        TextView modelStatus = (TextView) baseViewHolder.getView(R.id.scene_model_status);
        TextView extraText = (TextView) baseViewHolder.getView(2131364797);

        //动态设置布局中的内容
        bgLayout.setBackground(context.getResources().getDrawable(i == selectedIndex ? R.drawable.scene_mode_item_sel_bg : R.drawable.scene_mode_item_nor_bg));
        modelUse.setVisibility(i == selectedIndex ? View.VISIBLE : View.GONE);
        modelStatus.setText(i == selectedIndex ? "使用中" : "使用");
        title.setText(bean.getTitle());
        content.setText(bean.getTemplate());
        modelStatus.setOnClickListener(new SwitchClickListener(i, 1, this, bean));
        baseViewHolder.itemView.setOnClickListener(new TemplateClickListener(this, i, bean));
    }

    @Override
    public final int getLayoutId(int i) {
        return R.layout.item_scene_mode;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    public interface SceneModeListener {
    }
}
