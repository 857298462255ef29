/*
 * Shows the music inspirations as title chips. setItems replaces the whole list and calls
 * notifyDataChanged, and bindItem puts each title in its cell. A tap on a cell hands that cell's
 * inspiration and position to clickListener.
 */
package inspiration;

import android.content.Context;
import android.widget.TextView;

import com.tormetra.baselib.entities.aimusic.AiMusicInspirationEntity;
import com.tormetra.libaimusic.R;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * The music inspirations as tappable title chips; a tap hands the inspiration to clickListener.
 */
public final class IdeaAdapter extends BaseRecyclerAdapter<AiMusicInspirationEntity> {

    public BaseViewHolder.OnItemClickListener<AiMusicInspirationEntity> clickListener;

    public IdeaAdapter(Context context) {
        super(context);
    }

    public final void setItems(List<AiMusicInspirationEntity> inspirations) {
        items.clear();
        // A null list leaves the adapter empty rather than failing.
        if (inspirations != null) {
            items.addAll(inspirations);
        }
        notifyDataChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_ai_music_idea;
    }

    @Override
    public void bindItem(BaseViewHolder holder, AiMusicInspirationEntity item, int position) {
        TextView title = (TextView) holder.findView(R.id.tv_idea_title);
        title.setText(item.title);
        // A tap before clickListener is set is ignored; the field is read at tap time, so a
        // listener set later still gets taps on cells already bound.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(holder, item, position);
            }
        });
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }
}
