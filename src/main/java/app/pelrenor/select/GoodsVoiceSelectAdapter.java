package app.pelrenor.select;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.entities.aigoodsvcr.AiPelreNorVoiceEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaigoodsvcr.R;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * Narration voices of the goods explain video, one of them selected (checked). The entry with id 0
 * is "no narration" and shows the no-font image. A tap is handed to onItemClickListener.
 */
public final class GoodsVoiceSelectAdapter extends BaseRecyclerAdapter<AiPelreNorVoiceEntity> {

    /** The checked row; -1 while none is. */
    public int selectedIndex = -1;
    public BaseViewHolder.ItemClickListener<AiPelreNorVoiceEntity> onItemClickListener;

    public GoodsVoiceSelectAdapter(Context context) {
        super(context);
    }

    /** Replaces the rows; the selection is cleared until selectByEntity picks one. */
    public final void setItems(List<AiPelreNorVoiceEntity> voices) {
        selectedIndex = -1;
        setData(voices);
    }

    /** Checks the first row with the entity's id; with no such row nothing changes. */
    public final void selectByEntity(AiPelreNorVoiceEntity entity) {
        for (int i = 0; i < items.size(); i++) {
            AiPelreNorVoiceEntity voice = items.get(i);
            if (voice != null && voice.id == entity.id) {
                selectItem(i);
                return;
            }
        }
    }

    /** Checks the row at position and redraws the old and the new one. */
    public final void selectItem(int position) {
        if (position == selectedIndex) {
            return;
        }
        int old = selectedIndex;
        selectedIndex = position;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        notifyItemChanged(position);
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_trailer_select_voice_layout;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder holder, AiPelreNorVoiceEntity item, int position) {
        CheckBox checkBox = holder.getView(R.id.cb_item_bg);
        ImageView logoView = holder.getView(R.id.img_voice_logo);
        ImageView recommendTag = holder.getView(R.id.img_recommend_tag);
        TextView nameView = holder.getView(R.id.tv_voice_name);
        checkBox.setChecked(position == selectedIndex);
        if (item.getIsNoBgmOrVoice()) {
            logoView.setImageResource(com.tormetra.baselib.R.mipmap.font_no_font_img);
        } else {
            ImageLoader.load(context, logoView, item.icon, true);
        }
        recommendTag.setVisibility(item.isRecommend == 1 ? View.VISIBLE : View.GONE);
        nameView.setText(item.description);
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder, view, item, holder.getAdapterPosition());
            }
        });
    }
}
