/*
 * Popup that lets the user pick a background track and then submits a job that applies it to the
 * current video. The constructor inflates the layout, takes the process-wide MediaPlayerHolder
 * (creating it if absent), wires the list to a MusicGroupAdapter and starts an asynchronous fetch
 * whose BackgroundMusicCallback is bound to this popup. The make button is refused while the
 * loading or error layout is visible. Otherwise it takes the chosen track or the first one, reads
 * the video path and record id from the listener's activity, raises the loading flag and runs
 * ImgVideoSubmitTask on a background thread. Closing releases the shared player and clears the
 * static, so the next popup builds a new one.
 */
package com.tormetra.libimgvideo.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.ActivityAndReportHelpers;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.net.DataService;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ImgVideoSubmitTask;
import com.tormetra.libimgvideo.R;
import com.tormetra.libimgvideo.entities.VideoMusicBean;
import com.tormetra.libimgvideo.ui.AiImgVideoPlayActivity;
import com.tormetra.libimgvideo.ui.MusicBgListenerImpl;
import com.tormetra.libimgvideo.viewmodel.ImgVideoTaskViewModel;

import imgvideo.adapter.MusicGroupAdapter;
import com.tormetra.baselib.mgr.AppManager;
import callbacks.MediaPlayerHolder;
import music.BackgroundMusicCallback;
import app.tasks.MultiCallback;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;

import razerdp.basepopup.BasePopupWindow;

public class PopImgToVideoMusicBg extends BasePopupWindow implements View.OnClickListener {
    public final Context context;

    public ImageView backBtn;
    public RecyclerView musicList;
    public RelativeLayout loadingLayout;
    public RelativeLayout errorLayout;
    public TextView makeVideoBtn;
    public MusicGroupAdapter adapter;
    public List<VideoMusicBean.ResultBean> musicTypes;
    /**
     * Used as both the group index and the track index when nothing is selected.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * The same object as MediaPlayerHolder.instance at construction, kept here so onDismiss still
     * holds it while it clears the static.
     */
    public final MediaPlayerHolder sharedManager;

    // 音乐选择监听器
    public interface MusicSelectListener {
    }

    /**
     * Holds the MusicBgListenerImpl from the constructor; onClick casts it back to reach its
     * activity.
     */
    public MusicSelectListener listener;

    public final AiImgVideoHistoryEntity.ListDTO historyDto;

    public PopImgToVideoMusicBg(Context context, AiImgVideoHistoryEntity.ListDTO historyDto, MusicBgListenerImpl listener) {
        super(context);
        // Must run first: musicList, used a few lines below, is assigned only in onViewCreated.
        setContentView(onCreateContentView());
        this.context = context;
        this.listener = listener;
        this.historyDto = historyDto;
        setOutSideDismiss(true);
        setBackPressEnable(true);
        // Reuses a live player if one already exists; onDismiss resets the static to null.
        if (MediaPlayerHolder.instance == null) {
            MediaPlayerHolder.instance = new MediaPlayerHolder(context);
        }
        sharedManager = MediaPlayerHolder.instance;
        // The layout manager takes the current activity rather than the context passed in.
        Context activity = AppManager.getCurrentActivity();
        // 设置RecyclerView的LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        musicList.setLayoutManager(layoutManager);
        musicList.setItemAnimator(null); // 禁用条目动画
        // 创建回调
        MultiCallback multiCallback = new MultiCallback(
                13,
                this
        );
        // 初始化适配器
        adapter = new MusicGroupAdapter(context, multiCallback);
        musicList.setAdapter(adapter);
        // Returns at once; the response arrives later through BackgroundMusicCallback.
        loadBgMusic();


    }

    /**
     * Sends the form with the acsparam from ActivityAndReportHelpers and the app code; the
     * callback holds this popup to receive the result.
     */
    private void loadBgMusic() {
        String acsParam = ActivityAndReportHelpers.getAcsParam(AppManager.application);

        FormBody body = new FormBody.Builder()
                .add("acsparam", acsParam)
                .add("appCode", "YOUR_APP_CODE")
                .build();
        DataService.getEnqueue
                (
                        "https://api.example/papp/backgroundmusic",
                        body,
                        new BackgroundMusicCallback(this)
                );

    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_img_to_video_chose_music);
    }


    @Override
    public final void onViewCreated(View view) {
        backBtn = view.findViewById(R.id.tab_return_btn);
        musicList = view.findViewById(R.id.rv_music_list);
        loadingLayout = view.findViewById(R.id.rl_loading_animation);
        errorLayout = view.findViewById(R.id.rl_load_error_animation);
        musicList = view.findViewById(R.id.rv_music_list);
        makeVideoBtn = view.findViewById(R.id.tv_make_video_btn);

        backBtn.setOnClickListener(this);
        makeVideoBtn.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view == backBtn) {

            dismiss();


        } else if (view == makeVideoBtn) {
            // Either layout being visible means there is no list to pick from, so the user is
            // asked to choose and nothing is submitted.
            if (errorLayout.getVisibility() == View.VISIBLE || loadingLayout.getVisibility() == View.VISIBLE) {
                Toast.makeText(context, "请选择背景音乐", Toast.LENGTH_SHORT).show();
                return;
            }
            VideoMusicBean.ResultBean.MusicListBean selectedMusic = adapter.selectedMusic;
            // With no pick, falls back to the first track of the first group; for example, groups
            // [A: t1, t2] and [B: t3] give t1. An empty item list or an empty first group makes
            // get throw.
            if (selectedMusic==null) {
                 selectedMusic=((VideoMusicBean.ResultBean) adapter.items.get(DEFAULT_INDEX)).getMusicList().get(DEFAULT_INDEX);
            }

            if (listener != null) {
                // The constructor accepts only a MusicBgListenerImpl, so this cast holds whenever
                // listener is non-null.
                AiImgVideoPlayActivity tempActivity = ((MusicBgListenerImpl) listener).activity;
                // 提交任务
                ImgVideoTaskViewModel viewModel = tempActivity.viewModel;
                // A locally playable copy is preferred over the remote video stored on the history
                // item.
                String videoPath = tempActivity.canPlayLocally()
                        ? tempActivity.getLocalVideoPath()
                        : tempActivity.historyItem.video;

                // Unboxes the track id; a null id would throw here.
                int musicId = selectedMusic.getId();
                int id = tempActivity.historyItem.id;
                // Shows loading before the background submit starts; postValue delivers the value
                // on the main thread.
                viewModel.loading.postValue(Boolean.TRUE);
                // Builds a fresh pool on each click for this one task.
                ExecutorService executor = Executors.newCachedThreadPool();
                executor.execute(new ImgVideoSubmitTask(viewModel, videoPath, id, musicId));



                // Reached only with a listener; when it is null, the click picks a track but
                // neither submits nor closes.
                dismiss();
            }



        }
    }


    @Override
    public final void onDismiss() {
        super.onDismiss();

        // Locks on the shared player so the release and the static reset happen as one step for
        // other code that synchronizes on it.
        synchronized (sharedManager) {
            sharedManager.release();
            MediaPlayerHolder.instance = null;
        }
    }

}
