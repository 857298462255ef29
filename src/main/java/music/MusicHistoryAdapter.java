package music;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaimusic.R;
import com.tormetra.libaimusic.entities.MusicHistoryEntity;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.music.clicks.MusicItemClickListener;
import app.music.clicks.MusicPlayClickListener;

/**
 * The music history list: cover, title, tags and date of each song, a play button, and in edit
 * mode a check box per row.
 */
public final class MusicHistoryAdapter extends BaseRecyclerAdapter<MusicHistoryEntity.ResultBean.MusicListBean> {

    public final PlayListener playListener;
    public EditListener editListener;
    /** Rows show check boxes instead of the play button. */
    public boolean editMode;
    public boolean allChecked;
    /** How many songs the last loaded page brought (markLoaded). */
    public int lastLoadedCount;
    /** The adapter's own item list under the name the delete observer uses. */
    @SuppressWarnings("unchecked")
    public final List<MusicHistoryEntity.ResultBean.MusicListBean> data = (List<MusicHistoryEntity.ResultBean.MusicListBean>) (List<?>) items;

    public MusicHistoryAdapter(FragmentActivity activity, PlayListener playListener) {
        super(activity);
        this.playListener = playListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_ai_music_history;
    }

    @Override
    public void bindItem(BaseViewHolder holder, MusicHistoryEntity.ResultBean.MusicListBean item, int position) {
        ImageView cover = (ImageView) holder.findView(R.id.img_music_cover);
        TextView title = (TextView) holder.findView(R.id.tv_music_title);
        TextView tags = (TextView) holder.findView(R.id.tv_music_tags);
        TextView time = (TextView) holder.findView(R.id.tv_music_time);
        ImageView play = (ImageView) holder.findView(R.id.img_music_play);
        CheckBox check = (CheckBox) holder.findView(R.id.cb_music_check);

        ImageLoader.loadImage(context, cover, item.getCoverUrl(), true);
        title.setText(item.getTitle());
        tags.setText(item.getShowTags());
        time.setText(item.getAddTime());
        play.setSelected(item.isPlay());

        play.setVisibility(editMode ? View.GONE : View.VISIBLE);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setChecked(item.isChecked());
        // The play button plays or pauses in place; the row opens the full player. Both toggle the
        // selection in edit mode.
        play.setOnClickListener(new MusicItemClickListener(this, item, check));
        holder.itemView.setOnClickListener(new MusicPlayClickListener(this, item, check));
        check.setOnClickListener(v -> {
            item.setChecked(check.isChecked());
            allChecked = countChecked() == items.size();
        });
    }

    private int countChecked() {
        int count = 0;
        for (MusicHistoryEntity.ResultBean.MusicListBean item : items) {
            if (item != null && item.isChecked()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    /** Replaces the list with a fresh first page and tells the edit listener how many arrived. */
    public final void setItems(List<MusicHistoryEntity.ResultBean.MusicListBean> list) {
        items.clear();
        items.addAll(list);
        if (editListener != null) {
            editListener.onLoadComplete(list.size());
        }
    }

    public final void markLoaded(int count) {
        lastLoadedCount = count;
    }

    public final void refreshAll() {
        notifyDataChanged();
    }

    public final void refresh() {
        notifyDataChanged();
    }

    /** The row at index was already taken out of data: only the view is told. */
    public final void removeAt(int index) {
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, items.size() - index);
    }

    /** Checks or unchecks every song and redraws the list. */
    public final void setAllChecked(boolean checked) {
        allChecked = checked;
        for (MusicHistoryEntity.ResultBean.MusicListBean item : items) {
            if (item != null) {
                item.setChecked(checked);
            }
        }
        notifyDataChanged();
    }

    /**
     * Flips the playing mark of the song with this id; every other song is marked as not playing,
     * since one song plays at a time.
     */
    public final void togglePlay(int musicId) {
        for (int i = 0; i < items.size(); i++) {
            MusicHistoryEntity.ResultBean.MusicListBean item = items.get(i);
            if (item == null) {
                continue;
            }
            boolean play = item.getId() == musicId && !item.isPlay();
            if (item.isPlay() != play) {
                item.setPlay(play);
                refreshItem(i);
            }
        }
    }

    /** The song with this id plays again: its row shows as playing. */
    public final void notifyPlayResumed(int musicId) {
        setPlayMark(musicId, true);
    }

    /** The song with this id stopped or paused: its row shows as not playing. */
    public final void notifyPlayPaused(int musicId) {
        setPlayMark(musicId, false);
    }

    private void setPlayMark(int musicId, boolean play) {
        for (int i = 0; i < items.size(); i++) {
            MusicHistoryEntity.ResultBean.MusicListBean item = items.get(i);
            if (item != null && item.getId() == musicId && item.isPlay() != play) {
                item.setPlay(play);
                refreshItem(i);
            }
        }
    }

    /** The play button of a row was tapped. */
    public interface PlayListener {
        void onItemPlayClick(int musicId);
    }

    /** A new first page was put into the list. */
    public interface EditListener {
        void onLoadComplete(int resultCount);
    }
}
