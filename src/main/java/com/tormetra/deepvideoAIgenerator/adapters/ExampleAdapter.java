/*
 * Lists picture example entries, showing each entry's description in a title text view and routing
 * item clicks through an ItemClickHandler built with code 1 and the clicked bean.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.widget.TextView;

import com.tormetra.baselib.entities.PictureExampleResultBean;
import com.tormetra.deepvideoAIgenerator.R;

public final class ExampleAdapter extends BaseRecyclerAdapter {

    /**
     * Declares no methods; the listener field holds the ExampleSelectHandler passed to the
     * constructor under this type.
     */
    public interface ExampleListener {
    }


    public ExampleListener listener;


    public ExampleAdapter(Context context, handlers.ExampleSelectHandler listener) {
        super(context);
        this.listener = listener;
        context = (Context) android.support.v4.media.PhotoViewListener.getWeakContext(context);
    }


    @Override
    public int[] getItemMargins() {
        // Returns no margin values for items.
        return new int[0];
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object obj, int position) {
        PictureExampleResultBean pictureExampleResultBean = (PictureExampleResultBean) obj;
        TextView tvTitle = holder.findView(R.id.tv_title);
        tvTitle.setText(pictureExampleResultBean.getDescription());

        // A new click handler is made on each bind, so the click always carries the bean now bound
        // at this position rather than one from a recycled holder.
        holder.itemView.setOnClickListener(new ItemClickHandler(this, 1, pictureExampleResultBean));
    }


    @Override
    public int getLayoutId(int type) {
        // Every item uses the same layout whatever view type is asked for.
        return R.layout.item_community_example_layout;
    }


}
