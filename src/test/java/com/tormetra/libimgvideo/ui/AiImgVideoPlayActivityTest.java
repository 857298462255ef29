package com.tormetra.libimgvideo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;

import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libimgvideo.R;
import com.tormetra.libimgvideo.entities.VideoMusicBean;
import com.tormetra.libimgvideo.pop.PopImgToVideoMusicBg;

import imgvideo.adapter.MusicGroupAdapter;

import music.BackgroundMusicCallback;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Image to video, the result page's background music: a VIP user opens the music picker, the list
 * reply fills it, the tapped music becomes the selection the confirm button submits, and confirming
 * goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class AiImgVideoPlayActivityTest {

    @After
    public void forgetUser() {
        UserManage.userBean = null;
    }

    @Test
    public void pickedBackgroundMusicIsSubmitted() throws Exception {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        UserManage.userBean = null;
        UserManage.getUserBean().userPoints = 10; // a VIP with points: the music change is a paid step

        AiImgVideoHistoryEntity.ListDTO item = new AiImgVideoHistoryEntity.ListDTO();
        item.id = 7;
        item.video = "https://cdn.example/video_7.mp4";
        item.prompt = "a cat";
        // the player may start the video: Robolectric's player must know the media (it never gets ready here)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.video), new ShadowMediaPlayer.MediaInfo(1000, -1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiImgVideoPlayActivity.class)
                .putExtra("KEY_BUNDLE_DATA", item);
        AiImgVideoPlayActivity page = Robolectric.buildActivity(AiImgVideoPlayActivity.class, intent).setup().get();

        page.binding.titleText.performClick();
        PopImgToVideoMusicBg popup = page.musicBgPopup;
        assertNotNull(popup);
        assertTrue(popup.isShowing());

        // the background-music list arrives
        String json = "{\"code\":1,\"result\":[{\"typeName\":\"calm\",\"musicList\":["
                + "{\"id\":11,\"name\":\"first\",\"url\":\"https://cdn.example/a.mp3\"},"
                + "{\"id\":12,\"name\":\"second\",\"url\":\"https://cdn.example/b.mp3\"}]}]}";
        Request request = new Request.Builder().url("https://api.example/papp/backgroundmusic").build();
        new BackgroundMusicCallback(popup).onResponse(null, new Response.Builder().request(request)
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(json, MediaType.parse("application/json"))).build());
        assertEquals(View.GONE, popup.loadingLayout.getVisibility());

        RecyclerView groups = popup.musicList;
        layOut(groups);
        MusicGroupAdapter.MusicTypeHolder row = (MusicGroupAdapter.MusicTypeHolder) groups.findViewHolderForAdapterPosition(0);
        // the rows sit side by side: bring the second music into view
        row.musicRecycler.scrollToPosition(1);
        layOut(row.musicRecycler);
        row.musicRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_music_itemview).performClick();

        List<VideoMusicBean.ResultBean.MusicListBean> musics = popup.musicTypes.get(0).getMusicList();
        assertFalse(musics.get(0).getSelectState());
        assertTrue(musics.get(1).getSelectState());
        assertEquals(Integer.valueOf(12), popup.adapter.selectedMusic.getId());

        // confirming submits with that music: no refusal
        popup.makeVideoBtn.performClick();
        assertFalse(ShadowToast.showedToast("请选择背景音乐"));
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
