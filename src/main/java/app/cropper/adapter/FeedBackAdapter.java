/*
 * Lists feedback options as toggleable text chips. Each chip's background reflects its entity's
 * chosen state, and its click goes to a type-0 `ClickHandler`. That handler flips the state,
 * refreshes this adapter, and uses `listener` to reach the feedback window.
 */
package app.cropper.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.FeedBackChoseEntity;

import android.support.v4.media.DatabaseHelper;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class FeedBackAdapter extends BaseRecyclerAdapter {

    /**
     * Read by the type-0 `ClickHandler`, which treats a null value as "skip the free-text field
     * update".
     */
    public FeedBackAdapter.OnFeedBackListener listener;

    public final Context context6;



    public interface OnFeedBackListener {
    }

    public FeedBackAdapter(Activity activity) {
        super(activity);
        this.context6 = (Context) DatabaseHelper.getActivityRef(activity);
    }

    @Override
    public final int getLayoutId(int type) {
        return R.layout.feedback_item;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object t, final int position) {
        final FeedBackChoseEntity entity = (FeedBackChoseEntity) t;
        TextView checkBox = holder.findViewById(R.id.tv_radio_text);
        // Chosen options get the stroked light background, and unchosen ones get the dark solid
        // background.
        int v1 = entity.getChosestate() ? R.drawable.stroke_1_709dff_solid_f6f8ff_round21 : R.drawable.solid_round21_272727;
        checkBox.setBackground(context6.getDrawable(v1));
        checkBox.setText(entity.getWarnstr());
        // Type 0 in `ClickHandler` is the feedback toggle, with this adapter as target and the
        // entity as data.
        checkBox.setOnClickListener(new ClickHandler(this, 0, entity));
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }


}
