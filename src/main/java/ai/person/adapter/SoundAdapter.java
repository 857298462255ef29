/*
 * Lists selectable voices, each with an icon, a description and a play-state indicator, with one
 * selected by position. Selection lives in selectedPosition and play state on each TimbreListBean;
 * bindItem shows the play icon only for the selected row, while clearPlaying, stopPlaying and
 * selectById change that state and redraw the whole list. Row clicks go to SwitchClickListener
 * with the position, this adapter and the bean.
 */
package ai.person.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.SwitchClickListener;
import com.tormetra.libaiperson.R;
import com.tormetra.libaiperson.entities.AiPreCharacterEntity.ResultBean.TimbreListBean;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class SoundAdapter extends BaseRecyclerAdapter<TimbreListBean> {
    public final Context ctx;
    public SoundListener listener;
    /**
     * Starts at 0, so the first voice is selected until selectById or a click changes it.
     */
    public int selectedPosition = 0;

    public interface SoundListener {
        void onSoundCleared();

        void onSoundSelected(TimbreListBean timbreListBean, int i);
    }

    @Override // adapter.BaseRecyclerAdapter
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override // adapter.BaseRecyclerAdapter
    public final int getLayoutId(int i) {
        return R.layout.item_person_pre_sound_layout;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void clearPlaying() {
        for (int i = 0; i < this.items.size(); i++) {
            this.items.get(i).setPlay(false);
        }
        notifyDataChanged();
    }

    /**
     * No early exit: if several voices share the id, the last one is selected; an unknown id
     * leaves everything as it was.
     */
    public final void selectById(int i) {
        for (int i2 = 0; i2 < this.items.size(); i2++) {
            if (this.items.get(i2).getId().intValue() == i) {
                this.selectedPosition = i2;
                notifyDataChanged();
            }
        }
    }

    /**
     * i must be a valid index; only that item's play flag is cleared, but the whole list is
     * redrawn.
     */
    public final void stopPlaying(int i) {
        this.items.get(i).setPlay(false);
        notifyDataChanged();
    }

    public SoundAdapter(Context context) {
        super(context);
        this.ctx = context;
    }

    @Override // adapter.BaseRecyclerAdapter
    public final void bindItem(BaseViewHolder viewHolder, final TimbreListBean timbreListBean, final int i) {
        CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.cb_character_select);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.img_sound_icon);
        TextView textView = (TextView) viewHolder.getView(R.id.tv_sound_name);
        ImageView imageView2 = (ImageView) viewHolder.getView(R.id.img_select);
        ImageView imageView3 = (ImageView) viewHolder.getView(R.id.img_play_state);
        ImageLoader.loadIcon(this.ctx, imageView, timbreListBean.getIcon(), false);
        textView.setText(timbreListBean.getDescription());
        if (this.selectedPosition == i) {
            checkBox.setChecked(true);
            imageView2.setVisibility(View.VISIBLE);
            if (timbreListBean.getPlay()) {
                imageView3.setImageResource(R.mipmap.xzys_bf);
            } else {
                imageView3.setImageResource(R.mipmap.xzys_zt);
            }
        } else {
            checkBox.setChecked(false);
            // Binding a row that is not selected resets its play flag, so moving the selection
            // stops the indicator on the old row once that row is rebound.
            timbreListBean.setPlay(false);
            imageView2.setVisibility(View.GONE);
            imageView3.setImageResource(R.mipmap.xzys_zt);
        }
        viewHolder.itemView.setOnClickListener(new SwitchClickListener(i, 2, this, timbreListBean));
    }
}
