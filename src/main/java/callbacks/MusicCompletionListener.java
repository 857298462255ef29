/*
 * When a track finishes, clears the playing flag on every track of the selected music group and
 * redraws that group's row.
 */
package callbacks;

import android.media.MediaPlayer;

import app.tasks.DispatchListener;

import com.tormetra.libimgvideo.entities.VideoMusicBean;
import com.tormetra.libimgvideo.pop.PopImgToVideoMusicBg;

import imgvideo.adapter.MusicGroupAdapter;

/**
 * 音乐播放完成监听器
 */
public final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayerHolder playerHolder;

    public MusicCompletionListener(MediaPlayerHolder playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (playerHolder.listener != null) {
            // Expects listener to be a DispatchListener whose target is a PopImgToVideoMusicBg;
            // any other type throws ClassCastException. With no listener set, completion does
            // nothing.
            PopImgToVideoMusicBg popImgToVideoMusicBg = (PopImgToVideoMusicBg) (((DispatchListener) playerHolder.listener).target);
            MusicGroupAdapter adapter = popImgToVideoMusicBg.adapter;
            VideoMusicBean.ResultBean resultBean = (VideoMusicBean.ResultBean) adapter.items.get(adapter.selectedGroupIndex);
            for (int i = 0; i < resultBean.getMusicList().size(); i++) {//这里做排他
                resultBean.getMusicList().get(i).setPlaying(Boolean.FALSE);//改变为默认状态
            }
            // Only the selected group is refreshed.
            adapter.refreshItem(adapter.selectedGroupIndex);//重新刷洗组
        }
    }
}
