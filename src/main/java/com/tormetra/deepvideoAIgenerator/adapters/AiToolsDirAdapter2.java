/*
 * Shows a list of AiToolsDirEntity rows, each with its parent tag as a title and a horizontal
 * nested list of its child entries. Every bind builds a fresh AiToolsDirAdapter for the nested
 * list and passes it the outer row position. A click on one text view in the row goes to a
 * PositionClickListener that holds this adapter, the row position and the code 2.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.AiToolsDirEntity;

public final class AiToolsDirAdapter2 extends BaseRecyclerAdapter {

    public final Context context;

    public AiToolsDirAdapter2(FragmentActivity activity) {
        super(activity);
        // Kept so that each bind can hand the same context to the nested child adapters.
        this.context = (Context) androidx.fragment.app.ActivityAndReportHelpers.asContext(activity);
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int i) {
        // Every row uses this one layout, whatever the view type.
        return 2131559307;
    }

    @Override
    public final void bindItem(BaseViewHolder chatViewHolder, Object obj, int i) {
        AiToolsDirEntity aiToolsDirEntity = (AiToolsDirEntity) obj;
        TextView textView = (TextView) chatViewHolder.findView(2131364744);
        RecyclerView recyclerView = (RecyclerView) chatViewHolder.findView(2131363755);
        ((TextView) chatViewHolder.findView(2131364798)).setOnClickListener(new click.PositionClickListener(this, i, 2));
        textView.setText(aiToolsDirEntity.getParentTag());
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the list is not reversed, so the
        // child entries scroll sideways inside the row.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
        // A new child adapter is built on every bind, so a recycled holder never keeps the child
        // entries of the row it showed before.
        BaseRecyclerAdapter<AiToolsDirEntity.ChildDirBean> childAdapter = new AiToolsDirAdapter(this.context, i);
        recyclerView.setAdapter(childAdapter);
        childAdapter.setData(aiToolsDirEntity.getChildDir());
    }
}
