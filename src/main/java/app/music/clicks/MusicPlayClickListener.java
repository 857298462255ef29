/*
 * Handles a click on a music history row by opening the full player screen rather than playing
 * inline. Edit mode toggles the row's checked flag, or shows a toast that a row still in
 * production cannot be deleted; outside edit mode only rows with status 100 act. Before launching
 * it collects the ids of every status-100 row in list order and stops or pauses whatever is
 * playing, then starts AiMusicPlayActivity through the fragment's launcher with that id list, the
 * clicked id and the row's channel.
 */
package app.music.clicks;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.libaimusic.R;
import com.tormetra.libaimusic.entities.MusicHistoryEntity;
import com.tormetra.libaimusic.ui.AiMusicPlayActivity;
import com.tormetra.libaimusic.ui.fragment.HistoryFragment;

import java.lang.ref.WeakReference;
import music.MusicHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public final class MusicPlayClickListener implements View.OnClickListener {

    public final CheckBox checkBox;
    public final MusicHistoryAdapter adapter;
    public final MusicHistoryEntity.ResultBean.MusicListBean item;

    public MusicPlayClickListener(MusicHistoryAdapter adapter, MusicHistoryEntity.ResultBean.MusicListBean item, CheckBox checkBox) {
        this.adapter = adapter;
        this.item = item;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.editMode) {
            var item_edit = this.item;
            // Statuses 0 and 50 count as in production and get a toast instead of a toggle.
            if (item_edit.taskStatus != 0 && item_edit.taskStatus != 50) {
                item_edit.setChecked(!this.item.isChecked());
                this.checkBox.setChecked(this.item.isChecked());
                MusicHistoryAdapter.EditListener selectCallback = this.adapter.editListener;
                if (selectCallback != null) {
                    ((HistoryFragment) selectCallback).updateDelButtonState();
                }
            } else {
                Toast.makeText(this.adapter.context, "制作中的音乐不可删除", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (UserManage.isTestDevice()) {
                Toast.makeText(this.adapter.context, "调试模式，不可点击", Toast.LENGTH_SHORT).show();
            } else {
                if (this.item.taskStatus == 100) {
                    var clickCallback = this.adapter.playListener;
                    if (clickCallback != null) {
                        int id = this.item.getId();
                        int channel = this.item.getChannel();
                        HistoryFragment fragment = (HistoryFragment) clickCallback;
                        AudioRecordUtils instance = AudioRecordUtils.getInstance(fragment.fragmentActivity);
                        List<MusicHistoryEntity.ResultBean.MusicListBean> arrayList = fragment.adapter.items;
                        ArrayList<Integer> arrayList2 = new ArrayList<>();
                        // One pass both gathers ids and halts playback. Example: rows id1 (100),
                        // id2 (0), id3 (100, playing); clicking id1 yields [1, 3] and stops id3.
                        for (MusicHistoryEntity.ResultBean.MusicListBean musicListBean : arrayList) {
                            if (musicListBean.taskStatus == 100) {
                                arrayList2.add(musicListBean.getId());
                            }
                            if (musicListBean.isPlay()) {
                                // Another playing row is stopped, while the clicked row, if
                                // playing, is paused; both are shown as paused in the adapter.
                                if (id != musicListBean.getId()) {
                                    instance.stopAudioPlay();
                                    fragment.adapter.notifyPlayPaused(musicListBean.getId());
                                } else {
                                    instance.pauseAudioPlay();
                                    fragment.adapter.notifyPlayPaused(musicListBean.getId());
                                }
                            }
                        }
                        AiMusicPlayActivity.currentFragment = new WeakReference<>(fragment).get();
                        Intent intent = new Intent(fragment.fragmentActivity, AiMusicPlayActivity.class);
                        // These extra keys must match what AiMusicPlayActivity reads: the playable
                        // ids, the clicked id and its channel.
                        intent.putIntegerArrayListExtra("KEY_BUNDLE_DATA", arrayList2);
                        intent.putExtra("KEY_MUSIC_ID", id);
                        intent.putExtra("KEY_MUSIC_TYPE", channel);

                        fragment.launcher.launch(intent);
                        // Runs right after launch, giving the new screen its enter animation and
                        // no exit animation.
                        fragment.fragmentActivity.overridePendingTransition(R.anim.anim_ai_music_play_enter, 0);
                    }
                }
            }
        }
    }
}
