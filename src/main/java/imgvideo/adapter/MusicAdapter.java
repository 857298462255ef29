/*
 * Binds music entries to rows that show the name, a selection background and a play-state icon,
 * and hands row clicks to a shared MusicItemClickListener. The icon changes only for a selected
 * entry: selected and playing shows one icon, and every other case shows the play icon. The
 * selection and playing flags live on each item, so the caller updates the items and rebinds to
 * change what the rows show.
 */
package imgvideo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.utils.MusicItemClickListener;
import com.tormetra.libimgvideo.R;
import com.tormetra.libimgvideo.entities.VideoMusicBean;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class MusicAdapter extends BaseRecyclerAdapter<VideoMusicBean.ResultBean.MusicListBean> {


    public MusicAdapter(Context context) {
        super(context);

    }

    public interface MusicListener {
    }

    /**
     * Public and never set by the constructor; callers assign it after creating the adapter.
     */
    public MusicListener listener;

    @Override
    public final int getLayoutId(final int viewType) {
        return R.layout.img_video_muse_item;
    }

    @Override
    public final void bindItem(final BaseViewHolder viewHolder, final VideoMusicBean.ResultBean.MusicListBean item, final int position) {
        ConstraintLayout parent = viewHolder.getView(R.id.cl_music_itemview);
        View choseItem = viewHolder.getView(R.id.chose_item_state);
        TextView nameView = viewHolder.getView(R.id.tv_music_name);
        ImageView imgPlayState = viewHolder.getView(R.id.img_play_state);
        nameView.setText(item.getName());
        if (item.getSelectState()) {
            choseItem.setBackgroundResource(R.mipmap.tssp_bg_music_s);
            imgPlayState.setImageResource(item.getPlaying() ? com.tormetra.baselib.R.mipmap.listen_timeout : com.tormetra.baselib.R.mipmap.listen_play);
        } else {
            choseItem.setBackgroundResource(R.mipmap.tssp_bg_music);
            imgPlayState.setImageResource(com.tormetra.baselib.R.mipmap.listen_play);
        }

        // This adapter, the constant 3 and the item go to the shared listener, which decides what
        // a click does.
        parent.setOnClickListener(new MusicItemClickListener(this, 3, item));
    }

    @Override
    public final int[] getItemMargins() {
        return new int[]{};
    }

}
