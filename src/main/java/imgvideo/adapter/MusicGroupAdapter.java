/*
 * Shows music groups as rows, each holding a name and its own horizontal list backed by a
 * MusicAdapter. selectMusic marks the chosen track across all groups, records the group that holds
 * it and then passes the groups to setData. bindItem then fills each row's inner adapter with that
 * group's tracks. onCreateViewHolder is overridden so every holder is a MusicTypeHolder, which
 * bindItem casts to.
 */
package imgvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.libimgvideo.R;
import com.tormetra.libimgvideo.entities.VideoMusicBean;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import app.tasks.ActionCallback;
import app.tasks.MultiCallback;

public final class MusicGroupAdapter extends BaseRecyclerAdapter {
    public final Context context;

    public MusicGroupAdapter(Context context, MultiCallback listener){
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * This is an inner (non-static) class because it needs the outer adapter's context for its
     * layout manager and inner adapter; each row creates its inner adapter once and reuses it
     * across binds.
     */
    public final class MusicTypeHolder extends BaseViewHolder {
        public TextView typeName;
        public RecyclerView musicRecycler;
        public MusicAdapter musicAdapter;
//构造方法
        public MusicTypeHolder(View view) {
            super(view);
            typeName = view.findViewById(R.id.tv_music_type_name);
            musicRecycler = view.findViewById(R.id.id_recyclerview_list);
            // With no item animator, changes to the inner list are redrawn without RecyclerView's
            // default change animations.
            musicRecycler.setItemAnimator(null);
            musicRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));//水平展示，不是逆序
            musicAdapter = new MusicAdapter(context);
            musicRecycler.setAdapter(musicAdapter);
        }
    }
//接口
    public interface OnMusicSelectListener {
    }
    //OnMusicSelectListener接口类型的监听器
    public final app.music.MusicPicker.OnMusicSelectListener listener;

    /**
     * selectedGroupIndex holds the group of the last match found by selectMusic, or 0 when nothing
     * matched.
     */
    public int selectedGroupIndex = 0, selectedIndex = 0;
//选中的音乐
    public VideoMusicBean.ResultBean.MusicListBean selectedMusic;
//选择音乐
    public final void selectMusic(int musicId, List<VideoMusicBean.ResultBean> groups) {
        boolean foundMatch = false; // 假设没有匹配
        for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
            VideoMusicBean.ResultBean group = groups.get(groupIndex);
            for (int musicIndex = 0; musicIndex < group.getMusicList().size(); musicIndex++) {
                VideoMusicBean.ResultBean.MusicListBean music = group.getMusicList().get(musicIndex);
                // Every track is visited, so selecting one clears all the others; if the id
                // appears in several groups, every match stays selected and the last match sets
                // selectedGroupIndex.
                if(music.getId()==musicId) {
                    music.setSelectState(true); // 标记为选中状态
                    selectedGroupIndex = groupIndex;
                    foundMatch = true; // 找到匹配
                }else {
                    music.setSelectState(false); // 取消选中状态
                    music.setPlaying(false);
                }
            }
        }

        if (!foundMatch) {
            // Falls back to the first music of the first group and selects that group.
            // This throws IndexOutOfBoundsException if groups or that list is
            // empty.
            groups.get(0).getMusicList().get(0).setSelectState(true);
            selectedGroupIndex = 0;
        }

        // setData runs after both the match path and the fallback path, with the updated flags
        // already set on the beans.
        setData(groups);
    }
    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.img_video_muse_list_item;
    }

    @Override
    public final void bindItem(@NonNull BaseViewHolder holder, @NonNull Object item, int position) {
        VideoMusicBean.ResultBean data = (VideoMusicBean.ResultBean) item;
        MusicTypeHolder musicTypeHolder = (MusicTypeHolder) holder;
        musicTypeHolder.typeName.setText(data.getTypeName());
        List<VideoMusicBean.ResultBean.MusicListBean> musicList = data.getMusicList();
        // A new ActionCallback holding this adapter is installed on every bind, replacing the one
        // from the row's previous group.
        musicTypeHolder.musicAdapter.setData(musicList);
        musicTypeHolder.musicAdapter.listener = new ActionCallback(14, this);
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @NonNull
    @Override
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the same layout that getLayoutId returns, but wraps it in a MusicTypeHolder.
        View view = LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(R.layout.img_video_muse_list_item, parent, false);
        return new MusicTypeHolder((view));
    }


}
