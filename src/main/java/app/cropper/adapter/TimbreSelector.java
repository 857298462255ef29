package app.cropper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tormetra.baselib.entities.AiGamePlayVoiceEntity;
import com.tormetra.deepvideoAIgenerator.R;

import adapter.BaseListAdapter;
import adapter.BaseViewHolder;

/**
 * The timbres of the game-play text-to-speech widget. A tap (handled by the widget) selects a
 * timbre and plays or stops its sample: the selected row shows its check frame, the playing row
 * the pause icon.
 */
public final class TimbreSelector extends BaseListAdapter<AiGamePlayVoiceEntity> {
    /** The chosen timbre, -1 while none is. */
    public int selectedPosition = -1;
    /** The timbre whose sample plays, -1 while none does. */
    public int playingPosition = -1;
    /** The row whose sample stopped last. */
    public int clickedPosition = -1;

    public TimbreSelector(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_game_play_timbre;
    }

    @Override
    public void bindItem(BaseViewHolder holder, AiGamePlayVoiceEntity item, int position) {
        View checkFrame = holder.getView(R.id.view_check);
        checkFrame.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        ImageView playIcon = holder.getView(R.id.img_play);
        playIcon.setImageResource(position == playingPosition ? R.drawable.pause_ic_bgm2 : R.drawable.play_ic_bgm);
    }

    /**
     * Redraws the rows after a sample stopped.
     */
    public void refreshList() {
        notifyDataChanged();
    }
}
