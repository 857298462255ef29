/*
 * Lists inspiration labels, each row with a title and a nested horizontal list of idea themes. On
 * each bind, the themes whose label text equals the row's content are taken from the shared
 * inspiration manager's loaded entity, shuffled, trimmed to ten and given to a fresh theme
 * adapter. When the manager has no entity yet, the nested list gets an empty list.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.QuateTorIdeaThemeEntity;
import com.tormetra.baselib.entities.InspirationBean;
import com.tormetra.baselib.entities.InspirationEntity;
import com.tormetra.baselib.mgr.InspirationManager;
import com.tormetra.deepvideoAIgenerator.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InspirationAdapter extends BaseRecyclerAdapter {
    public final Context context;
    /**
     * The inspiration the user picked last; its id is sent as the video type id.
     */
    public InspirationBean bean;

    public InspirationAdapter(FragmentActivity activity) {
        super(activity);
        this.context = activity;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[]{
                1, getDimensionPx(R.dimen.dp_12), getDimensionPx(R.dimen.dp_12),
        };
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_inspiration;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object o, int position) {
        InspirationBean bean = (InspirationBean) o;
        TextView title = holder.findViewById(R.id.tv_inspiration_title);
        RecyclerView recyclerView = holder.findViewById(R.id.rv_inspiration);
        title.setText(bean.getContent());
        // A new theme adapter and horizontal layout manager are made on every bind, so a reused
        // row never keeps the previous row's themes.
        IdeaThemeAdapter adapter = new IdeaThemeAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Creates the shared manager on first use, so the field read below never meets a null
        // instance.
        if (InspirationManager.instance == null) {
            InspirationManager.instance = new InspirationManager();
        }
        InspirationManager inspirationManager = InspirationManager.instance;
        String content = bean.getContent();
        List<QuateTorIdeaThemeEntity> matched = new ArrayList<>();
        // Both names point at one list, so shuffling data also reorders matched; data is replaced
        // only when trimming.
        List<QuateTorIdeaThemeEntity> data = matched;
        InspirationEntity inspirationEntity = inspirationManager.inspirationEntity;
        if (inspirationEntity != null) {
            // pick the themes of this label in random order, at most 10
            for (QuateTorIdeaThemeEntity theme : inspirationEntity.contentList) {
                if (theme.labelContent.equals(content)) {
                    matched.add(theme);
                }
            }
            Collections.shuffle(data);
            if (matched.size() > 10) {
                // For example, 14 matches are shuffled and only the first 10 of that order are
                // shown; subList returns a view backed by matched, not a copy.
                data = matched.subList(0, 10);
            }
        }
        adapter.setData(data);
    }
}
