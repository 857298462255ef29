/*
 * Shows one row per person in an extraction result. Each row has a title and a horizontal child
 * list of characters driven by a new CharacterAdapter. Rows whose isShow flag is not 1 collapse to
 * zero size instead of being removed, so adapter positions stay aligned with the data list. For a
 * visible row, the child list is filled, scrolled to the character whose id equals the row's
 * relationId, and given that id as its selection.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import com.tormetra.baselib.entities.ExtractPersonEntity;
import com.tormetra.deepvideoAIgenerator.R;

import java.util.List;

import android.support.v4.media.AddOrderPresenter;

public final class InspirationListAdapter extends BaseRecyclerAdapter {
    public final Context context;
    /**
     * Reassigned on each bind, so it names the child list of the most recently bound visible row,
     * not that of any particular person.
     */
    public RecyclerView recyclerView;

    public InspirationListAdapter(Activity context) {
        super(context);
        this.context = (Context) AddOrderPresenter.getActivityRef(context);
    }


    @Override
    public final void bindItem(BaseViewHolder holder, Object item, int position) {
        ExtractPersonEntity.ResultBean.PeopleListBean bean = (ExtractPersonEntity.ResultBean.PeopleListBean) item;
        int selectedPosition = 0;
        if (bean.getIsShow() != 1) {
            // 不展示
            View view = holder.itemView;
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Both are then overwritten with 0 so
            // that the hidden row takes no space.
            ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(-1, -2);
            params.height = 0;
            params.width = 0;
            view.setVisibility(View.GONE);
            view.setLayoutParams(params);
        } else {
            View itemView = holder.itemView;
            // Holders are reused, so a row hidden earlier must be made visible and given
            // full-width, wrap-content params again; otherwise it would stay at zero size.
            if (itemView.getVisibility() != View.VISIBLE) {
                itemView.setVisibility(View.VISIBLE);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            }
            TextView tvTitle = holder.findViewById(R.id.tvTitle);
            tvTitle.setText(bean.getCharacterName());
            recyclerView = holder.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Each bind builds a fresh layout manager and child adapter. The listener wraps this
            // adapter and the row's bean.
            CharacterAdapter childAdapter = new CharacterAdapter(context, new PersonSelectListener(this, bean));
            recyclerView.setAdapter(childAdapter);
            if (bean.getCharacterList() != null) {
                // 列表
                List<ExtractPersonEntity.ResultBean.PeopleListBean.CharacterListBean> items = bean.getCharacterList();
                int selectId = bean.getRelationId();
                childAdapter.setData(items);
                CharacterAdapter.CharacterListener listener = childAdapter.listener;
                if (listener != null) {
                    // Finds the index of the character whose id equals relationId, and leaves
                    // selectedPosition at 0 if none matches. Example: relationId 7 over ids 3, 7,
                    // 9 gives 1. The search and the scroll run only when the child adapter has a
                    // listener.
                    for (int i = 0; i < childAdapter.items.size(); i++) {
                        if (selectId == ((ExtractPersonEntity.ResultBean.PeopleListBean.CharacterListBean) childAdapter.items.get(i)).getId()) {
                            selectedPosition = i;
                            break;
                        }
                    }
                    // scroll the character list to the related character, or to the start if none matches
                    ((PersonSelectListener) listener).adapter.recyclerView.scrollToPosition(selectedPosition);
                }
                int relationId = bean.getRelationId();
                String icon = bean.getIcon();
                // selectedId is set after setData and before notifyDataSetChanged, so the redraw
                // below sees the related id.
                childAdapter.selectedId = relationId;
                CharacterAdapter.CharacterListener selectListener = childAdapter.listener;
                if (selectListener != null) {
                    PersonSelectListener personListener = (PersonSelectListener) selectListener;
                    personListener.bean.setRelationId(relationId);
                    personListener.bean.setIcon(icon);
                }
                childAdapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int viewType) {
        return 2131558836;
    }
}
