package voice;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.tormetra.libgoodstrailer.R;
import com.tormetra.libgoodstrailer.entities.AiVoiceEntity;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * The goods trailer's voice list: one voice is selected (checked); a tap is handed to
 * onItemClickListener, which selects it with selectItem.
 */
public final class VoiceSelectAdapter extends BaseRecyclerAdapter<AiVoiceEntity> {

    /** The selected voice; 0 until another one is picked. */
    public int selectedIndex = 0;
    public BaseViewHolder.ItemClickListener onItemClickListener;

    public VoiceSelectAdapter(Context context) {
        super(context);
    }

    /** Redraws the list, for example after the voices were downloaded again. */
    public void refresh() {
        notifyDataChanged();
    }

    /** Selects the voice at position and redraws the old and the new one. */
    public void selectItem(int position) {
        if (position == selectedIndex) {
            return;
        }
        int old = selectedIndex;
        selectedIndex = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    /**
     * Back to the first voice as the list opens (BelvoLinMakeFragment.expandInput); the loaded voices
     * stay, since the task is sent with the one selected among them.
     */
    public void clear() {
        selectedIndex = 0;
        notifyDataChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_trailer_select_voice_layout;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindItem(BaseViewHolder holder, AiVoiceEntity item, int position) {
        CheckBox checkBox = holder.getView(R.id.cb_item_bg);
        checkBox.setChecked(position == selectedIndex);
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder, view, item, holder.getAdapterPosition());
            }
        });
    }
}
